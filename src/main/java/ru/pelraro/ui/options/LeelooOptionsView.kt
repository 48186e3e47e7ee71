/*
 * Builds and keeps up to date the account options menu: each add* method asks
 * OptionItemInfoFactoryCreator for an item, wraps it in a section, adds it to the OptionsAdapter
 * and keeps a reference so it can be shown or hidden later. Visibility is decided by updateSection
 * from a MailFeature flag on the current MailboxContext and, for some sections, a DualModeService
 * mode. On a mailbox context change or user data refresh, refreshAllSections re-runs every
 * visibility check through the shared SectionHolder, rebuilds the sign-out block and notifies the
 * owner. Click handlers record analytics and session screens, then open settings screens, web
 * pages resolved by Navigator or app intents.
 */
package ru.pelraro.ui.options

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.view.View
import com.my.mail.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.calls.ui.CallsActivity
import ru.pelraro.cloud.app.utils.CloudMainApp
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.ConfigurationWithRawData
import ru.pelraro.data.cmd.server.GetUserDataResult
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailFeature
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.content.feature.features.AddAccountButtonInSignOutSectionFeature
import ru.pelraro.logic.content.feature.features.AddressBookOptionInAccountsMenuFeature
import ru.pelraro.logic.content.feature.features.CallsAccountMenu
import ru.pelraro.logic.content.feature.features.CovidFeature
import ru.pelraro.logic.content.feature.features.FinesFeature
import ru.pelraro.logic.content.feature.features.ManageSubscriptionsFeature
import ru.pelraro.logic.content.feature.features.PaymentCenterInAccountMenuFeature
import ru.pelraro.logic.content.feature.features.RunMiniAppsFeature
import ru.pelraro.logic.content.feature.features.SecuritySettingFeature
import ru.pelraro.logic.content.feature.features.SignOutInAccountMenuFeature
import ru.pelraro.logic.content.feature.features.XmailMigrationOptionFeature
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.PendingActionObserver
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.logic.navigation.executor.ContextExecutor
import ru.pelraro.logic.portal.DualModeService
import ru.pelraro.mailbox.cmd.Scheduler
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.miniapp.view.MiniappActivity
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.dual.ServiceModeResolver
import ru.pelraro.portal.kit.PortalAppLifecycleTracker
import ru.pelraro.portal.kit.PortalKitHelper
import ru.pelraro.ui.account.AccountChooserView
import ru.pelraro.ui.fragments.adapter.AccountSettingsSection
import ru.pelraro.ui.fragments.adapter.EmptyOptionDivider
import ru.pelraro.ui.fragments.adapter.EmptyOptionDividerSection
import ru.pelraro.ui.fragments.adapter.FolderListSection
import ru.pelraro.ui.fragments.adapter.LeelooSignOutOptionSection
import ru.pelraro.ui.fragments.adapter.OptionDivider
import ru.pelraro.ui.fragments.adapter.OptionDividerSection
import ru.pelraro.ui.fragments.adapter.OptionItemInfoFactoryCreator
import ru.pelraro.ui.fragments.adapter.OptionSection
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.fragments.adapter.SectionedListAdapter
import ru.pelraro.ui.fragments.adapter.SecurityOptionSection
import ru.pelraro.ui.fragments.mailbox.KasperskyLogoSection
import ru.pelraro.ui.fragments.mailbox.SectionHolder
import ru.pelraro.ui.fragments.mailbox.mailview.swipesort.entrypoint.createSwipeSortItemInfo
import ru.pelraro.ui.fragments.settings.DeveloperSettingsActivity
import ru.pelraro.ui.fragments.settings.appearance.AppearanceSettingsActivity
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.cloud.CloudSettingsActivity
import ru.pelraro.ui.fragments.settings.information.InformationSettingsActivity
import ru.pelraro.ui.fragments.settings.mailbox.MailSettingsActivity
import ru.pelraro.ui.fragments.settings.navigation.StartAuthorizedWevViewActivityNavigator
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.utils.Locator
import ru.pelraro.utils.analytics.SessionTracker

