/*
 * The information settings screen: the base screen's title and no rows.
 */
package ru.pelraro.ui.fragments.settings.information

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

class InformationSettingsActivity : SettingsScreenActivity(R.string.option_information)
