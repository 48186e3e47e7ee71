package ru.pelraro.uikit.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/**
 * A button of the app's plates; its text is styled by the layout.
 */
@SuppressLint("AppCompatCustomView")
open class FontButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        Button(context, attrs, defStyleAttr)
