package ru.pelraro.imageloader

import android.view.View

/** Where an image load belongs: the view it is for, so the load ends with the view. */
class ContextWrapper private constructor(val view: View) {

    companion object {
        fun from(view: View): ContextWrapper = ContextWrapper(view)
    }
}
