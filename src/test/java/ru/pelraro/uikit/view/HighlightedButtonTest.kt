/*
 * Robolectric tests of HighlightedButton built from an attribute set. setHighlighted switches the
 * typeface between the highlighted and default styles, and adds or removes the `hightlighted`
 * drawable state. Setting that attribute to "true" makes a new button start highlighted.
 */
package ru.pelraro.uikit.view

import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.pelraro.uikit.R

@RunWith(RobolectricTestRunner::class)
class HighlightedButtonTest {

    @Test
    fun highlightSwitchesTheStyleAndTheDrawableState() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.highlightedTypeFaceStyle, "bold")
            .addAttribute(R.attr.defaultTypeFaceStyle, "normal")
            .build()
        val button = HighlightedButton(ApplicationProvider.getApplicationContext(), attrs)
        // A button left at the normal style may have no typeface, so null counts as NORMAL.
        assertEquals(Typeface.NORMAL, button.typeface?.style ?: Typeface.NORMAL)
        assertFalse(button.drawableState.contains(R.attr.hightlighted))

        button.setHighlighted(true)
        assertEquals(Typeface.BOLD, button.typeface.style)
        assertTrue(button.drawableState.contains(R.attr.hightlighted))

        // Turning the highlight off must return to the default style and drop the state again.
        button.setHighlighted(false)
        assertEquals(Typeface.NORMAL, button.typeface?.style ?: Typeface.NORMAL)
        assertFalse(button.drawableState.contains(R.attr.hightlighted))
    }

    @Test
    fun theHighlightAttributeStartsItHighlighted() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.highlightedTypeFaceStyle, "bold")
            .addAttribute(R.attr.hightlighted, "true")
            .build()
        val button = HighlightedButton(ApplicationProvider.getApplicationContext(), attrs)
        assertEquals(Typeface.BOLD, button.typeface.style)
        assertTrue(button.drawableState.contains(R.attr.hightlighted))
    }
}
