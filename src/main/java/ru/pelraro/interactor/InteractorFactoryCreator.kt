/*
 * Builds an InteractorFactoryImpl for an activity by gathering all of its collaborators in one
 * place. Some are application-wide objects fetched from the Locator or from static from() lookups,
 * and the rest are built fresh on every call. The activity supplies only its application context
 * here, and on the mail-activity path it also supplies its AuthOperationExecutor. The
 * interactorObtainer and interactorAccessor are handed to the objects that need them and then to
 * the factory. createFromMailActivity is a thin wrapper around create, which does all the wiring
 * and returns the factory without calling anything on it.
 */
package ru.pelraro.interactor

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import ru.pelraro.MailApplication
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.deeplink.DeeplinkInteractor
import ru.pelraro.dependencies.BaseModuleEntryPoint
import ru.pelraro.dynamicfeature.DynamicFeatureRepository
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.kaspersky.SafeAttachmentsDelegate
import ru.pelraro.logic.mytarget.MyTargetAdsManagerImpl
import ru.pelraro.logic.paymentcenter.PaymentCenterManager
import ru.pelraro.logic.profile.AuthOperationExecutor
import ru.pelraro.logic.profile.AvatarApiImpl
import ru.pelraro.logic.profile.AvatarStorageImpl
import ru.pelraro.logic.profile.UserProfileApiImpl
import ru.pelraro.logic.profile.UserProfileManagerImpl
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.logic.unpaidbills.UnpaidBillsInfoProvider
import ru.pelraro.logic.unpaidbills.UnpaidBillsStorage
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.permissions.PermissionInteractorFactory
import ru.pelraro.portal.PortalManager
import ru.pelraro.system.addressbook.dependency.SystemAddressBookInteractorFactory
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.addressbook.base.LastSeenManager
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.filter.MailboxFolderNameProviderImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortLocalStorageImpl
import ru.pelraro.ui.fragments.settings.smartsort.SmartSortManagerImpl
import ru.pelraro.util.DirectoryRepository
import ru.pelraro.util.FolderMatcherImpl
import ru.pelraro.util.LicenseAgreementManager
import ru.pelraro.util.push.NotificationHandler
import ru.pelraro.utils.Locator

object InteractorFactoryCreator {

    @JvmStatic
    fun createFromMailActivity(
        activity: BaseMailActivity,
        interactorObtainer: InteractorObtainer,
        interactorAccessor: InteractorAccessor
    ): InteractorFactory {
        val authOperationExecutor = activity.authOperationExecutor
        return create(activity, interactorObtainer, interactorAccessor, authOperationExecutor)
    }

    @JvmStatic
    fun create(
        activity: FragmentActivity,
        interactorObtainer: InteractorObtainer,
        interactorAccessor: InteractorAccessor,
        authOperationExecutor: AuthOperationExecutor
    ): InteractorFactory {
        // Everything below uses the application context, so none of the collaborators receives the
        // activity itself.
        val context = activity.applicationContext
        val locator = Locator.from(context)
        val dataManager = CommonDataManager.from(context)
        val analytics = MailAppDependencies.analytics(context)
        // The configuration is read once. The same value goes to smart sort, the items-list
        // creator, the safe-attachments delegate, the unpaid-bills provider and the factory.
        val config = ConfigurationRepository.from(context).configuration
        val paymentCenterManager = PaymentCenterManager.create(context)
        val dynamicFeatureRepository = DynamicFeatureRepository.from(context)
        val splitInstallManager = SplitInstallManagerFactory.create(dataManager.applicationContext)
        // The application context must be a MailApplication, or the `as` cast throws
        // ClassCastException. The same holds for the Application cast just below.
        val accountManagerWrapper = (context as MailApplication).accountManagerWrapper
        val featureProvider = FeatureSupportProviderImpl(dataManager, context)
        val permissionInteractor =
            PermissionInteractorFactory(
                context as Application,
                interactorObtainer
            ).create()
        val portalManager = locator.locate(PortalManager::class.java)
        val lastSeenManager = locator.locate(LastSeenManager::class.java)
        // The manager below and the factory receive this same storage instance, so it has to be
        // created before both of them.
        val smartSortLocalStorage = SmartSortLocalStorageImpl(context)
        val smartSortManager = SmartSortManagerImpl(
            context,
            FolderMatcherImpl(context),
            config,
            smartSortLocalStorage
        )
        val deeplinkInteractor = locator.locate(DeeplinkInteractor::class.java)
        // Both API objects capture dataManager.mailboxContext as it is at this moment, together
        // with the executor passed to create.
        val profileManager = UserProfileManagerImpl(
            AvatarApiImpl(context, dataManager.mailboxContext, authOperationExecutor),
            AvatarStorageImpl(
                locator.locate(RequestArbiter::class.java),
                locator.locate(ImageLoaderRepository::class.java)
            ),
            UserProfileApiImpl(context, dataManager.mailboxContext, authOperationExecutor)
        )
        val licenseAgreementManager = locator.locate(LicenseAgreementManager::class.java)
        val mailboxFolderNameProvider = MailboxFolderNameProviderImpl(context)
        val logger = BaseModuleEntryPoint.getLogger(context)
        val imageLoaderRepository = locator.locate(ImageLoaderRepository::class.java)
        // The accessor passed to create is reused here, so the items-list interactors and the
        // factory share the same accessor.
        val itemsListInteractorCreator = ItemsListInteractorCreator(
            context,
            dataManager,
            config,
            interactorAccessor,
            NotificationHandler.from(context)
        )
        val universalLinkManager = locator.locate(UniversalLinkManager::class.java)
        // The delegate receives only the safe-extension list from the Kaspersky section of the
        // config.
        val safeAttachmentsDelegate =
            SafeAttachmentsDelegate(config.kasperskyConfig.safeExtensions)
        val unpaidBillsInfoProvider =
            UnpaidBillsInfoProvider(UnpaidBillsStorage(context), config)
        val contentResolver = activity.applicationContext.contentResolver
        // Because this is wrapped in lazy, MyTargetAdsManagerImpl.create runs only when the value
        // is first read, and at most once for each factory.
        val myTargetAdsManager = lazy { MyTargetAdsManagerImpl.create(context) }
        val directoryRepo = DirectoryRepository.from(context)
        val systemAddressBookInteractorFactory =
            SystemAddressBookInteractorFactory(context)
        // The arguments are positional, so their order must follow the InteractorFactoryImpl
        // constructor's parameter list.
        return InteractorFactoryImpl(
            interactorObtainer,
            interactorAccessor,
            dataManager,
            config,
            featureProvider,
            analytics,
            unpaidBillsInfoProvider,
            dynamicFeatureRepository,
            splitInstallManager,
            paymentCenterManager,
            contentResolver,
            accountManagerWrapper,
            myTargetAdsManager,
            directoryRepo,
            permissionInteractor,
            portalManager,
            lastSeenManager,
            smartSortLocalStorage,
            smartSortManager,
            deeplinkInteractor,
            profileManager,
            licenseAgreementManager,
            mailboxFolderNameProvider,
            logger,
            imageLoaderRepository,
            itemsListInteractorCreator,
            universalLinkManager,
            safeAttachmentsDelegate,
            systemAddressBookInteractorFactory
        )
    }
}
