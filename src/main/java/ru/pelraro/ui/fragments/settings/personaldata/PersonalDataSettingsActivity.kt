/*
 * A settings screen that hands its base the personal-data option string.
 */
package ru.pelraro.ui.fragments.settings.personaldata

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

class PersonalDataSettingsActivity : SettingsScreenActivity(R.string.option_personal_data)
