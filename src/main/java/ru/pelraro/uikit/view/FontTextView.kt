package ru.pelraro.uikit.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text view in one of the app's fonts; a font attribute's value is the index of its file in [FONT_FILES].
 */
@SuppressLint("AppCompatCustomView")
open class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        TextView(context, attrs, defStyleAttr) {

    companion object {
        private val FONT_FILES = arrayOf("roboto_regular.ttf", "roboto_medium.ttf")

        @JvmStatic
        fun getFontFileName(font: Int): String = FONT_FILES[font]
    }
}
