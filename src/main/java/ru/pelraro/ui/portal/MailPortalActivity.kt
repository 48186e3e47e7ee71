/*
 * Hosts the mail app as one tab of a portal of apps and connects the mail list, bottom toolbar,
 * drawers, snackbars, access checks, themes, stories and tooltips. onCreate builds a set of
 * delegates, most of them before super.onCreate, and then creates the presenter, the bottom
 * toolbar, the intent handlers and the flow collectors. Most interface methods only forward to one
 * of those delegates. A tab listener on the app host tracks the MailsFragment that is currently
 * live and rebuilds the portal toolbar when the mail app is shown or updated. Registrations come
 * in pairs: the profile observer and the accessibility manager run from onResume to onPause, and
 * the tab listener from onCreate to onDestroy.
 */
package ru.pelraro.ui.portal

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.my.mail.R

import dagger.hilt.android.AndroidEntryPoint

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.pelraro.MailApplication
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.analytics.monitor.SamplingProfiler
import ru.pelraro.appupdate.AppUpdateSection
import ru.pelraro.clipboard.data.availability.ClipboardAvailabilityDispatcher
import ru.pelraro.clipboard.presentation.plate.viewModel.ClipboardPlusAnimationViewModel
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.translations.DynamicStringsFactoryInstaller
import ru.pelraro.consent.ConsentManager
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.dependencies.AppModuleEntryPoint
import ru.pelraro.dogfooding.DogfoodingDialog
import ru.pelraro.dogfooding.DogfoodingViewModel
import ru.pelraro.gamification.ChallengeDelegate
import ru.pelraro.gamification.TooltipState
import ru.pelraro.gamification.viewmodel.GamificationTooltipEvent
import ru.pelraro.gamification.viewmodel.GamificationTooltipViewModel
import ru.pelraro.interactor.InteractorFactoryCreator
import ru.pelraro.kit.routing.Router
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityErrorDelegate
import ru.pelraro.logic.content.AccessibilityErrorDelegateProvider
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.AuthDialogInvoker
import ru.pelraro.logic.content.CompositeAccessProcessor
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxProfileResourceObserver
import ru.pelraro.logic.content.OnMailItemSelectedListener
import ru.pelraro.logic.content.Permission
import ru.pelraro.logic.content.SendingMessageSnackBarUpdater
import ru.pelraro.logic.content.SimpleAccessor
import ru.pelraro.logic.content.impl.ActionBuilderImpl
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.design.Background
import ru.pelraro.logic.design.DesignManager
import ru.pelraro.logic.design.ThemeLoaderListener
import ru.pelraro.logic.gamification.GamificationNotifyWorker
import ru.pelraro.logic.profile.AuthOperationExecutor
import ru.pelraro.logic.search.SearchConfig
import ru.pelraro.logic.stories.LocalPushWorker
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.march.internal.storage.DependencyObtainer
import ru.pelraro.march.internal.storage.DependencyStorageObtainer
import ru.pelraro.march.viewmodel.collectFlow
import ru.pelraro.performance.tracker.dependencies.PerformanceTrackerActivityEntryPoint
import ru.pelraro.performance.tracker.time.TimeTrackerProvider
import ru.pelraro.permissions.PermissionHost
import ru.pelraro.portal.app.adapter.TabAppAdapter
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.apps.bar.model.SuperAppItem
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.portal.kit.apphost.InternalAppHost
import ru.pelraro.portal.kit.backdrop.BackDropDelegate
import ru.pelraro.portal.kit.single.SingleMailAppActivity
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.portal.kit.theme.ThemeBean
import ru.pelraro.presenter.PresenterFactoryCreator
import ru.pelraro.releasefetcher.ReleaseFetcherViewModel
import ru.pelraro.search.common.extension.defaultSharedPreferences
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.stories.ui.pager.StoryViewerActivity
import ru.pelraro.stories.ui.stack.StoriesActionListener
import ru.pelraro.stories.ui.stack.StoriesStackViewModel
import ru.pelraro.ui.AccountCanceledListener
import ru.pelraro.ui.AccountSelectionListener
import ru.pelraro.ui.ActivityCallback
import ru.pelraro.ui.BackDropDelegateResolver
import ru.pelraro.ui.CoordinatorLayoutResolver
import ru.pelraro.ui.CustomToolbar
import ru.pelraro.ui.EditModeListener
import ru.pelraro.ui.EditModeTutorialListener
import ru.pelraro.ui.EditModeTutorialResolver
import ru.pelraro.ui.FadeDelegate
import ru.pelraro.ui.FadeListener
import ru.pelraro.ui.FoldersFragmentListener
import ru.pelraro.ui.MailsFragmentListener
import ru.pelraro.ui.NavDrawerResolver
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.SetTagInterface
import ru.pelraro.ui.ToolbarAnimatorFactory
import ru.pelraro.ui.accessibility.AccessibilityViewManager
import ru.pelraro.ui.auth.universal.vkidbindpromo.VKIDBindDelegate
import ru.pelraro.ui.base.AccessPresenter
import ru.pelraro.ui.base.BaseErrorResolver
import ru.pelraro.ui.base.BaseViewImpl
import ru.pelraro.ui.bottomsheet.StatusBarIconManager
import ru.pelraro.ui.bottomsheet.StatusBarIconManagerResolver
import ru.pelraro.ui.calendar.CalendarIntentHandler
import ru.pelraro.ui.dialogs.PrivacyAgreementChangedDialog
import ru.pelraro.ui.dialogs.ResultReceiverDialog
import ru.pelraro.ui.dialogs.UpdateCredentialsDialog
import ru.pelraro.ui.folder.chooser.OnGoToSpamDialog
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.PortalChangeAccessibilityActivity
import ru.pelraro.ui.fragments.mailbox.AccessorHolder
import ru.pelraro.ui.fragments.mailbox.AccountsDrawer
import ru.pelraro.ui.fragments.mailbox.FoldersDrawer
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent
import ru.pelraro.ui.fragments.mailbox.MailsFragment
import ru.pelraro.ui.fragments.mailbox.OpenMessageAndAttachResolver
import ru.pelraro.ui.fragments.mailbox.OpenMessageAttachActionDelegate
import ru.pelraro.ui.fragments.mailbox.PerformanceMonitor
import ru.pelraro.ui.fragments.mailbox.PromoSheetViewDelegate
import ru.pelraro.ui.fragments.mailbox.PromoSheetViewModel
import ru.pelraro.ui.fragments.mailbox.ReadMessageNavigatorImpl
import ru.pelraro.ui.fragments.mailbox.ToolbarConfigurationResolver
import ru.pelraro.ui.fragments.mailbox.newactions.NewActionsDrawer
import ru.pelraro.ui.fragments.tutorial.editmode.EditModeTutorialProvider
import ru.pelraro.ui.fragments.view.LocationPermissionDialog
import ru.pelraro.ui.fragments.view.statusbar.SlideStackStatusBar
import ru.pelraro.ui.fragments.view.statusbar.StatusBarConfigurator
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerFactory
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerResolver
import ru.pelraro.ui.fragments.view.toolbar.bottom.BottomToolBar
import ru.pelraro.ui.fragments.view.toolbar.bottom.BottomToolBarFactory
import ru.pelraro.ui.fragments.view.toolbar.bottom.middleAction.MiddleActionAnimationListener
import ru.pelraro.ui.fragments.view.toolbar.theme.PortalToolbarConfiguration
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration
import ru.pelraro.ui.navigation.DrawerDelegate
import ru.pelraro.ui.navigation.shared.uiactionnavigator.NavigationEffectsCallback
import ru.pelraro.ui.navigation.shared.uiactionnavigator.NavigationEffectsDelegate
import ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel.NavigationEffectsViewModel
import ru.pelraro.ui.portal.presenter.MailPortalPresenter
import ru.pelraro.ui.snackbar.MailSnackbarUpdaterImpl
import ru.pelraro.ui.utils.AccessibilityUtils
import ru.pelraro.ui.webview.AttachNavigatorImpl
import ru.pelraro.uikit.animation.ToolBarAnimator
import ru.pelraro.uikit.portaltooltip.Tooltip
import ru.pelraro.util.SnackbarParamsProviderImpl
import ru.pelraro.util.log.Logger
import ru.pelraro.util.push.AckPushProxyHandler
import ru.pelraro.util.push.ack.AckPushHandler
import ru.pelraro.utils.CastUtils
import ru.pelraro.utils.Locator
import ru.pelraro.utils.PromoSheetHost
import ru.pelraro.utils.analytics.SessionTracker
import ru.pelraro.utils.feature.Features
import ru.pelraro.utils.lifecycle.OnTopStateListener
import ru.pelraro.webapp.provider.WebAppProvider
import ru.pelraro.webapp.ui.TooltipDelegate
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager

