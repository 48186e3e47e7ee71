package ru.pelraro.ui.account

import android.app.Activity
import android.content.Intent
import ru.pelraro.logic.content.DataManager
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import com.my.mail.R

/**
 * The accounts part of the account menu: "add account" opens the app's login screen, "sign out" logs the active
 * account out, also on the server, and tells [logoutListener].
 */
class AccountChooserView(
    private val activity: Activity,
    private val dataManager: DataManager,
    private val logoutListener: DataManager.LogoutLastAccountListener
) {

    fun createAddAccountOption() = OptionsAdapter.OptionItemInfo(R.drawable.ic_option, activity.getString(R.string.option_add_account)) {
        activity.startActivity(Intent("ru.pelraro.auth.LOGIN").setPackage(activity.packageName))
    }

    fun createSignOutOption() = OptionsAdapter.OptionItemInfo(R.drawable.ic_option, activity.getString(R.string.option_sign_out)) {
        dataManager.logout(logoutListener, null)
    }
}
