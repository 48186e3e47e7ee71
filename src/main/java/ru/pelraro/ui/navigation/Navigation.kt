package ru.pelraro.ui.navigation

/** The screen's drawers: whether one is open, and closing them. */
interface DrawerDelegate {
    fun isOpened(): Boolean
    fun close()
}
