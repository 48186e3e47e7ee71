package ru.pelraro.ui.fragments

import ru.pelraro.ui.accessibility.AccessibilityViewManager

/** A portal screen whose content the bottom sheets hide from the screen reader while they show. */
interface PortalChangeAccessibilityActivity {
    var accessibilityViewManager: AccessibilityViewManager
    fun setContentImportantForAccessibility(importance: Int)
}
