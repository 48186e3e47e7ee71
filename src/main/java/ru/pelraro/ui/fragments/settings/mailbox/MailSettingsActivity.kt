package ru.pelraro.ui.fragments.settings.mailbox

import com.my.mail.R
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

class MailSettingsActivity : SettingsScreenActivity(R.string.option_mailbox_settings)
