package ru.pelraro.portal.kit.bottombar

/**
 * The portal's bottom bar of tabs.
 */
class BottomBarManager
