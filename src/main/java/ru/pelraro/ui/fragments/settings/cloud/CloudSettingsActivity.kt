/*
 * The cloud settings screen: the base screen's title and no rows.
 */
package ru.pelraro.ui.fragments.settings.cloud

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

class CloudSettingsActivity : SettingsScreenActivity(R.string.option_cloud_settings)
