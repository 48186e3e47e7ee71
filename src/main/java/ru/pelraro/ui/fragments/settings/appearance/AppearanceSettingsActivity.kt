/*
 * The appearance settings screen, which shows only its title because it adds no setting rows.
 */
package ru.pelraro.ui.fragments.settings.appearance

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

/**
 * The same title string also becomes the window's title.
 */
class AppearanceSettingsActivity : SettingsScreenActivity(R.string.option_appearance)
