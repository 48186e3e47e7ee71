package ru.pelraro.ui.fragments.settings.application

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

class ApplicationSettingsActivity : SettingsScreenActivity(R.string.option_settings)
