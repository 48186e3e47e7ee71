package ru.pelraro.portal.kit.backdrop

/**
 * The portal's backdrop (a panel behind the app's content that can be pulled down).
 */
interface BackDropDelegate {
    fun collapse()
}
