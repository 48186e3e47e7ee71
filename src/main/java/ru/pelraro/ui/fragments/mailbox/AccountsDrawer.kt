package ru.pelraro.ui.fragments.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.dual.ServiceModeResolverImpl
import ru.pelraro.portal.kit.LogPortalAppLifecycleTracker
import ru.pelraro.ui.AccountSelectionListener
import ru.pelraro.ui.account.AccountChooserView
import ru.pelraro.ui.fragments.adapter.FolderListSection
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.options.LeelooOptionsView
import ru.pelraro.ui.options.OptionsView
import ru.pelraro.utils.Locator

/**
 * The account menu of the portal screen, as a bottom sheet: the accounts (the active one marked; a tap selects
 * one through the host screen's AccountSelectionListener), the options of [LeelooOptionsView] (settings, help,
 * security, payments, calls, ...) and the add-account and sign-out section. Signing the last account out goes to
 * the host screen (its LogoutLastAccountListener).
 */
class AccountsDrawer : BottomSheetDialogFragment() {

    private val adapter = OptionsAdapter()
    private var optionsView: LeelooOptionsView? = null
    private val accountsSection by lazy { FolderListSection(requireContext(), emptyList()) }

    private fun showAccounts() {
        val activity = requireActivity()
        val dataManager = CommonDataManager.from(activity)
        val active = dataManager.mailboxContext.profile?.login
        accountsSection.updateItems(dataManager.accounts.map { profile ->
            OptionsAdapter.OptionItemInfo(com.my.mail.R.drawable.ic_option, profile.login, profile.login == active) {
                (activity as? AccountSelectionListener)?.onProfileSelected(profile)
            }
        })
        adapter.notifyDataSetChanged()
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
        showAccounts()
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

    /** The accounts changed: the accounts and the add-account and sign-out section are built again. */
    fun refresh() {
        if (optionsView != null) showAccounts()
        optionsView?.rebuildSignOutSectionWithoutAnimation()
    }

    override fun onDestroyView() {
        optionsView = null
        super.onDestroyView()
    }
}
