/*
 * Plate expansion request: forced open, forced closed, or decided by label count.
 */
package ru.pelraro.ui.fragments.mailbox.plates.moneta

enum class ExpandState {
    EXPANDED,
    COLLAPSED,
    UNDEFINED
}