/**
 * Only the context, activity and dataManager are passed on to OptionsView. The other constructor
 * arguments are kept for showing, hiding and rebuilding sections and for reporting refreshes.
 */
class LeelooOptionsView(
    context: Context,
    activity: Activity,
    dataManager: DataManager,
    private val sectionHolder: SectionHolder,
    private val serviceModeResolver: ServiceModeResolver,
    private val accountChooserView: AccountChooserView,
    private val appLifecycleTracker: PortalAppLifecycleTracker,
    private val onSectionsUpdateListener: (Boolean) -> Unit
) : OptionsView(context, activity, dataManager) {
    /**
     * Each of these references stays null until its add* method runs. The update methods pass them
     * to updateSection, which does nothing for null, so refreshes are harmless for options that
     * were never added.
     */
    private var mailboxSettingsSection: SecurityOptionSection? = null
    private var loginSecuritySection: FolderListSection? = null
    private var paymentCenterSection: FolderListSection? = null
    private var finesSection: FolderListSection? = null
    private var covidSection: FolderListSection? = null
    private var miniAppsSection: FolderListSection? = null
    private var cleanMasterSection: FolderListSection? = null
    private var addressBookSection: FolderListSection? = null
    /**
     * Declared as SecurityOptionSection, not FolderListSection, because updateCloudSettingsSection
     * calls updateItems on it directly.
     */
    private var cloudSettingsSection: SecurityOptionSection? = null
    private var callsSection: FolderListSection? = null
    private var xmailMigrationSection: FolderListSection? = null
    /**
     * Kept so showKasperskyLogo can remove and re-add the logo section on each refresh.
     */
    private var kasperskyLogoSection: KasperskyLogoSection? = null

    private val sessionTracker: SessionTracker = SessionTracker.getInstance(context)
    /**
     * The configuration is read once, when this view is built. The same object then supplies the
     * URLs and the swipe-sort and migration experiment flags used below.
     */
    private val configuration: ConfigurationWithRawData = ConfigurationRepository.from(context).configuration
    private val analytics: MailAppAnalytics = MailAppDependencies.analytics(context)

    /**
     * Holds the divider and sign-out sections made by the last rebuildSignOutSection, so the next
     * rebuild can remove exactly those from the SectionHolder before it adds new ones.
     */
    private val sections = ArrayList<OptionSection<*>>()

    fun addMailboxSettingsOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        // The click lambda goes through onMailboxSettingsSelected. refreshMailboxSettingsOption
        // later swaps in an item that calls onMailboxSettingsClicked directly, and the result is
        // the same.
        val option = factory.createMailboxSettingsItemInfo { onMailboxSettingsSelected() }
        val section = SecurityOptionSection(activity, option)
        mailboxSettingsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
    }

    fun addHelpOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        val option = factory.createHelpItemInfo { onHelpClicked() }
        optionAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(activity, listOf(option))))
    }

    fun addLoginAndSecurityOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        val option = factory.createLoginAndSecurityItemInfo { onLoginAndSecurityClicked() }
        val section = SecurityOptionSection(activity, option)
        loginSecuritySection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Runs the feature check right away and without animation, so the row starts in the
        // correct visibility before any context change arrives.
        updateSecuritySection(false)
    }

    fun addPersonalDataOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        // Clicks go through onPersonalDataClicked2, which opens the personal data screen and
        // records analytics and the session screen.
        val option = factory.createPersonalDataItemInfo { onPersonalDataClicked2() }
        optionAdapter.addSection(SectionedListAdapter.Section(SecurityOptionSection(activity, option)))
    }

    fun addMiniAppsOption(optionAdapter: OptionsAdapter) {
        val optionItem = OptionItemInfoFactoryCreator.getFactory(context).createMiniAppsItemInfo { onMiniAppClicked() }
        val section = AccountSettingsSection(activity, listOf(optionItem))
        miniAppsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Without this first check, the mini apps row would stay visible until the first
        // refreshAllSections, even when RunMiniAppsFeature is off.
        updateMiniAppsSection(false)
    }

    fun addInformationOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        val option = factory.createInformationItemInfo { onInformationClicked() }
        optionAdapter.addSection(SectionedListAdapter.Section(AccountSettingsSection(activity, listOf(option))))
    }

    fun addDocumentsOption(optionAdapter: OptionsAdapter) {
        // The factory method, click handler and field are named after fines, but the local
        // variable is named after documents. onFinesClicked opens the add_documents_url string
        // resource.
        val addDocumentsOption = OptionItemInfoFactoryCreator.getFactory(context).createFinesItemInfo { onFinesClicked() }
        val section = AccountSettingsSection(activity, listOf(addDocumentsOption))
        finesSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateFinesSection(false)
    }

    fun addPaymentCenterOption(optionAdapter: OptionsAdapter) {
        val option = OptionItemInfoFactoryCreator.getFactory(context).createPaymentCenterItemInfo { onPaymentCenterClicked() }
        // also stores the section and adds it to the adapter in one expression, so the field and
        // the adapter always point to the same section.
        paymentCenterSection = AccountSettingsSection(activity, listOf(option)).also { optionAdapter.addSection(SectionedListAdapter.Section(it)) }
        updatePaymentCenterSection(false)
    }

    fun addCovidOption(optionAdapter: OptionsAdapter) {
        val covidOption = OptionItemInfoFactoryCreator.getFactory(context).createCovidItemInfo { onCovidClicked() }
        val section = AccountSettingsSection(activity, listOf(covidOption))
        covidSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateCovidSection(false)
    }

    fun addCloudSettingsOption(optionAdapter: OptionsAdapter) {
        val option = OptionItemInfoFactoryCreator.getFactory(context).createCloudSettingsItemInfo { onCloudSettingsClicked() }
        val section = SecurityOptionSection(activity, option)
        cloudSettingsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Unlike the other update calls, this one takes no animation flag. It also replaces the
        // item's click handler when portal mode is active.
        updateCloudSettingsSection()
    }

    fun addCleanMasterOption(optionAdapter: OptionsAdapter) {
        val cleanMasterOption = OptionItemInfoFactoryCreator.getFactory(context).createCleanMasterItemInfo { onCleanMasterClicked() }
        val section = AccountSettingsSection(activity, listOf(cleanMasterOption))
        cleanMasterSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // The row is named clean master, but its visibility is decided by
        // ManageSubscriptionsFeature through updateSubscriptionsSection.
        updateSubscriptionsSection(false)
    }

    fun addAddressBookOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        val section = SecurityOptionSection(activity, factory.createAddressBookItemInfo { onAddressBookClicked() })
        addressBookSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Visibility depends on both AddressBookOptionInAccountsMenuFeature and whether the
        // ADDRESS_BOOK service is in mail app mode.
        updateAddressBookSection(false)
    }

    fun addAppearanceOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        val option = factory.createAppearanceItemInfo { onAppearanceClicked() }
        optionAdapter.addSection(SectionedListAdapter.Section(SecurityOptionSection(activity, option)))
    }

    fun addVideocallsOption(optionAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        val videocallsOption = factory.createVideocallsItemInfo { onVideocallsClicked() }
        val section = AccountSettingsSection(activity, listOf(videocallsOption))
        callsSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        updateCallsSection(false)
    }

    fun addKasperskyOption(optionAdapter: OptionsAdapter, clickUrl: String) {
        // The click URL is captured in the lambda, so every click opens the URL given when the
        // option was added.
        val section = KasperskyLogoSection(activity) { onKasperskyClicked(clickUrl) }
        kasperskyLogoSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
    }

    /**
     * The order matters for the last steps: the sign-out block is rebuilt first, then the
     * Kaspersky logo section is removed and added again, and only then is the listener told with
     * true that sections changed. This lets the owner refresh group dividers against the new
     * state.
     */
    private fun refreshAllSections() {
        updateCallsSection(true)
        updateSubscriptionsSection(true)
        updateSecuritySection(true)
        updatePaymentCenterSection(true)
        updateFinesSection(true)
        updateMiniAppsSection(true)
        updateCovidSection(true)
        updateAddressBookSection(true)
        rebuildSignOutSection(true)
        refreshMailboxSettingsOption()
        updateCloudSettingsSection()
        updateXmailMigrationSection(true)
        showKasperskyLogo()
        onSectionsUpdateListener.invoke(true)
    }

    /**
     * The section is shown while portal mode is active and the cloud app is available, and hidden
     * otherwise. In the portal case its item is rebuilt, so a click goes to
     * onCloudSettingsFromPortal.
     */
    private fun updateCloudSettingsSection() {
        // PortalManager is looked up on each call, so the result reflects portal mode at the
        // moment of the refresh.
        val activatedPortal = Locator.locate(activity, PortalManager::class.java).isPortalModeActive
        if (activatedPortal && CloudMainApp.isAvailable(context)) {
            val optionItem = OptionItemInfoFactoryCreator.getFactory(context).createCloudSettingsItemInfo { onCloudSettingsFromPortal() }
            cloudSettingsSection?.updateItems(listOf(optionItem))

            cloudSettingsSection?.let { sectionHolder.showSection(it) }
        } else {
            cloudSettingsSection?.let { sectionHolder.hideSection(it) }
        }
    }

    private fun refreshMailboxSettingsOption() {
        // Replaces the section's item with a fresh one on each refresh. The click target is
        // onMailboxSettingsClicked, the method onMailboxSettingsSelected also calls.
        val option = OptionItemInfoFactoryCreator.getFactory(context).createMailboxSettingsItemInfo { onMailboxSettingsClicked() }
        mailboxSettingsSection?.updateItems(listOf(option))
    }

    private fun showKasperskyLogo() {
        // Copied into a local so the null check and the two SectionHolder calls use the same
        // value. If addKasperskyOption was never called, nothing happens.
        val kasperskySection = kasperskyLogoSection
        if (kasperskySection != null) {
            // Removing first keeps the holder from holding the section twice when it is added
            // again.
            sectionHolder.removeSections(listOf(kasperskySection))
            sectionHolder.addSection(kasperskySection, true)
        }
    }

    /**
     * A null feature means no flag restricts the row, so it counts as available. Otherwise the
     * answer comes from the current mailbox context, which can differ after a context change.
     */
    private fun isFeatureAvailable(feature: MailFeature?): Boolean {
        return feature == null ||
                dataManager.getMailboxContext().isFeatureEnabled(feature, context)
    }

    /**
     * A null service means the row has no dual-mode restriction. Otherwise the row is available
     * only while the resolver reports that service in mail app mode.
     */
    private fun isServiceAvailable(service: DualModeService?): Boolean =
        service == null || serviceModeResolver.isInMailAppMode(service)

    /**
     * Adds a titled divider and then runs each lambda, which is expected to add sections to the
     * adapter. It returns a function that shows the divider when any of those sections has visible
     * items. The function is called once with false before it is returned, and the caller can call
     * it again after visibility changes.
     */
    fun addOptionGroup(
        optionAdapter: OptionsAdapter,
        title: Int,
        vararg addSections: () -> Unit
    ): (Boolean) -> Unit {
        val divider = OptionDivider(activity.getString(title))
        val dividerSection = OptionDividerSection(activity, divider)
        optionAdapter.addSection(SectionedListAdapter.Section(dividerSection))
        // The count is taken after the divider is added, so the divider is not part of the checked
        // range.
        val countBeforeSection = optionAdapter.count
        addSections.forEach { it() }
        val sectionLength = optionAdapter.count - countBeforeSection
        val lastSectionItem = optionAdapter.count - 1
        // Example: if the count is 5 after the divider and the lambdas add 3 sections, the count
        // becomes 8, sectionLength is 3, and the range is 5..7. If the lambdas add nothing, the
        // range is 8..7, which is empty, so any returns false and the divider is hidden.
        val firstSectionItem = optionAdapter.count - sectionLength
        // The group divider is shown only while any section of the group is visible
        return { animate: Boolean ->
            val visibility = (firstSectionItem..lastSectionItem)
                .any {
                    // Every index in the range must hold an AccountSettingsSection. Any other
                    // section type added by a lambda makes this cast throw a ClassCastException
                    // when the function runs.
                    val section = optionAdapter.getSectionAdapter(it) as AccountSettingsSection
                    section.hasVisibleItems()
                }
            if (visibility) {
                sectionHolder.showSection(dividerSection, animate)
            } else {
                sectionHolder.hideSection(dividerSection, animate)
            }
        }.also { it(false) }
    }

    private fun updateAddressBookSection(withAnimation: Boolean) {
        updateSection(
            addressBookSection,
            withAnimation,
            AddressBookOptionInAccountsMenuFeature,
            DualModeService.ADDRESS_BOOK
        )
    }

    fun addSwipeSortOption(optionAdapter: OptionsAdapter) {
        // When the swipe-sort experiment is off, no section is created, and the caller's adapter
        // gets nothing from this call.
        if (configuration.swipeSort.enabled) {
            val option = createSwipeSortItemInfo(activity)
            val section = AccountSettingsSection(context, listOf(option))
            val sectionAdapter = SectionedListAdapter.Section(section)
            // The section is passed to hideSection before it is put in the adapter. It is never
            // stored in a field, so the refresh methods never show it.
            sectionHolder.hideSection(section)
            optionAdapter.addSection(sectionAdapter)
        }
    }

    /**
     * No service is passed, so only FinesFeature decides visibility. The same holds for the mini
     * apps, covid, subscriptions, security, payment center and migration rows below.
     */
    private fun updateFinesSection(withAnimation: Boolean) {
        updateSection(
            finesSection,
            withAnimation,
            FinesFeature
        )
    }

    /**
     * Shown only when CallsAccountMenu is enabled and VIDEOCALLS is in mail app mode. Failing
     * either check hides the row.
     */
    private fun updateCallsSection(withAnimation: Boolean) {
        updateSection(
            callsSection,
            withAnimation,
            CallsAccountMenu,
            DualModeService.VIDEOCALLS
        )
    }

    private fun updateMiniAppsSection(withAnimation: Boolean) {
        updateSection(
            miniAppsSection,
            withAnimation,
            RunMiniAppsFeature
        )
    }

    private fun updateCovidSection(withAnimation: Boolean) {
        updateSection(
            covidSection,
            withAnimation,
            CovidFeature
        )
    }

    private fun updateSubscriptionsSection(withAnimation: Boolean) {
        updateSection(
            cleanMasterSection,
            withAnimation,
            ManageSubscriptionsFeature
        )
    }

    private fun updateSecuritySection(withAnimation: Boolean) {
        updateSection(
            loginSecuritySection,
            withAnimation,
            SecuritySettingFeature
        )
    }

    private fun updatePaymentCenterSection(withAnimation: Boolean) {
        updateSection(
            paymentCenterSection,
            withAnimation,
            PaymentCenterInAccountMenuFeature
        )
    }

    private fun updateXmailMigrationSection(withAnimation: Boolean) {
        updateSection(
            xmailMigrationSection,
            withAnimation,
            XmailMigrationOptionFeature
        )
    }

    /**
     * This is the single visibility rule for the togglable rows. A null section is skipped.
     * Otherwise the row is shown only if both the feature and the service pass. For example, a
     * null feature with a service in portal mode is hidden, because isServiceAvailable returns
     * false.
     */
    private fun updateSection(
        section: FolderListSection?,
        withAnimation: Boolean,
        feature: MailFeature? = null,
        service: DualModeService? = null
    ) {
        if (section != null) {
            if (isFeatureAvailable(feature) && isServiceAvailable(service)) {
                sectionHolder.showSection(section, withAnimation)
            } else {
                sectionHolder.hideSection(section, withAnimation)
            }
        }
    }

    override fun addSettingsOption(header: View, optionsAdapter: OptionsAdapter) {
        val factory = OptionItemInfoFactoryCreator.getFactory(context)
        // The header view is ignored here. Settings is added as a single-item section whose click
        // closes the menu and opens application settings.
        optionsAdapter.addSection(SectionedListAdapter.Section(SecurityOptionSection(activity, factory.createSettingsItemInfo { onSettingsClicked() })))
    }

    override fun onContextChanged(context: MailboxContext) {
        // The base class is updated first, so the feature checks in refreshAllSections read the
        // new mailbox context.
        super.onContextChanged(context)
        refreshAllSections()
    }

    override fun onUserDataRefreshed(profile: MailboxProfile, data: GetUserDataResult) {
        // The profile and result are not read. Any user data refresh just triggers the full
        // visibility pass.
        refreshAllSections()
    }

    private fun isSignOutVisible(): Boolean =
        isFeatureAvailable(SignOutInAccountMenuFeature)

    private fun isAddAccountVisible(): Boolean =
        isFeatureAvailable(AddAccountButtonInSignOutSectionFeature)

    /**
     * isPromoting is passed to the factory to choose the item's look. The default action does
     * nothing, so a click then only starts the migration.
     */
    fun addPromotedOption(
        optionAdapter: OptionsAdapter,
        isPromoting: Boolean,
        action: () -> Unit = {}
    ) {
        val optionItemInfo = OptionItemInfoFactoryCreator
            .getFactory(context)
            .createXmailMigrationPromoItemInfo(isPromoting) {
                onPromotedOptionClicked(action)
            }
        val section = AccountSettingsSection(activity, listOf(optionItemInfo))
        xmailMigrationSection = section
        optionAdapter.addSection(SectionedListAdapter.Section(section))
        // Hidden from the start unless XmailMigrationOptionFeature is enabled for the current
        // context.
        updateXmailMigrationSection(false)
    }

    private fun onSettingsClicked() {
        sessionTracker.trackSettingsScreen("Settings")
        // menu is inherited from OptionsView. Its settingsSource tells analytics where settings
        // was opened from.
        analytics.openSettingsAction(menu.settingsSource())
        openApplicationSettings()
    }

    private fun onAddressBookClicked() {
        openAddressBook()
    }

    private fun onAppearanceClicked() {
        openAppearanceSettings()
        sessionTracker.trackSettingsScreen("Appearance")
        analytics.onAppearanceClicked()
    }

    private fun onCleanMasterClicked() {
        openUrlWithAccount(configuration.cleanMasterUrl)
        analytics.onCleanMasterClicked()
        analytics.onManageSubscriptionsClicked("Settings")
        sessionTracker.trackSettingsScreen("CleanMaster")
        // Reports an app opening to the portal lifecycle tracker under the id from the
        // more_tab_adapter_id string resource, in addition to the analytics calls.
        appLifecycleTracker.onAppOpened(context.getString(R.string.more_tab_adapter_id))
    }

    private fun onVideocallsClicked() {
        analytics.onVideocallsInMenuClicked()
        // The analytics event is sent before the calls screen is started, unlike most handlers
        // here, which open the screen first.
        CallsActivity.startCallActivity(context)
        sessionTracker.trackSettingsScreen("Calls")
    }

    private fun onCloudSettingsFromPortal() {
        openCloudSettings()
        sessionTracker.trackSettingsScreen("CloudSettings")
        analytics.onCloudSettingsClicked()
    }

    private fun onCloudSettingsClicked() {
        openCloudSettings()
        sessionTracker.trackSettingsScreen("CloudSettings")
        analytics.onCloudSettingsClicked()
    }

    private fun onMailboxSettingsSelected() {
        onMailboxSettingsClicked()
    }

    private fun onHelpClicked() {
        openHelp()
    }

    private fun onLoginAndSecurityClicked() {
        openSecuritySettings()
        sessionTracker.trackSettingsScreen("LoginAndSecurity")
        analytics.onLoginAndSecurityClicked()
    }

    private fun onInformationClicked() {
        openInformationSettings()
        sessionTracker.trackSettingsScreen("Information")
        analytics.onInformationClicked()
    }

    private fun onFinesClicked() {
        val url = context.getString(R.string.add_documents_url)
        openUrlWithAccount(url)
        analytics.sendFinesClickAnalytics()
    }

    private fun onPaymentCenterClicked() {
        openUrlWithAccount(configuration.paymentCenterUrl)
        sessionTracker.trackSettingsScreen("PaymentCenter")
    }

    private fun onMailboxSettingsClicked() {
        openMailboxSettings()
        sessionTracker.trackSettingsScreen("MailboxSettings")
        analytics.onMailboxSettingsClicked()
    }

    private fun onDeveloperSettingsClicked() {
        openDeveloperSettings()
    }

    private fun onPersonalDataClicked2() {
        openPersonalDataSettings()
        // Looks analytics up again instead of using the analytics field. Both come from
        // MailAppDependencies.analytics with this context.
        MailAppDependencies.analytics(context).onPersonalDataClicked()
        sessionTracker.trackSettingsScreen("PersonalData")
    }

    private fun onMiniAppClicked() {
        openMiniApp()
        sessionTracker.trackSettingsScreen("MiniApp")
        analytics.onMiniappClicked()
    }

    private fun onCovidClicked() {
        analytics.sendCovidClickAnalytics()
        openUrlWithAccount(configuration.covidUrl)
        sessionTracker.trackSettingsScreen("Covid")
    }

    fun addDeveloperSettingsOption(optionsAdapter: OptionsAdapter) {
        val optionItemInfo =
            OptionItemInfoFactoryCreator.getFactory(context).createDeveloperSettingsItemInfo { onDeveloperSettingsClicked() }
        optionsAdapter.addSection(SectionedListAdapter.Section(SecurityOptionSection(activity, optionItemInfo)))
    }

    private fun onPromotedOptionClicked(action: () -> Unit) {
        // The caller's action runs first, so any state it sets exists before the login screen is
        // launched.
        action()
        startXmailMigration()
    }

    private fun startXmailMigration() {
        analytics.onMigrationMenuItemClicked("migrate")
        val intent = Intent()
        // An implicit intent with the LOGIN action. Setting the package to this app's own package
        // means only a component in this app can receive it.
        intent.action = "ru.pelraro.auth.LOGIN"
        intent.`package` = activity.applicationContext.packageName
        // Tells the login flow which entry point started the migration. The promo item, and the
        // sign-out section item under experiment EXP3, both come through here.
        intent.putExtra("login_extra_xmail_migration_from", "xmail-account-settings")
        activity.startActivity(intent)
    }

    private fun startXmailMigrationFromOption() {
        startXmailMigration()
    }

    private fun openHelp() {
        val url = activity.getString(R.string.help_link)
        // The trailing lambda is handed to the navigator together with the help URL and a true
        // flag. This method itself never calls the help analytics event directly.
        StartAuthorizedWevViewActivityNavigator(activity, url, true) {
            MailAppDependencies.analytics(activity).sendOnHelpClickedAnalytics("settings")
        }.navigate()
    }

    private fun onKasperskyClicked(url: String) {
        openUrl(url)
        analytics.onKasperskyOptionClick()
    }

    private fun openUrlWithAccount(url: String) {
        // The executor's extras are filled before navigation, so the activity started for the
        // resolved path gets the active login under account_login.
        val executor: ContextExecutor<Activity> = ActivityContextExecutor(activity)
        val bundle: BaseBundle = executor.getExtras()
        // An active login is a precondition here: if dataManager.activeLogin is null, the !!
        // throws a NullPointerException.
        bundle.putString("account_login", dataManager.activeLogin!!)
        val future = Locator.from(context).locate(Navigator::class.java).findPathFor(url)
        val scheduler: Scheduler = Schedulers.mainThread()
        // findPathFor returns an observable result. Observing it on the main thread lets
        // PendingActionObserver start the resolved screen through the activity executor.
        future.observe(scheduler, PendingActionObserver(executor))
    }

    /**
     * The same flow as openUrlWithAccount, but with no account extra, so it works without an
     * active login.
     */
    private fun openUrl(url: String) {
        val executor = ActivityContextExecutor(activity)
        val future = Locator.from(context).locate(Navigator::class.java).findPathFor(url)
        val scheduler: Scheduler = Schedulers.mainThread()
        future.observe(scheduler, PendingActionObserver(executor))
    }

    private fun openAddressBook() {
        PortalKitHelper.openApp(activity, "AddressBook")
    }

    private fun openCloudSettings() {
        activity.startActivity(Intent(activity, CloudSettingsActivity::class.java))
    }

    private fun openSecuritySettings() {
        activity.startActivity(Intent(activity, SecuritySettingsActivity::class.java))
    }

    private fun openInformationSettings() {
        activity.startActivity(Intent(activity, InformationSettingsActivity::class.java))
    }

    private fun openMiniApp() {
        // With no active login the mini app screen is not opened, although onMiniAppClicked still
        // records the session screen and analytics.
        dataManager.activeLogin?.also {
            val intent = Intent(activity, MiniappActivity::class.java)
            intent.putExtra("account_login", it)
            activity.startActivity(intent)
        }
    }

    private fun openPersonalDataSettings() {
        activity.startActivity(Intent(activity, PersonalDataSettingsActivity::class.java))
    }

    private fun openAppearanceSettings() {
        activity.startActivity(Intent(activity, AppearanceSettingsActivity::class.java))
    }

    private fun openDeveloperSettings() {
        activity.startActivity(Intent(activity, DeveloperSettingsActivity::class.java))
    }

    private fun openMailboxSettings() {
        activity.startActivity(Intent(activity, MailSettingsActivity::class.java))
    }

    private fun openApplicationSettings() {
        // The menu is closed before the new activity starts, so it is not left open behind the
        // settings screen. The other open methods leave the menu as it is.
        menu.close()
        activity.startActivity(Intent(activity, ApplicationSettingsActivity::class.java))
    }

    /**
     * Public entry for an outside caller to rebuild the sign-out block and add it without
     * refreshing the adapter.
     */
    fun rebuildSignOutSectionWithoutAnimation() {
        rebuildSignOutSection(false)
    }

    /**
     * Replaces the whole sign-out block on each call. The previous divider and sign-out sections
     * are removed using the sections list, then new ones are built. The flag is passed to
     * SectionHolder.addSection to control the adapter refresh.
     */
    private fun rebuildSignOutSection(needRefreshAdapter: Boolean) {
        val signOutItems = ArrayList<OptionsAdapter.OptionItemInfo>()
        sectionHolder.removeSections(sections)
        sections.clear()
        // The divider is added to sections even when it is not inserted, so the next rebuild's
        // removeSections always covers it.
        val emptyDividerSection = EmptyOptionDividerSection(activity, EmptyOptionDivider())

        val addAccount = accountChooserView.createAddAccountOption()
        val signOut = accountChooserView.createSignOutOption()

        // This value decides both whether the divider is inserted and how
        // LeelooSignOutOptionSection is built.
        val addAccountVisible = isAddAccountVisible()
        if (addAccountVisible) {
            sectionHolder.insertSection(emptyDividerSection)
            signOutItems.add(addAccount)
        }

        // The migration row appears inside the sign-out block only under experiment EXP3 with its
        // feature enabled. Items keep this order: add account, migration, sign out. If all three
        // checks fail, the section is built with an empty list.
        if (configuration.xmailMigrationEntryPointExp == Configuration.XmailMigrationEntryPointExp.EXP3 &&
            isFeatureAvailable(XmailMigrationOptionFeature)
        ) {
            val migrationItemInfo = OptionItemInfoFactoryCreator
                .getFactory(context)
                .createXmailMigrationItemInfo {
                    startXmailMigrationFromOption()
                }
            signOutItems.add(migrationItemInfo)
        }
        if (isSignOutVisible()) {
            signOutItems.add(signOut)
        }
        val signOutSection =
            LeelooSignOutOptionSection(context, signOutItems, addAccountVisible).also {
                sections.addAll(listOf(emptyDividerSection, it))
            }
        sectionHolder.addSection(signOutSection, needRefreshAdapter)
    }

    companion object
}
