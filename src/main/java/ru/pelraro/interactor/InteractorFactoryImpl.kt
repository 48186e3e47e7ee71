/*
 * Each create method asks the interactor obtainer for an instance keyed by the implementation
 * class and passes a lambda that constructs one, taking only the few collaborators it needs from
 * the long constructor list. Payment interactors come through Kotlin delegation from a
 * PaymentInteractorFactoryImpl built once per factory from the same obtainer, accessor and data
 * manager, so both kinds of interactor go through one obtainer.
 */
package ru.pelraro.interactor

import android.content.ContentResolver
import com.google.android.play.core.splitinstall.SplitInstallManager
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.attachments.AddAttachmentsInteractor
import ru.pelraro.attachments.AddAttachmentsInteractorImpl
import ru.pelraro.attachments.CloudAttachmentsInteractor
import ru.pelraro.attachments.CloudAttachmentsInteractorImpl
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.config.Configuration
import ru.pelraro.deeplink.DeeplinkInteractor
import ru.pelraro.dynamicfeature.DynamicFeatureRepository
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.folders.interactor.FolderItemsInteractor
import ru.pelraro.logic.folders.interactor.FolderItemsInteractorImpl
import ru.pelraro.logic.kaspersky.SafeAttachmentsDelegate
import ru.pelraro.logic.mytarget.MyTargetAdsManagerImpl
import ru.pelraro.logic.paymentcenter.PaymentCenterManager
import ru.pelraro.logic.profile.UserProfileManagerImpl
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.logic.unpaidbills.UnpaidBillsInfoProvider
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.permissions.PermissionInteractor
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.features.LoadFileInfoFeature
import ru.pelraro.system.addressbook.dependency.SystemAddressBookInteractorFactory
import ru.pelraro.ui.addressbook.base.LastSeenManager
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.filter.MailboxFolderNameProviderImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortLocalStorageImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManagerImpl
import ru.pelraro.util.DirectoryRepository
import ru.pelraro.util.LicenseAgreementManager
import ru.pelraro.ui.webview.PaymentInteractorFactory
import ru.pelraro.ui.webview.PaymentInteractorFactoryImpl
import ru.pelraro.util.log.Logger

/**
 * Gives a screen's presenters their interactors, one of each kind for the screen ([interactorObtainer]),
 * built from the collaborators that InteractorFactoryCreator gathered.
 */
class InteractorFactoryImpl(
    private val interactorObtainer: InteractorObtainer,
    private val interactorAccessor: InteractorAccessor,
    private val dataManager: CommonDataManager,
    private val config: Configuration,
    private val featureProvider: FeatureSupportProviderImpl,
    private val analytics: MailAppAnalytics,
    private val unpaidBillsInfoProvider: UnpaidBillsInfoProvider,
    private val dynamicFeatureRepository: DynamicFeatureRepository,
    private val splitInstallManager: SplitInstallManager,
    private val paymentCenterManager: PaymentCenterManager,
    private val contentResolver: ContentResolver,
    private val accountManagerWrapper: AccountManagerWrapper,
    private val myTargetAdsManager: Lazy<MyTargetAdsManagerImpl>,
    private val directoryRepo: DirectoryRepository,
    private val permissionInteractor: PermissionInteractor,
    private val portalManager: PortalManager,
    private val lastSeenManager: LastSeenManager,
    private val smartSortLocalStorage: SmartSortLocalStorageImpl,
    private val smartSortManager: SmartSortManagerImpl,
    private val deeplinkInteractor: DeeplinkInteractor,
    private val profileManager: UserProfileManagerImpl,
    private val licenseAgreementManager: LicenseAgreementManager,
    private val mailboxFolderNameProvider: MailboxFolderNameProviderImpl,
    private val logger: Logger,
    private val imageLoaderRepository: ImageLoaderRepository,
    private val itemsListInteractorCreator: ItemsListInteractorCreator,
    private val universalLinkManager: UniversalLinkManager,
    private val safeAttachmentsDelegate: SafeAttachmentsDelegate,
    private val systemAddressBookInteractorFactory: SystemAddressBookInteractorFactory,
) : InteractorFactory, PaymentInteractorFactory by PaymentInteractorFactoryImpl(interactorObtainer, interactorAccessor, dataManager) {

    override fun createAddAttachmentsInteractor(): AddAttachmentsInteractor =
        interactorObtainer.obtain(AddAttachmentsInteractorImpl::class.java) {
            // Built from the data manager and the content resolver alone; no other constructor
            // dependency reaches this interactor.
            AddAttachmentsInteractorImpl(dataManager, contentResolver)
        }

    /** The cloud's files come through the portal's file-info feature, when an app registered one. */
    override fun createCloudAttachmentsInteractor(): CloudAttachmentsInteractor =
        interactorObtainer.obtain(CloudAttachmentsInteractorImpl::class.java) {
            // The registry lookup sits inside the lambda, so it happens when the interactor is
            // constructed rather than when this factory is.
            CloudAttachmentsInteractorImpl(Portal.featureRegistry().getFeature(LoadFileInfoFeature::class.java))
        }

    // The obtainer key is FolderItemsInteractorImpl, the same type ItemsListInteractorCreator
    // returns, so construction is handed to the creator while the key stays here.
    override fun createFolderItemsInteractor(): FolderItemsInteractor =
        interactorObtainer.obtain(FolderItemsInteractorImpl::class.java) {
            // The creator supplies the shared collaborators: the data manager, the accessor, the
            // configuration, a feature factory holding the notification handler, and a leading
            // true.
            itemsListInteractorCreator.createFolderItemsInteractor()
        }
}
