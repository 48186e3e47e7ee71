/*
 * The developer settings screen: the base screen's title and no rows.
 */
package ru.pelraro.ui.fragments.settings

import com.my.mail.R

class DeveloperSettingsActivity : SettingsScreenActivity(R.string.option_developer_settings)
