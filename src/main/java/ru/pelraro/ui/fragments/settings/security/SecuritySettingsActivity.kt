package ru.pelraro.ui.fragments.settings.security

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

class SecuritySettingsActivity : SettingsScreenActivity(R.string.option_login_and_security)
