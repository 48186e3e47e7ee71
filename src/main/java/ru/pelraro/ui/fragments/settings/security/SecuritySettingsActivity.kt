/*
 * Builds the security screen on create. It adds an action row that ends the other sessions, then
 * the password and new-phone fields with an action that asks for a code, then the code field with
 * an action that confirms it. A status line is added after these, and every server answer is shown
 * there.
 */
package ru.pelraro.ui.fragments.settings.security

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import com.my.mail.R
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.RequestError
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity

/**
 * Login and security of the active account, through the data manager: ending the other sessions, and changing the
 * phone number (the password and the new number, then the code that the server sent to it).
 */
class SecuritySettingsActivity : SettingsScreenActivity(R.string.option_login_and_security) {

    /**
     * Assigned only after all rows are built. The clicks that read it come after onCreate returns,
     * so it is set by then.
     */
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataManager = CommonDataManager.from(this)
        // Without an active login the method returns before adding any row.
        val login = dataManager.activeLogin ?: return
        // One holder is shared by the code request and the confirm request, so both calls get the
        // same instance.
        val holder = AccessCallBackHolder(null, null)
        addActionRow(R.string.settings_terminate_sessions) {
            // Each answer only replaces the status text; nothing else here changes.
            dataManager.terminateSessions(login, DataManager.Callback<DataManager.TerminateSessionListener> { call ->
                call.call(object : DataManager.TerminateSessionListener {
                    override fun onNetworkError(login: String?) = status.setText(R.string.network_error)
                    override fun onError(login: String?) = status.setText(R.string.settings_failed)
                    override fun onSuccess() = status.setText(R.string.settings_sessions_terminated)
                })
            })
        }
        val password = field(R.string.settings_password, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        val phone = field(R.string.settings_new_phone, InputType.TYPE_CLASS_PHONE)
        addActionRow(R.string.settings_change_phone) {
            // The field texts are read when the button is clicked, so an empty field is sent as an
            // empty string.
            dataManager.changePhoneNumber(holder, login, password.text.toString(), phone.text.toString(),
                DataManager.Callback<DataManager.AccountActionListener> { call ->
                    call.call(object : DataManager.AccountActionListener {
                        override fun onFailed(error: RequestError?) = status.setText(R.string.settings_failed)
                        // The token, code length and wait time are ignored; the user types the
                        // code into the code field below.
                        override fun onCodeSent(regTokenId: String?, codeLength: Int, codeWait: Int) =
                            status.setText(R.string.settings_code_sent)
                    })
                })
        }
        val code = field(R.string.settings_code, InputType.TYPE_CLASS_NUMBER)
        addActionRow(R.string.settings_confirm_code) {
            // The phone field is read again here. If the user edits it after the code was sent,
            // the confirm sends the edited number.
            dataManager.confirmNewPhone(holder, login, code.text.toString(), phone.text.toString(),
                DataManager.Callback<DataManager.ConfirmNewPhoneListener> { call ->
                    call.call(object : DataManager.ConfirmNewPhoneListener {
                        override fun onFailed(error: RequestError?) = status.setText(R.string.settings_failed)
                        // Puts the number that the server reports into the phone-changed string.
                        override fun onSuccess(newPhone: String?) = status.setText(getString(R.string.settings_phone_changed, newPhone))
                    })
                })
        }
        status = TextView(this).apply { id = R.id.settings_status }
        addRow(status)
    }

    /**
     * Makes an input row with the given hint and input type and adds it to the screen. It returns
     * the view (apply returns its receiver), so the actions can read its text later.
     */
    private fun field(hint: Int, type: Int) = EditText(this).apply {
        setHint(hint)
        inputType = type
        addRow(this)
    }
}
