/*
 * A Button that switches between two typeface-and-style pairs and adds a custom drawable state
 * while highlighted. Fonts, styles and the starting highlight are read once from XML attributes
 * during construction. setHighlighted later swaps the typeface and refreshes the drawable state,
 * so state-list drawables can react to R.attr.hightlighted.
 */
package ru.pelraro.uikit.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import ru.pelraro.uikit.R
import ru.pelraro.uikit.utils.TypeFaceUtil

@SuppressLint("AppCompatCustomView")
open class HighlightedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        Button(context, attrs, defStyleAttr) {

    /**
     * Both typefaces stay null when their font attribute is absent.
     */
    private var defaultTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null
    private var defaultStyle: Int = 0
    private var highlightedStyle: Int = 0
    private var highlighted: Boolean = false

    /**
     * -1 is the "attribute not set" default used in readAttributes and yields null. Any other
     * value becomes a path under the fonts/ asset folder, with the file name taken from
     * FontTextView.
     */
    private fun loadFont(font: Int): Typeface? {
        var result: Typeface? = null
        if (font != -1) {
            result = TypeFaceUtil.getTypeface(context, "fonts/" + FontTextView.getFontFileName(font))
        }
        return result
    }

    init {
        readAttributes(context, attrs)
    }

    /**
     * Acts only on an actual change, so repeated calls with the same value skip the typeface swap
     * and the drawable-state refresh.
     */
    fun setHighlighted(hightlight: Boolean) {
        if (highlighted != hightlight) {
            highlighted = hightlight
            setTypeface(hightlight)
            refreshDrawableState()
        }
    }

    /**
     * Open, and it is called from init during construction, so an override runs before any
     * subclass property initializers.
     */
    open fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HighlightedTextView)
        val fontAttributes = context.obtainStyledAttributes(attrs, R.styleable.FontView)

        boldTypeface = loadFont(attributes.getInt(R.styleable.HighlightedTextView_textFont, -1))
        defaultTypeface = loadFont(attributes.getInt(R.styleable.HighlightedTextView_defaultFont, -1))

        fontAttributes.recycle()

        // Both styles default to Typeface.NORMAL when the attributes are missing.
        highlightedStyle = attributes.getInt(R.styleable.HighlightedTextView_highlightedTypeFaceStyle, Typeface.NORMAL)
        defaultStyle = attributes.getInt(R.styleable.HighlightedTextView_defaultTypeFaceStyle, Typeface.NORMAL)

        // With the attribute false setHighlighted does nothing, because highlighted already starts
        // false, so the typeface for the current state is applied here as well.
        setHighlighted(attributes.getBoolean(R.styleable.HighlightedTextView_hightlighted, false))
        setTypeface(highlighted)
        attributes.recycle()
    }

    /**
     * The extra slot requested from super leaves room for mergeDrawableStates to append
     * R.attr.hightlighted; without it the array could be too small to hold the added state.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (highlighted) {
            View.mergeDrawableStates(drawableState, intArrayOf(R.attr.hightlighted))
        }
        return drawableState
    }

    protected fun setTypeface(highlighted: Boolean) {
        if (highlighted) {
            setTypeface(boldTypeface, highlightedStyle)
        } else {
            setTypeface(defaultTypeface, defaultStyle)
        }
    }
}