@AndroidEntryPoint
class MailPortalActivity : Hilt_MailPortalActivity(), ToolbarConfigurationResolver, AccessorHolder,
    BaseErrorResolver, ResultReceiverDialog.DialogResultReceiver,
    MailsFragmentListener, EditModeTutorialResolver, NavDrawerResolver, AccountSelectionListener,
    FadeListener, ToolbarManagerResolver, CoordinatorLayoutResolver, BackDropDelegateResolver,
    SetTagInterface, ToolbarAnimatorFactory, AccessibilityErrorDelegateProvider,
    OnMailItemSelectedListener, FoldersFragmentListener, BottomBarUpdater,
    AccountCanceledListener, AuthDialogInvoker, PortalHostProvider, ToolbarUpdater,
    EditModeListener, SnackbarUpdater, DataManager.LogoutLastAccountListener,
    StatusBarIconManagerResolver, ThemeLoaderListener, DataManager.LogoutAccountAsyncListener,
    OnTopStateListener, MailPortalPresenter.View, PortalChangeAccessibilityActivity,
    PromoSheetHost {

    /**
     * Each of these view models is created lazily on first access and is scoped to this activity
     * through the viewModels() delegate.
     */
    private val clipboardViewModel: ClipboardPlusAnimationViewModel by viewModels()
    private val releaseFetcherViewModel: ReleaseFetcherViewModel by viewModels()
    private val dogfoodingViewModel: DogfoodingViewModel by viewModels()
    private val promoSheetViewModel: PromoSheetViewModel by viewModels()
    private val navigationEffectsViewModel: NavigationEffectsViewModel by viewModels()
    private val storiesViewModel: StoriesStackViewModel by viewModels()
    private val gamificationTooltipViewModel: GamificationTooltipViewModel by viewModels()

    private lateinit var toolbarConfiguration: ThemeToolbarConfiguration

    private lateinit var accessProcessorDelegate: AccessPresenter

    private lateinit var baseViewImpl: BaseViewImpl

    private lateinit var webViewErrorDialogDelegate: WebViewErrorDialogDelegate
    private lateinit var dataManager: CommonDataManager

    @Inject
    lateinit var sslCertificatesManager: SSLCertificatesManager

    @Inject
    override lateinit var accessibilityViewManager: AccessibilityViewManager

    @Inject
    lateinit var configRepository: ConfigurationRepository

    /**
     * Starts as a manager without a view, built in setupToolbarManager. setupPortalToolbar
     * replaces it with one bound to the inflated toolbar. It is nulled whenever any app fragment
     * is destroyed, so callers of getToolbarManager must handle null.
     */
    private var toolbarManager: ToolbarManager? = null

    @Inject
    lateinit var authOperationExecutor: AuthOperationExecutor

    @Inject
    lateinit var clipboardAvailabilityDispatcher: ClipboardAvailabilityDispatcher

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var challengeDelegate: ChallengeDelegate

    private var navigationEffectsDelegate: NavigationEffectsDelegate? = null

    @Inject
    lateinit var samplingProfiler: SamplingProfiler

    /**
     * Built lazily by initWebAppDelegate. It stays null when the web app provider or the router is
     * unavailable, and in that case portal tooltips are not shown.
     */
    private var tooltipDelegate: TooltipDelegate? = null

    private var toolbar: CustomToolbar? = null
    private lateinit var clipboardAnimationListener: MiddleActionAnimationListener
    /**
     * The theme manager receives only this weak reference to the activity as its listener, so
     * holding the listener does not keep the activity reachable.
     */
    private lateinit var themeLoaderListener: WeakReference<ThemeLoaderListener>

    private lateinit var editModeTutorialListener: EditModeTutorialListener

    private lateinit var editModeTutorialProvider: EditModeTutorialProvider

    private lateinit var mailsFragmentListener: MailsFragmentListener

    private lateinit var drawerDelegate: DrawerDelegate

    private lateinit var navDrawerResolver: NavDrawerResolver

    private lateinit var designManager: DesignManager

    private lateinit var errorResolver: BaseErrorResolver

    private lateinit var accountsSelectionListener: AccountSelectionDelegate

    private lateinit var fadeListener: FadeListener

    private lateinit var innerScrollLListenerDelegate: ToolBarAnimator.InnerScrollListenerDelegate

    /**
     * Holds the mail list fragment only while the app host reports it as created or shown.
     * onAppFragmentDestroyed clears it, so every use goes through a null check.
     */
    private var mailsFragment: MailsFragment? = null

    private lateinit var logger: Logger

    /**
     * At most one tooltip is shown at a time. Both the portal tooltip path and the gamification
     * tooltip path return early while this is non-null, and their dismiss callbacks reset it to
     * null.
     */
    private var tooltip: Tooltip? = null

    private lateinit var permissionHost: PermissionHost

    private lateinit var toolBarAnimator: ToolBarAnimator

    private lateinit var changeMailboxContextDelegate: ChangeMailboxContextDelegate

    private var vkidBindDelegate: VKIDBindDelegate? = null

    lateinit var appUpdateSection: AppUpdateSection
    private var sendingSnackbarUpdater: SendingMessageSnackBarUpdater? = null
    /**
     * Tracks the coroutine that resolves the first super app item. A new request cancels the
     * previous job so that two pending lookups cannot both show a tooltip.
     */
    private var tooltipJob: Job? = null

    private lateinit var bottomToolbar: BottomToolBar

    private lateinit var presenter: MailPortalPresenter

    /**
     * Assigned only inside createSnackbarUpdater. The lateinit must be set before onCreate reaches
     * AppUpdateSection, or that read throws.
     */
    private lateinit var snackbarUpdater: SnackbarUpdater

    private lateinit var ackPushHandler: AckPushHandler

    /**
     * Holds the mail app adapter id. appListener compares it with app ids, and setupPortalToolbar
     * registers the toolbar under it.
     */
    private lateinit var uniqID: String

    private lateinit var openMessageAttachResolver: OpenMessageAndAttachResolver

    private fun getMailsFragment() = mailsFragment

    /**
     * Prefers the mail list fragment as the snackbar host while it exists, and falls back to the
     * activity-level updater when no MailsFragment is live.
     */
    private fun getSnackbarTarget(): SnackbarUpdater = mailsFragment ?: snackbarUpdater

    override fun clearWebViewError() {
        webViewErrorDialogDelegate.dismissErrorDialog()
    }

    override fun notifyMailsFragmentListener() {
        mailsFragmentListener.notifyMailsFragmentListener()
    }

    @Inject
    fun initLogger(appLogger: Logger) {
        logger = appLogger.createLogger("MailPortalActivity")
    }

    override fun closeNavDrawer() {
        navDrawerResolver.closeNavDrawer()
    }

    override fun getInnerScrollListenerDelegate(): ToolBarAnimator.InnerScrollListenerDelegate {
        return innerScrollLListenerDelegate
    }

    /**
     * The double-bang assertion makes a null argument throw, so callers must always pass a value.
     */
    override fun onNavDrawerStateChanged(b: Boolean?) {
        updateNavDrawer(b!!)
    }

    override fun showActionsDrawer() {
        getAppHost().getBottomSheetNavigator().show(NewActionsDrawer(), "actions_drawer")
    }

    fun selectFolder(folder: MailBoxFolder?) {
        accessProcessorDelegate.onFolderSelected(folder)
    }

    /**
     * The undo extra is handled for every dialog result. Only SIGN_IN_DIALOG results go on to the
     * account selection delegate. The delegate's isResultConsumed check skips a result it has
     * already handled. A RESULT_OK result needs a non-null Intent carrying
     * "extra_item_click_action". Both the OK path and the cancel path finish with
     * onSignInDialogClosed.
     */
    override fun onDialogResult(requestCode: RequestCode?, resultCode: Int, data: Intent?) {
        mailsFragment?.handleUndoIntent(data)
        if (requestCode == RequestCode.SIGN_IN_DIALOG) {
            if (accountsSelectionListener.isResultConsumed()) {
                return
            }
            if (resultCode == RESULT_OK) {
                val action =
                    data!!.getSerializableExtra("extra_item_click_action")
                            as UpdateCredentialsDialog.UpdateCredentialsActions?
                accountsSelectionListener.onUpdateCredentialsAction(action, data.getStringExtra(UpdateCredentialsDialog.EXTRA_LOGIN))
            } else {
                accountsSelectionListener.onUpdateCredentialsCancelled()
            }
            accountsSelectionListener.onSignInDialogClosed()
        }
    }

    override fun getAccessibilityErrorDelegate(): AccessibilityErrorDelegate {
        return accessProcessorDelegate.getAccessibilityErrorDelegate()
    }

    override fun hasMailsFragmentPending(): Boolean {
        return mailsFragmentListener.hasMailsFragmentPending()
    }

    override fun isMailsFragmentReady(): Boolean {
        return mailsFragmentListener.isMailsFragmentReady()
    }

    override fun onPageLoaded() {
        mailsFragmentListener.onPageLoaded()
    }

    override fun onProfileSelected(mailboxProfile: MailboxProfile) {
        accountsSelectionListener.onProfileSelected(mailboxProfile)
    }

    override fun onMailsFragmentRefresh() {
        mailsFragmentListener.onMailsFragmentRefresh()
    }

    override fun getInteractorAccessor(): InteractorAccessor {
        return accessProcessorDelegate.getInteractorAccessor()
    }

    override fun showSignInDialog(profile: MailboxProfile?) {
        // The request code set here is how the result gets back to onDialogResult as
        // SIGN_IN_DIALOG.
        val updateCredentialsDialog = UpdateCredentialsDialog.newInstance(this, profile)
        updateCredentialsDialog.setRequestCode(RequestCode.SIGN_IN_DIALOG)
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw.
        supportFragmentManager.beginTransaction().add(updateCredentialsDialog, "SignIn")
            .commitAllowingStateLoss()
    }

    override fun onEditModeChanged(selection: Boolean) {}

    override fun updateMailAppVisibility(b: Boolean) {
        // Uses the same adapter id as uniqID, so this hides or shows the mail app tab itself.
        val id = getString(R.string.mail_app_adapter_id)
        getAppHost().setAppVisibility(id, b)
    }

    override fun openSingleMailApp(appId: String) {
        startActivity(SingleMailAppActivity.createIntent(this, appId))
    }

    override fun setupBottomToolbar() {
        bottomToolbar.setup(this, navDrawerResolver, getAppHost())
    }

    override fun getToolBarAnimator(): ToolBarAnimator {
        return toolBarAnimator
    }

    override fun notifyMailsFragmentEvent() {
        mailsFragmentListener.notifyMailsFragmentEvent()
    }

    override fun getToolbarManager(): ToolbarManager? {
        return toolbarManager
    }

    override fun getEditModeTutorialListener(): EditModeTutorialListener {
        return editModeTutorialListener
    }

    override fun refreshToolbar() {
        setupPortalToolbar()
    }

    override fun showSnackbar(params: SnackbarParams): Boolean {
        return getSnackbarTarget().showSnackbar(params)
    }

    override fun getMailsFragmentMode(): Int {
        return mailsFragmentListener.getMailsFragmentMode()
    }

    override fun getDrawerDelegate(): DrawerDelegate {
        return drawerDelegate
    }

    fun updateNavDrawer(withAnimation: Boolean) {
        navDrawerResolver.onNavDrawerStateChanged(withAnimation)
    }

    override fun refreshAccountsDrawer() {
        // The tag "account_drawer" matches the one used by showAccountsDrawer. If that drawer is
        // not on screen, the cast yields null and nothing is refreshed.
        val accountsDrawer =
            getAppHost().getBottomSheetNavigator().findFragment("account_drawer") as AccountsDrawer?
        accountsDrawer?.refresh()
    }

    override fun onPermissionsDenied(permissions: List<Permission>?) {
        errorResolver.onPermissionsDenied(permissions)
    }

    override fun onFadeStart() {
        fadeListener.onFadeStart()
    }

    fun clearSupportActionBar() {
        setSupportActionBar(null)
    }

    override fun onBaseError() {
        errorResolver.onBaseError()
    }

    override fun showFoldersDrawer() {
        getAppHost().getBottomSheetNavigator().show(FoldersDrawer(), "folders_drawer")
    }

    /**
     * The stories stack only learns whether the new theme is a CustomTheme, not which theme it is.
     */
    override fun onThemeChanged(bean: ThemeBean) {
        getThemeController().setTheme(bean)
        storiesViewModel.getEventHandler()(
            StoriesStackViewModel.Event.ThemeChanged(
                bean is CustomTheme
            )
        )
    }

    override fun onFolderError(folder: MailBoxFolder?) {
        errorResolver.onFolderError(folder)
    }

    override fun onFadeEnd() {
        fadeListener.onFadeEnd()
    }

    /**
     * Theme loading callbacks may arrive off the main thread, so the reload is posted to the UI
     * thread.
     */
    override fun applyBackgroundThemeOnUiThread() {
        runOnUiThread { applyBackgroundTheme() }
    }

    override fun canNavigateBack(): Boolean {
        return accessProcessorDelegate.hasAccess()
    }

    override fun getOrientation(): Int {
        return resources.configuration.orientation
    }

    override fun setContentImportantForAccessibility(importance: Int) {
        // Searches for the coordinator only inside the portal content container. If either view is
        // missing, the call does nothing.
        val coordinatorLayout: View? =
            findViewById<View>(R.id.portal_content_container)?.findViewById<View>(R.id.coordinator_layout)
        coordinatorLayout?.importantForAccessibility = importance
    }

    override fun onProfileAdded(mailboxProfile: MailboxProfile) {
        accountsSelectionListener.onProfileAdded(mailboxProfile)
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    override fun onDrawerTypeChanged(drawerType: DrawerType) {
        bottomToolbar.setDrawerType(drawerType)
    }

    override fun getMailsFragmentPosition(): Int {
        return mailsFragmentListener.getMailsFragmentPosition()
    }

    override fun queueSnackbar(params: SnackbarParams) {
        getSnackbarTarget().queueSnackbar(params)
    }

    override fun showMessageSnackbar(message: String) {
        val msbParams = SnackbarParams()
            .message(message, SnackbarParams.TextAlignment.CENTER)
        snackbarUpdater.showSnackbar(msbParams)
    }

    override fun showAccountsDrawer() {
        getAppHost().getBottomSheetNavigator().show(AccountsDrawer(), "account_drawer")
    }

    override fun getSimpleAccessor(): SimpleAccessor {
        return accessProcessorDelegate.getSimpleAccessor()
    }

    override fun resetAccessPresenter() {
        accessProcessorDelegate.reset()
    }

    override fun createStoriesActionListener(): StoriesActionListener {
        // Each call returns a new listener that forwards story gestures to storiesViewModel.
        return object : StoriesActionListener {
            override fun onStoryClick(storyId: String) {
                // Opening a story also cancels the pending local push work, so no reminder fires
                // for stories the user has started viewing.
                StoryViewerActivity.start(this@MailPortalActivity, storyId)
                storiesViewModel.getEventHandler()(
                    StoriesStackViewModel.Event.OnStoryClick(
                        storyId
                    )
                )
                storiesViewModel.cancelWork(LocalPushWorker.getWorkName())
            }

            override fun onExpand() {
                storiesViewModel.getEventHandler()(StoriesStackViewModel.Event.Expand)
            }

            override fun onCollapse() {
                val currentState =
                    storiesViewModel.getExpandState().value
                // Collapse is sent only when the expand state is not already Collapsed. A repeated
                // collapse gesture therefore sends no duplicate event.
                if (currentState != StoriesStackViewModel.StoriesExpandState.Collapsed) {
                    storiesViewModel.getEventHandler()(
                        StoriesStackViewModel.Event.Collapse
                    )
                }
            }
        }
    }

    override fun getBackDropDelegate(): BackDropDelegate? {
        return getAppHost().getBackDropDelegate()
    }

    override fun getToolbarConfiguration(): ThemeToolbarConfiguration {
        return toolbarConfiguration
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handleSnackbarResult always runs first. super.onActivityResult runs only when
        // dispatchRequestResult returns true, which happens for codes this class does not consume.
        val rc = RequestCode.from(requestCode)
        handleSnackbarResult(rc, resultCode, data)
        if (dispatchRequestResult(RequestCode.from(requestCode), resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The back press is resolved in this order while the mail list is visible: an open drawer goes
     * to the platform handling, then the fragment may consume it, then leaving a folder other than
     * 0 switches to folder 0 instead of exiting. After that, the bottom toolbar may consume the
     * press, and only then does the activity handle it as usual.
     */
    override fun onBackPressed() {
        val fragment = mailsFragment
        if (fragment?.isVisible == true) {
            if (drawerDelegate.isOpened()) {
                super.onBackPressed()
                return
            }
            if (fragment.onBackPressed()) {
                return
            }
            if (!isAllMailsFolder()) {
                setFolderId(0L)
                return
            }
        }
        if (bottomToolbar.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onBecameTop() {
        accessProcessorDelegate.checkAccess()
    }

    /**
     * Every step before super.onCreate uses no injected field. Delegates and the app host listener
     * are set up there so that any callback arriving while super.onCreate restores state finds
     * them initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppModuleEntryPoint.run { getSamplingProfiler() }.mailPortalLaunch()
            .start(this)
        SessionTracker.getInstance(applicationContext).userEnteredInMailPortalActivity()
        // The create-to-resume timer started here is stopped in onResume, so it measures the time
        // from this call to the first resume.
        PerformanceMonitor.from(applicationContext).getPortalOpenTimer().start()
        PerformanceMonitor.from(applicationContext).getCreateToResumeTimer().start()

        webViewErrorDialogDelegate = WebViewErrorDialogDelegate(this, savedInstanceState)
        DynamicStringsFactoryInstaller.install(this)
        toolbarConfiguration = PortalToolbarConfiguration(this)
        uniqID = getString(R.string.mail_app_adapter_id)
        dataManager = CommonDataManager.from(applicationContext)
        val accessProcessor = createCompositeAccessProcessor()
        val interactorAccessor = createInteractorAccessor()
        baseViewImpl = BaseViewImpl(this, accessProcessor, dataManager, this)
        accessProcessorDelegate = AccessPresenter(
            accessProcessor, interactorAccessor,
            baseViewImpl,
        )
        editModeTutorialListener = EmptyEditModeTutorialListener()
        editModeTutorialProvider = EmptyEditModeTutorialProvider()
        mailsFragmentListener = MailsFragmentListenerImpl(this, accessProcessorDelegate)
        drawerDelegate = DrawerDelegateImpl(getAppHost().getBottomSheetNavigator())
        navDrawerResolver = NavDrawerResolverImpl(drawerDelegate, getAppHost().getBottomSheetNavigator())
        // Receives savedInstanceState so it can restore its own state, which onSaveInstanceState
        // writes through saveState.
        accountsSelectionListener = AccountSelectionDelegate(
            this, this, this, getSimpleAccessor(), getBottomSheetNavigatorImpl(),
            savedInstanceState
        )
        errorResolver = ErrorResolverImpl(this)
        fadeListener = FadeDelegate(this)
        innerScrollLListenerDelegate = EmptyInnerScrollLListenerDelegate()
        toolBarAnimator = EmptyToolbarAnimator()
        val locator = Locator.from(this)
        designManager = locator.locate(DesignManager::class.java)
        themeLoaderListener = WeakReference(
            CastUtils.cast(this, ThemeLoaderListener::class.java)
        )
        // This listener drives mailsFragment and toolbar setup for the rest of the activity's
        // life. onDestroy removes it.
        getAppHost().addTabAppAdapterChangedListener(appListener)
        changeMailboxContextDelegate = ChangeMailboxContextDelegate(this, dataManager)
        ackPushHandler = AckPushProxyHandler(this)
        // Push acknowledgement intents are handled both on creation and in onNewIntent, so a push
        // that starts the activity and a push that reaches it while running are treated alike.
        ackPushHandler.handleAckPushIntent(this.intent)

        // The Hilt-injected members (logger, configRepository, authOperationExecutor and the rest)
        // are read only after this call.
        super.onCreate(savedInstanceState)

        logger.d("On create; saveInstanceState = $savedInstanceState ; Intent = ${this.intent}")

        // The interactor factory is shared by the presenter factory and by the message and
        // attachment resolver built below.
        val interactorFactory = InteractorFactoryCreator.create(
            this, InteractorObtainers.from(this), getInteractorAccessor(), authOperationExecutor
        )
        val presenterFactory = PresenterFactoryCreator.create(this, interactorFactory)
        // The account menu's accounts live with the screen: loaded now, they stay listed while access is refused.
        AccountsDrawer.accountsInteractor(this).reloadAccounts()
        presenter = presenterFactory.createMailPortalPresenter(
            accessProcessorDelegate.getAccessibilityErrorDelegate(), this
        )

        bottomToolbar = BottomToolBarFactory(this).create(
            accountsSelectionListener, fadeListener, presenterFactory, drawerDelegate, this,
            configRepository.configuration
        )
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        val calendarIntentHandler =
            CalendarIntentHandler(
                this,
                dataManager,
                MailAppDependencies.analytics(this)
            )
        // The saved state is passed here so that a recreated activity can account for an intent it
        // has already handled. onNewIntent omits it.
        calendarIntentHandler.handleIntent(intent, savedInstanceState)

        // This order matters. The bottom bar must be set before init. setupToolbarManager gives
        // getToolbarManager a non-null value before any app fragment rebuilds the toolbar.
        setupToolbarManager()
        initStatusBar(savedInstanceState)
        initPromoSheet()
        bottomToolbar.setBottomBar(getBottomBar())
        bottomToolbar.init(this, navDrawerResolver, { coordinatorLayout }, savedInstanceState, getAppHost())

        designManager.getThemeManager().addListener(Background.PORTAL, themeLoaderListener)
        ActivityCallback.from(this)
        // Mailbox access checks run only on a fresh start, not on recreation. onNewIntent reruns
        // them for every new intent.
        if (savedInstanceState == null) {
            performAccessChecks()
        }
        permissionHost = PermissionHost(this)
        releaseFetcherViewModel.fetchRelease()
        collectFlow(dogfoodingViewModel.getShowEvents()) { showDogfoodingDialog() }
        // The stories state is collected only when stories are enabled in the configuration.
        if (configRepository.configuration.stories.isEnabled) {
            collectFlow(storiesViewModel.getState()) { updateStories(it) }
        }
        val bindDelegate = VKIDBindDelegate(
            this.lifecycleScope,
            configRepository, dataManager, this,
        )
        vkidBindDelegate = bindDelegate
        bindDelegate.handleIntent(this.intent)
        if (savedInstanceState == null) {
            openUniversalLink(this.intent)
        }
        // Reads snackbarUpdater, so createSnackbarUpdater must already have run through the base
        // class.
        appUpdateSection = AppUpdateSection(this, snackbarUpdater)
        // How the sending of letters goes shows in the screen's snackbar (the mail list's first).
        sendingSnackbarUpdater = SendingMessageSnackBarUpdater(this, this)

        openMessageAttachResolver = OpenMessageAttachActionDelegate(
            interactorFactory,
            ReadMessageNavigatorImpl(WeakReference(this)),
            AttachNavigatorImpl(this),
            MailAppDependencies.analytics(this),
        )

        // The delegate is kept in a field only so that onDestroy can drop it. Its callbacks open
        // the accounts drawer or a message through openMessageAttachResolver.
        navigationEffectsDelegate = NavigationEffectsDelegate().apply {
            attach(
                this@MailPortalActivity,
                navigationEffectsViewModel,
                object : NavigationEffectsCallback {
                    override fun openAccountsDrawer() {
                        showAccountsDrawer()
                    }

                    override fun openMessage(messageId: String, threadId: String?) {
                        openMessageAttachResolver.openMessage(messageId, threadId)
                    }
                },
            )
        }

        observeClipboardAnimationViewModel()
        showLocationPermissionDialog()
        requestNotificationPermission()
    }

    /**
     * Undoes the registrations from onCreate: the access presenter, the clipboard animation
     * listener, the bottom toolbar, account selection and the tab listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        accessProcessorDelegate.onDestroy()
        // clipboardAnimationListener is assigned inside the coroutine started by
        // observeClipboardAnimationViewModel; it is removed only when that coroutine has started.
        if (::clipboardAnimationListener.isInitialized) bottomToolbar.removeMiddleActionAnimationListener(clipboardAnimationListener)
        bottomToolbar.onDestroy()
        accountsSelectionListener.onDestroy()
        getAppHost().removeTabAppAdapterChangedListener(appListener)
        navigationEffectsDelegate = null
    }

    override fun onFolderLoginCancelled(folder: MailBoxFolder) {
        errorResolver.onFolderLoginCancelled(folder)
    }

    /**
     * When the last account logs out, the splash screen starts with that account's login and this
     * activity finishes. When another profile remains, only the background theme is reloaded for
     * it.
     */
    override fun onLogout(currentProfile: MailboxProfile?, hasNextProfile: Boolean) {
        if (!hasNextProfile) {
            SplashScreenActivity.startAfterLogout(this, currentProfile?.login)
            finish()
        } else {
            applyBackgroundTheme()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logger.d("On new intent : $intent")
        ackPushHandler.handleAckPushIntent(intent)
        // The undo path runs only when the intent carries "extra_undo" and a MailsFragment is
        // live.
        if (intent.hasExtra("extra_undo")) {
            getMailsFragment()?.handleUndoIntent(intent)
        }
        val calendarIntentHandler = CalendarIntentHandler(
            this,
            dataManager,
            MailAppDependencies.analytics(this)
        )
        calendarIntentHandler.handleIntent(intent)
        performAccessChecks()
        vkidBindDelegate?.handleIntent(intent)
        openUniversalLink(intent)
    }

    /**
     * A universal link that another app opens here goes as a link inside a page goes: the link manager's route
     * through the portal's router, else the portal's own link handler (a link whose path names the route).
     */
    private fun openUniversalLink(intent: Intent) {
        val links = Locator.locate(this, UniversalLinkManager::class.java)
        val route = links.getLinkFromIntent(intent)?.let(links::resolveLink)
        val router = Portal.featureRegistry().getFeature(Router::class.java)
        if (route != null && router != null) {
            router.navigate(route)
        } else if (intent.action == Intent.ACTION_VIEW) {
            intent.dataString?.let(PortalKit::handleUrl)
        }
    }

    override fun onNoLongerTop() {}

    /**
     * The access check runs before the profile observer is removed. The accessibility manager is
     * detached only if accessibility is enabled at pause time, which mirrors the attach in
     * onResume.
     */
    override fun onPause() {
        accessProcessorDelegate.checkAccess()
        dataManager.unregisterProfileObserver(mailboxProfileObserver)
        if (AccessibilityUtils.isAccessibilityEnabled(this)) {
            accessibilityViewManager.detach(this)
        }
        super.onPause()
        // Any shown tooltip is dismissed and forgotten, so a later resume can show a fresh one.
        tooltip?.dismiss()
        tooltip = null
        webViewErrorDialogDelegate.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHost.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Analytics are reported only for the notification permission request, and only when the
        // result array is not empty. The platform delivers an empty array when the request is
        // interrupted.
        if (requestCode == RequestCode.GET_POST_NOTIFICATIONS_PERMISSION.id()) {
            if (grantResults.isNotEmpty()) {
                MailAppDependencies.analytics(this)
                    .onNotificationPermissionDialogWasShownAfterCleaning(grantResults.first() == PackageManager.PERMISSION_GRANTED)
            }
        }
    }

    /**
     * Each resume rechecks access, re-registers the profile observer, reapplies the theme and
     * refreshes stories. It also schedules a gamification notification with a delay taken from the
     * configuration.
     */
    override fun onResume() {
        super.onResume()
        accessProcessorDelegate.checkAccess()
        accessProcessorDelegate.onResume()
        dataManager.registerProfileObserver(mailboxProfileObserver)
        applyBackgroundTheme()
        bottomToolbar.onResume()

        PerformanceMonitor.from(applicationContext).getCreateToResumeTimer().stop()
        // The consent check is skipped while the privacy agreement dialog is on screen.
        if (!PrivacyAgreementChangedDialog.isShown(supportFragmentManager)) {
            consentManager.checkConsent(this, "MailPortalActivity")
        }
        if (AccessibilityUtils.isAccessibilityEnabled(this)) {
            accessibilityViewManager.attach(this)
        }
        storiesViewModel.getEventHandler()(StoriesStackViewModel.Event.Update)
        takePortalActionIntents()
        val delay = configRepository.configuration.gamificationConfig.timeoutNotification
        val data = GamificationNotifyWorker.createRequest(delay)
        challengeDelegate.scheduleNotification(data)
    }

    /**
     * State is written by the same three delegates that read savedInstanceState in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomToolbar.saveState(outState)
        accountsSelectionListener.saveState(outState)
        webViewErrorDialogDelegate.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        TimeTrackerProvider.get().start("portal_open_mails_list_from_start")
        webViewErrorDialogDelegate.onStart()
        sendingSnackbarUpdater?.let { updater -> updater.attach { updater.onProgress(it) } }
    }

    override fun onStop() {
        super.onStop()
        sendingSnackbarUpdater?.detach()
        // The stop analytics event is sent only when the configuration allows analytics.
        if (configRepository.configuration.needSendAnalytics) {
            MailAppDependencies.analytics(this).sendOnStopMailPortalActivity()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        clipboardAvailabilityDispatcher.onWindowFocusChanged(hasFocus)
    }

    override fun handleGetMessageEvent(event: GetMessageEvent) {
        mailsFragmentListener.handleGetMessageEvent(event)
    }

    override fun onSnackbarStateChanged(oldState: SnackbarParams, newState: SnackbarParams) {
        getSnackbarTarget().onSnackbarStateChanged(oldState, newState)
    }

    /**
     * Selection changes in the mail list need no reaction at this level.
     */
    override fun onMailItemSelectionChanged(
        from: Int,
        to: Int,
        reason: OnMailItemSelectedListener.SelectionChangedReason,
        updatingDataSetAllowed: Boolean
    ) {
    }

    /**
     * After the base sync resumes, portal apps are synced through the push transport.
     */
    override fun onSyncResume() {
        super.onSyncResume()
        syncPortalApps()
    }

    override fun createSnackbarUpdater(): SnackbarUpdater {
        // Snackbars attach to the activity's coordinator layout and are positioned using the
        // bottom app bar id.
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        snackbarUpdater =
            MailSnackbarUpdaterImpl(
                coordinatorLayout,
                layoutInflater,
                this,
                R.id.coordinator_bottom_app_bar
            )
        return snackbarUpdater
    }

    override fun onAccountsSelectionCleared() {
        accountsSelectionListener.cancelAccountSelection()
    }

    /**
     * Always returns null, so resolvers never get a coordinator from this activity.
     */
    override fun getCoordinatorLayout(): CoordinatorLayout? {
        return null
    }

    override fun getEditModeTutorialProvider(): EditModeTutorialProvider {
        return editModeTutorialProvider
    }

    override fun setTag(tag: String?) {
        toolbar?.tag = tag
    }

    fun initGamificationTooltip() {
        // The tooltip is shown only when the current tab's app id is not "Gamification". The
        // lambda passes its own receiver on as the TooltipState.
        challengeDelegate.collect(this, gamificationTooltipViewModel) {
            val currentFragment = getCurrentTab().getAdapter() as TabAppAdapter?
            val currentFragmentTitle = currentFragment?.adapterId
            if (currentFragmentTitle != "Gamification") {
                showGamificationTooltip(this)
            }
        }
    }

    override fun getStatusBarIconManager(): StatusBarIconManager {
        return obtainStatusBarIconManager()
    }

    override fun updateBottomCounter(counter: Long) {
        bottomToolbar.setCounter(counter)
    }

    /**
     * Moving to folder 950 can be intercepted by OnGoToSpamDialog, and then the folder is not
     * changed. Otherwise the drawer closes, the backdrop collapses and the data manager switches
     * folder. For example, a folder id of 5 always takes the else branch.
     */
    override fun onFolderChanged(folder: Long) {
        val goToSpamDialogConfig =
            configRepository.configuration.goToSpamDialogConfig
        // 950 is the spam folder
        if (folder == 950L && OnGoToSpamDialog.shouldShow(
                goToSpamDialogConfig, this,
                dataManager.mailboxContext.folderId
            )
        ) {
            OnGoToSpamDialog.show(this)
        } else {
            navDrawerResolver.closeNavDrawer()
            val backDropDelegate = getAppHost().getBackDropDelegate()
            backDropDelegate?.collapse()
            setFolderId(folder)
        }
    }

    private fun handleSnackbarResult(requestCode: RequestCode, resultCode: Int, data: Intent?) {
        // Only successful results can show a snackbar, and only SET_CHILDBOX_PASS_SUCCESS has one.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            RequestCode.SET_CHILDBOX_PASS_SUCCESS ->
                snackbarUpdater.showSnackbar(SnackbarParamsProviderImpl(this).provide())

            else -> {}
        }
    }

    /**
     * Returns false when the code was consumed here (base permissions, SSL installation) and true
     * otherwise. For example, PLUS_ONE is first forwarded to the mail list, then reaches the else
     * branch and returns true, so the platform also receives it. Both exits apply the undo extra.
     */
    private fun dispatchRequestResult(
        requestCode: RequestCode, resultCode: Int,
        data: Intent?
    ): Boolean {
        if (isPlusOneOrPayRequest(requestCode)) {
            mailsFragment?.let {
                it.handleActivityResult(requestCode, resultCode, data)
            }
        }
        when (requestCode) {
            RequestCode.GET_BASE_PERMISSIONS -> accessProcessorDelegate.onBasePermissionsResult(resultCode == RESULT_OK)

            RequestCode.INSTALL_SSL_CERTIFICATES -> sslCertificatesManager.handleInstallResult(
                this,
                requestCode.id(), resultCode
            )

            else -> {
                mailsFragment?.handleUndoIntent(data)
                return true
            }
        }
        mailsFragment?.handleUndoIntent(data)
        return false
    }

    /**
     * Uses identity comparison, which holds for the singleton values of RequestCode.
     */
    private fun isPlusOneOrPayRequest(requestCode: RequestCode): Boolean {
        return requestCode === RequestCode.PLUS_ONE || requestCode === RequestCode.GOOGLE_PAY
    }

    /**
     * Folder id 0 is what the back handling treats as the all-mails list, and it is also the
     * folder that onBackPressed returns to.
     */
    private fun isAllMailsFolder(): Boolean {
        return dataManager.mailboxContext.folderId == 0L
    }

    private fun observeClipboardAnimationViewModel() {
        // The coroutine is bound to lifecycleScope, so collection stops when the activity is
        // destroyed. Every animation event from the clipboard view model plays on the bottom
        // toolbar's middle action.
        lifecycleScope.launch {
            clipboardAnimationListener = object : MiddleActionAnimationListener {}
            bottomToolbar.addMiddleActionAnimationListener(clipboardAnimationListener)
            clipboardViewModel.getAnimationEvents().collect {
                bottomToolbar.playMiddleActionAnimation(it)
            }
        }
    }

    private fun requestNotificationPermission() {
        // The permission is requested only once. After the first request, wasRequested suppresses
        // later requests, whatever the user answered.
        if (!Permission.POST_NOTIFICATIONS.wasRequested(this)) {
            Permission.POST_NOTIFICATIONS.request(this, RequestCode.GET_POST_NOTIFICATIONS_PERMISSION)
        }
    }

    private fun showDogfoodingDialog() {
        // Looking the dialog up by tag first means repeated show events never stack duplicate
        // dialogs.
        val dialog =
            supportFragmentManager.findFragmentByTag(
                "DOGFOODING_TAG"
            )
        if (dialog == null) {
            val diag =
                DogfoodingDialog()
            supportFragmentManager.beginTransaction()
                .add(diag, "DOGFOODING_TAG")
                .commitAllowingStateLoss()
        }
    }

    private fun showGamificationTooltip(tooltipState: TooltipState) {
        // Neither an open drawer nor a state without TooltipData, nor a missing root view, shows a
        // tooltip.
        if (isDrawerOpen()) {
            return
        }
        // Both callbacks capture this flag. The dismiss callback reports OnDismissTooltip only
        // while the flag is false, and the click callback sets it to true.
        var isClicked = false
        val dataTooltipState: TooltipState.TooltipData? =
            if (tooltipState is TooltipState.TooltipData) tooltipState
            else null
        if (dataTooltipState == null) {
            return
        }
        val root: View = findViewById(R.id.app_kit_root_view) ?: return
        if (tooltip == null) {
            tooltip = challengeDelegate.showTooltip(
                root,
                dataTooltipState,
                R.id.super_app_item_image_container_root,
                {
                    tooltip = null
                    if (!isClicked) {
                        gamificationTooltipViewModel.getEventHandler()(
                            GamificationTooltipEvent.OnDismissTooltip
                        )
                    }
                },
                {
                    tooltip?.dismiss()
                    isClicked = true
                    gamificationTooltipViewModel.getEventHandler()(
                        GamificationTooltipEvent.OnClickTooltip
                    )
                },
            )
            // OnTooltipShown is sent only when challengeDelegate actually returned a tooltip.
            if (tooltip != null) {
                gamificationTooltipViewModel.getEventHandler()(
                    GamificationTooltipEvent.OnTooltipShown
                )
            } else if (root.findViewById<View>(R.id.super_app_item_image_container_root) == null) {
                // The apps bar has no items before it is laid out: its first one anchors the tooltip then.
                root.doOnNextLayout { showGamificationTooltip(tooltipState) }
            }
        }
    }

    private fun showLocationPermissionDialog() {
        // The dialog is considered only when the configuration enables it and coarse location
        // still needs requesting. showIfNeeded then applies its own stored-preference checks.
        if (configRepository.configuration.locationPermissionDialog
                .requestLocationEnabled
            && Permission.ACCESS_COARSE_LOCATION.shouldBeRequested(this)
        ) {
            LocationPermissionDialog.showIfNeeded(
                applicationContext,
                configRepository.configuration, defaultSharedPreferences(), supportFragmentManager
            )
        }
    }

    private fun showPortalTooltipIfNeed() {
        // The delegate is created before the early returns, so a later call can use it even when
        // this call shows nothing.
        initWebAppDelegate()
        if (tooltip != null) {
            return
        }
        if (isDrawerOpen()) {
            return
        }
        tooltipJob?.cancel()
        tooltipJob = this.lifecycleScope.launch {
            // The tooltip points at the first super app item, and only when the current tab is a
            // different app. A null item or a null adapter leaves everything unchanged.
            val superAppItem: SuperAppItem? = getSuperAppItem(0)
            if (superAppItem != null) {
                val tabAppAdapter: TabAppAdapter? = getCurrentTab().getAdapter() as TabAppAdapter?
                if (tabAppAdapter != null && superAppItem.getId() != tabAppAdapter.adapterId) {
                    if (tooltipDelegate == null) {
                        // Without a delegate, the tooltip slot is explicitly left empty.
                        tooltip = null
                    } else {
                        tooltip = tooltipDelegate!!.showTooltip(
                            this@MailPortalActivity,
                            superAppItem.getId(),
                            findViewById<View>(R.id.app_kit_root_view),
                            R.id.super_app_item_image_container_root,
                            { tooltip = null },
                        )
                    }
                }
            }
        }
    }

    private fun applyBackgroundTheme() {
        val themeManager = designManager.getThemeManager()
        // The theme manager reports back through the weak listener, and that callback reaches
        // onThemeChanged.
        themeManager.loadTheme(Background.PORTAL, themeLoaderListener)
    }

    private fun syncPortalApps() {
        // The cast requires the application object to be MailApplication.
        val application: MailApplication = getApplication() as MailApplication
        val pusher = application.pushComponent.getPusherTransport()
        pusher.syncPortalAppsIfNeeded()
    }

    /** Carries out what the portal handed to the mail app (a deeplink's mail or attachment, by its ids). */
    private fun takePortalActionIntents() {
        PortalKit.appHost.takeActionIntents(uniqID).forEach { action ->
            val messageId = action.getExtra("messageID") ?: return@forEach
            val attachId = action.getExtra("attachID")
            if (attachId != null) {
                openMessageAttachResolver.openAttach(messageId, attachId)
            } else {
                openMessageAttachResolver.openMessage(messageId, action.getExtra("threadID"))
            }
        }
    }

    private fun setFolderId(folderId: Long) {
        dataManager.setFolderId(folderId)
    }

    private fun performAccessChecks() {
        // The accessor calls runMailboxContextChecks with a callback holder.
        getSimpleAccessor().access(this::runMailboxContextChecks)
    }

    /**
     * Runs the action checks first and then applies the mailbox context. An AccessibilityException
     * from the checks stops the method before the context is applied.
     */
    @Throws(AccessibilityException::class)
    private fun runMailboxContextChecks(holder: AccessCallBackHolder) {
        ActionBuilderImpl(this, dataManager)
            .withAccessCallBack(holder)
            .performChecks()
        changeMailboxContextDelegate.applyMailboxContext()
    }

    private fun isDrawerOpen(): Boolean {
        // These tags are the ones used by showFoldersDrawer, showActionsDrawer and
        // showAccountsDrawer. A tooltip is suppressed while any of those drawers is shown.
        return listOf("folders_drawer", "actions_drawer", "account_drawer")
            .any { getAppHost().getBottomSheetNavigator().isShown(it) }
    }

    private fun createCompositeAccessProcessor(): CompositeAccessProcessor {
        // The creator only supplies a new instance. The storage decides whether an existing one is
        // returned instead.
        return DependencyStorageObtainer.obtain(
            this,
            CompositeAccessProcessor::class.java,
            object : DependencyObtainer.Creator<CompositeAccessProcessor> {
                override fun create() = CompositeAccessProcessor()
            },
        )
    }

    private fun createInteractorAccessor(): InteractorAccessor {
        // The same obtain pattern applies here, and the creator captures dataManager, which must
        // already be set.
        return DependencyStorageObtainer.obtain(
            this,
            InteractorAccessor::class.java,
            object : DependencyObtainer.Creator<InteractorAccessor> {
                override fun create() = InteractorAccessor(dataManager)
            })
    }

    private fun initWebAppDelegate() {
        // Runs its lookups only while no delegate exists. If the provider or the "PortalApp"
        // router is missing, it stays null and a later call tries again.
        if (tooltipDelegate == null) {
            val webAppProvider = Features.getProvider().provideOptional(WebAppProvider::class.java)
            if (webAppProvider != null) {
                val router: Router? =
                    Portal.getScope("PortalApp").get(Router::class.java)
                if (router != null)
                    tooltipDelegate = webAppProvider.createTooltipDelegate(applicationContext, router)
            }
        }
    }

    private fun dismissTooltips() {
        // tooltip is null here either when no portal tooltip was shown or when its dismiss
        // callback has already cleared it. Only then is the gamification tooltip dismissed through
        // challengeDelegate.
        tooltip?.dismiss()
        if (tooltip == null) {
            challengeDelegate.dismissTooltip()
        }
    }

    private fun setupPortalToolbar() {
        // A new toolbar is inflated on every call. The app host receives it under uniqID, together
        // with an animator bound to the new action bar and manager.
        val root = View.inflate(this, R.layout.portal_mail_toolbar, null)
        val t = root.findViewById<CustomToolbar>(R.id.toolbar)
        toolbar = t
        // Must come before the supportActionBar read below, which asserts non-null.
        setSupportActionBar(t)
        toolbar?.setNavigationIcon(null)
        val toolbarManagerFactory = ToolbarManagerFactory()
        toolbarManager =
            toolbarManagerFactory.createForToolbar(this, toolbarConfiguration, toolbar!!)
        // Long titles are shortened in the middle, so both the start and the end of a folder name
        // stay visible.
        toolbar?.titleView?.ellipsize = TextUtils.TruncateAt.MIDDLE
        toolbarManager!!.init()
        getAppHost().setToolbar(
            uniqID,
            root,
            PortalToolbarThemeAnimator(
                supportActionBar!!,
                toolbarConfiguration,
                toolbarManager!!,
                SearchConfig.get(this).isEnabled()
            )
        )
    }

    private fun setupToolbarManager() {
        val toolbarManagerFactory = ToolbarManagerFactory()
        // This manager has no view yet and only attaches to the activity. The first mail fragment
        // shown replaces it through setupPortalToolbar.
        toolbarManager = toolbarManagerFactory.create(this, toolbarConfiguration, null)
        toolbarManager?.attach(this)
    }

    private fun initStatusBar(savedInstanceState: Bundle?) {
        // Runs only on a fresh start. Recreation skips it.
        if (savedInstanceState == null) {
            StatusBarConfigurator.configure(this, SlideStackStatusBar)
        }
    }

    private fun initPromoSheet() {
        // Every promo sheet event from the delegate first dismisses whatever tooltip is shown.
        PromoSheetViewDelegate(this, promoSheetViewModel, logger).observe {
            dismissTooltips()
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. Any profile change while the activity is
     * resumed reloads the portal background theme.
     */
    private val mailboxProfileObserver = object : MailboxProfileResourceObserver() {
        override fun onChanged() {
            super.onChanged()
            applyBackgroundTheme()
        }
    }

    private val appListener: InternalAppHost.TabAppAdapterChangedListener =
        object : InternalAppHost.TabAppAdapterChangedListener {
            // Only updates to the mail app's own adapter rebuild the toolbar.
            override fun onAppUpdated(appId: String) {
                if (uniqID == appId) {
                    setupPortalToolbar()
                }
            }

            // Showing any app fragment shows the bottom bar and tries both tooltips. A
            // MailsFragment also becomes the snackbar target and gets the portal toolbar, with its
            // own toolbar override cleared; its opening goes to the performance tracker.
            override fun onAppFragmentShown(appId: String, fragment: Fragment) {
                if (fragment is MailsFragment) {
                    mailsFragment = fragment
                    setupPortalToolbar()
                    fragment.setToolbarOverride(null)
                    PerformanceTrackerActivityEntryPoint.getTracker(this@MailPortalActivity).onPortalMailsListOpened()
                }
                getBottomBar().show()
                showPortalTooltipIfNeed()
                initGamificationTooltip()
            }

            // The toolbar and its manager are dropped when any app fragment is destroyed, not only
            // the mail one. They stay null until the mail app is shown or updated again.
            override fun onAppFragmentDestroyed(appId: String, fragment: Fragment) {
                if (fragment is MailsFragment) {
                    mailsFragment = null
                }
                toolbar = null
                toolbarManager = null
            }

            // On creation, the support action bar is cleared so the portal toolbar can be
            // installed later, when the fragment is shown.
            override fun onAppFragmentCreated(appId: String, fragment: Fragment) {
                if (fragment is MailsFragment) {
                    mailsFragment = fragment
                    clearSupportActionBar()
                }
            }
        }

    companion object
}
