package ru.pelraro.ui.fragments.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.interactor.LoadAccountsInteractor
import ru.pelraro.interactor.LoadAccountsInteractorImpl
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.dual.ServiceModeResolverImpl
import ru.pelraro.portal.kit.LogPortalAppLifecycleTracker
import ru.pelraro.ui.AccountSelectionListener
import ru.pelraro.ui.account.AccountChooserView
import ru.pelraro.ui.fragments.adapter.OptionSection
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.fragments.adapter.ProfileWrapper
import ru.pelraro.ui.options.LeelooOptionsView
import ru.pelraro.ui.options.OptionsView
import ru.pelraro.utils.Locator

/**
 * The account menu of the portal screen, as a bottom sheet: the accounts (each with its name and unread count, the
 * active one marked; a tap selects one through the host screen's AccountSelectionListener), the options of [LeelooOptionsView] (settings, help,
 * security, payments, calls, ...) and the add-account and sign-out section. Signing the last account out goes to
 * the host screen (its LogoutLastAccountListener).
 */
class AccountsDrawer : BottomSheetDialogFragment() {

    private val adapter = OptionsAdapter()
    private var optionsView: LeelooOptionsView? = null
    private val accountsSection by lazy { AccountsSection() }

    private var interactor: LoadAccountsInteractor? = null
    private val accountsObserver: (LoadAccountsInteractor.AccountsState) -> Unit = { state ->
        accountsSection.update(state)
        adapter.notifyDataSetChanged()
    }

    /** The accounts come from the screen's [LoadAccountsInteractorImpl] (see [accountsInteractor]), as it reloads them. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interactor = accountsInteractor(requireActivity()).apply {
            accountsChannel.observe(accountsObserver)
            reloadAccounts()
        }
    }

    override fun onDestroy() {
        interactor?.accountsChannel?.removeObserver(accountsObserver)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        val dataManager = CommonDataManager.from(activity)
        val accounts = AccountChooserView(activity, dataManager, activity as DataManager.LogoutLastAccountListener)
        val tracker = LogPortalAppLifecycleTracker()
        val view = LeelooOptionsView(
            activity, activity, dataManager, adapter,
            ServiceModeResolverImpl(Locator.locate(activity, PortalManager::class.java)), accounts, tracker,
        ) { adapter.notifyDataSetChanged() }
        view.menu = object : OptionsView.Menu {
            override fun settingsSource() = "account_drawer"
            override fun close() = dismissAllowingStateLoss()
        }
        optionsView = view
        val list = RecyclerView(activity).apply {
            id = com.my.mail.R.id.accounts_drawer_list
            layoutManager = LinearLayoutManager(activity)
            this.adapter = this@AccountsDrawer.adapter
        }
        adapter.addSection(accountsSection, false)
        view.addSettingsOption(View(activity), adapter)
        view.addMailboxSettingsOption(adapter)
        view.addHelpOption(adapter)
        view.addLoginAndSecurityOption(adapter)
        view.addPaymentCenterOption(adapter)
        view.addVideocallsOption(adapter)
        view.addAddressBookOption(adapter)
        view.rebuildSignOutSectionWithoutAnimation()
        return list
    }

    /** The account changed: the add-account and sign-out section is built again (the accounts follow the interactor). */
    fun refresh() {
        optionsView?.rebuildSignOutSectionWithoutAnimation()
    }

    override fun onDestroyView() {
        optionsView = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The screen's accounts, under its accessor: the interactor lives with the screen, so while the active account
         * waits to be signed in again (its load refused) the menu lists the accounts as they were last loaded.
         */
        @JvmStatic
        fun accountsInteractor(activity: FragmentActivity): LoadAccountsInteractor =
            InteractorObtainers.from(activity).obtain(LoadAccountsInteractorImpl::class.java) {
                LoadAccountsInteractorImpl(CommonDataManager.from(activity), (activity as AccessorHolder).getInteractorAccessor())
            }
    }

    /**
     * The accounts, a row each: the account's name (its login where it has none) and its unread count where it has
     * unread letters; the active one marked; a tap selects it through the host screen's AccountSelectionListener.
     */
    private inner class AccountsSection : OptionSection<ProfileWrapper>(requireContext(), emptyList()) {

        private var active: String? = null

        fun update(state: LoadAccountsInteractor.AccountsState) {
            active = state.currentProfile
            setItems(state.accounts)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = LinearLayout(context).apply {
            val account = getItem(position)
            addView(textRow(account.accountName.orEmpty().ifEmpty { account.profile.login }).apply {
                if (account.profile.login == active) setTextColor(ContextCompat.getColor(context, com.my.mail.R.color.option_promoted))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (account.unreadCount > 0) addView(textRow(account.unreadCount.toString()))
            setOnClickListener { (activity as? AccountSelectionListener)?.onProfileSelected(account.profile) }
        }
    }
}
