package ru.pelraro.ui.utils

/** A click on a part of a plate, with nothing to hand over. */
fun interface OnClickListener {
    fun onClick()
}
