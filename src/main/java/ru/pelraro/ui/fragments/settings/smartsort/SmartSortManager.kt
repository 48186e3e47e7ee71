package ru.pelraro.ui.fragments.settings.smartsort

/**
 * Sorts incoming mails into folders.
 */
interface SmartSortManager
