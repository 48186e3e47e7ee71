package ru.pelraro.util

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DarkThemeStateHandlerTest {

    private val controller = Robolectric.buildActivity(Activity::class.java).setup()

    private fun handler(darkTheme: Boolean, fix: Boolean): DarkThemeStateHandler {
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
            .putBoolean(DarkThemeUtils.KEY_DARK_THEME_ENABLED, darkTheme).commit()
        return DarkThemeStateHandler(controller.get(), fix)
    }

    @Test
    fun aNightModeChangeRecreatesTheActivity() {
        val activity = controller.get()
        val handler = handler(darkTheme = true, fix = false)
        handler.onRestore()
        assertSame(activity, controller.get())

        RuntimeEnvironment.setQualifiers("+night")
        handler.onRestore()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isDestroyed)
    }

    @Test
    fun withTheFixTheNightModeIsAppliedInstead() {
        val handler = handler(darkTheme = true, fix = true)
        RuntimeEnvironment.setQualifiers("+night")
        handler.onRestore()
        val uiModeManager = controller.get().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)
    }

    @Test
    fun withoutTheDarkThemeNothingHappens() {
        val activity = controller.get()
        val handler = handler(darkTheme = false, fix = false)
        RuntimeEnvironment.setQualifiers("+night")
        handler.onRestore()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isDestroyed)
    }
}
