/*
 * Turns the app's data requests for mail accounts into commands, and turns the results of those
 * commands back into listener calls. Most public methods build a command and run it through the
 * inherited submitRequest, through submitCommand or straight on the request arbiter. When the
 * command completes, its status becomes a DataManager.Call, and the caller's Callback hands that
 * call to whatever listener it holds. Account state is shared through the inherited mailbox
 * context, the caches and the Android account manager, and several listener sets hear about
 * accounts, user data and folders. Logout follows a fixed order: the arbiter is stopped, local
 * state is cleared on the main thread, the arbiter resumes, and database cleanup and shrinking
 * then run on it.
 */
package ru.pelraro.logic.content.impl;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.content.ContentResolver;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;

import ru.pelraro.MailApplication;
import ru.pelraro.ads.model.data.provider.AdProviderType;
import ru.pelraro.ads.model.source.remote.AdConfigProvider;
import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.arbiter.StopRequestArbiterCommand;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.VKAuthenticator;
import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.auth.request.AuthType;
import ru.pelraro.auth.util.CurrentAccountUtils;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.ConfigurationWithRawData;
import ru.pelraro.config.DarkoshaConfig;
import ru.pelraro.data.cache.BufferedPerAccountCache;
import ru.pelraro.data.cmd.VkCountersCmd;
import ru.pelraro.data.cmd.account_manager.ClearAccountManagerCommand;
import ru.pelraro.data.cmd.database.AccountAndIdParams;
import ru.pelraro.data.cmd.database.ChangeMailsDbCmd;
import ru.pelraro.data.cmd.database.LoadFolderMailsDbCmd;
import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.ClearMailItemsDbCommand;
import ru.pelraro.data.cmd.database.ClearUserProfileDataCommand;
import ru.pelraro.data.cmd.database.CountPendingSyncActionsDbCmd;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.cmd.database.DatabaseCommandGroup;
import ru.pelraro.data.cmd.database.DeleteProfileCommand;
import ru.pelraro.data.cmd.database.GetFilterCommand;
import ru.pelraro.data.cmd.database.GetFiltersCommand;
import ru.pelraro.data.cmd.database.GetUniqueSendersByIdsCmd;
import ru.pelraro.data.cmd.database.InsertAttachMoneyCmd;
import ru.pelraro.data.cmd.database.InsertPongUrlCommand;
import ru.pelraro.data.cmd.database.InsertUserProfileDataCommand;
import ru.pelraro.data.cmd.database.LoadAccountsInMailCacheCmd;
import ru.pelraro.data.cmd.database.LoadAliasesFromDbCmd;
import ru.pelraro.data.cmd.database.LoadCollectorsFromDbCmd;
import ru.pelraro.data.cmd.database.LoadMessageDbCmd;
import ru.pelraro.data.cmd.database.LoadOrderedFoldersForFilter;
import ru.pelraro.data.cmd.database.LoadThread;
import ru.pelraro.data.cmd.database.RemoveAccountDataFromCacheCommand;
import ru.pelraro.data.cmd.database.SaveMailMessageSummarize;
import ru.pelraro.data.cmd.database.SaveRecentSearchCmd;
import ru.pelraro.data.cmd.database.SelectAttachMoneyByMessageContent;
import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.database.SerialCommand;
import ru.pelraro.data.cmd.database.UpdateAttachMoney;
import ru.pelraro.data.cmd.database.UpdateAttachMoneyInternalState;
import ru.pelraro.data.cmd.database.UpdateFolderCommand;
import ru.pelraro.data.cmd.database.folders.mark.UpdateFolderMarkParams;
import ru.pelraro.data.cmd.database.folders.move.UpdateFolderMoveParams;
import ru.pelraro.data.cmd.database.pushfilters.LoadFiltersDbCommand;
import ru.pelraro.data.cmd.database.pushfilters.MarkGroupPushFilterDbCommand;
import ru.pelraro.data.cmd.database.pushfilters.MarkPushFilterDbCommand;
import ru.pelraro.data.cmd.database.pushfilters.MarkPushFilterItemDbCommand;
import ru.pelraro.data.cmd.database.summarize.SelectMailMessageSummarize;
import ru.pelraro.data.cmd.database.sync.DeleteAllPendingSyncActionDbCmd;
import ru.pelraro.data.cmd.fs.CleanLogCommand;
import ru.pelraro.data.cmd.fs.DeleteFilesCommand;
import ru.pelraro.data.cmd.image.LoadImageCommand;
import ru.pelraro.data.cmd.pin.CheckPinCommand;
import ru.pelraro.data.cmd.pin.SavePinCommand;
import ru.pelraro.data.cmd.server.AttachLinkLoadCommand;
import ru.pelraro.data.cmd.server.AttachesDownloadCmd;
import ru.pelraro.data.cmd.server.ChangeAvatarCommand;
import ru.pelraro.data.cmd.server.ChangePhoneCommand;
import ru.pelraro.data.cmd.server.ChangePhoneConfirmCommand;
import ru.pelraro.data.cmd.server.CheckPhoneCommand;
import ru.pelraro.data.cmd.server.CheckPhoneConfirmCommand;
import ru.pelraro.data.cmd.server.DeleteAccountCommand;
import ru.pelraro.data.cmd.server.DeleteAccountConfirmCommand;
import ru.pelraro.data.cmd.server.GetCloudInfoCommand;
import ru.pelraro.data.cmd.server.GetHostsFromDomainCommandGroup;
import ru.pelraro.data.cmd.server.GetUserDataCommand;
import ru.pelraro.data.cmd.server.GetUserDataResult;
import ru.pelraro.data.cmd.server.GetUserVerifiedPhone;
import ru.pelraro.data.cmd.server.GolangGetUserDataCommand;
import ru.pelraro.data.cmd.server.LoadSmartReplyCmd;
import ru.pelraro.data.cmd.server.LoadThreadSmartReplyCmd;
import ru.pelraro.data.cmd.server.MailCategoryFeedbackCommand;
import ru.pelraro.data.cmd.server.PaymentCheckCommand;
import ru.pelraro.data.cmd.server.RemoveTempFile;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.cmd.server.RequestSanitizeUrlCommand;
import ru.pelraro.data.cmd.server.RequestSyncCommand;
import ru.pelraro.data.cmd.server.SaveAttachmentsToCloudCommand;
import ru.pelraro.data.cmd.server.SimpleDependentStatusCmd;
import ru.pelraro.data.cmd.server.TerminateSessionsCommand;
import ru.pelraro.data.cmd.server.TokenResult;
import ru.pelraro.data.cmd.server.TokensSendCommand;
import ru.pelraro.data.cmd.server.TranslateLetterCommand;
import ru.pelraro.data.cmd.server.UserEditCommand;
import ru.pelraro.data.cmd.server.UserEditCommandFactory;
import ru.pelraro.data.cmd.server.UsersLastSeenRequest;
import ru.pelraro.data.cmd.server.ad.RbAdJsonRequest;
import ru.pelraro.data.cmd.server.ad.RbParams;
import ru.pelraro.data.cmd.server.summarize.MailSummarizeRequest;
import ru.pelraro.data.cmd.server.summarize.SummarizeParams;
import ru.pelraro.data.cmd.server.summarize.SummarizeRepository;
import ru.pelraro.data.cmd.database.LoadMailByLocalIdDbCmd;
import ru.pelraro.data.cmd.database.RemoveRecentSearchCmd;
import ru.pelraro.data.cmd.database.SaveMailContentDbCmd;
import ru.pelraro.data.cmd.database.SelectMailContentByLocalId;
import ru.pelraro.data.cmd.server.UploadToCloudCommand;
import ru.pelraro.data.cmd.server.RefreshUserDataCmd;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.AttachMoney;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxProfileExtKt;
import ru.pelraro.data.entities.MailboxProfileUtils;
import ru.pelraro.data.entities.PongUrl;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.SmartReplyInfo;
import ru.pelraro.data.sqlitehelper.SqliteHelper;
import ru.pelraro.error.NetworkConnectionException;
import ru.pelraro.error_resolver.interceptor.CommandFutureResult;
import ru.pelraro.filemanager.thumbsource.ThumbnailSource;
import ru.pelraro.imageloader.ImageLoader;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.js.AppendScriptsToMailBodyListener;
import ru.pelraro.js.JsScriptAppender;
import ru.pelraro.js.config.MailPalette;
import ru.pelraro.js.config.ScriptConfig;
import ru.pelraro.js.dependencies.MessageJsModuleEntryPoint;
import ru.pelraro.logic.auth.ChangeAuthTypeCommand;
import ru.pelraro.logic.cmd.AddFilterCmd;
import ru.pelraro.logic.cmd.AttachLinkCmd;
import ru.pelraro.logic.cmd.AttachScalesData;
import ru.pelraro.logic.cmd.CalcImageAttachSizes;
import ru.pelraro.logic.cmd.CheckFilterExistingCmd;
import ru.pelraro.logic.cmd.CountAllMessagesCommandGroup;
import ru.pelraro.logic.cmd.FiltersLoader;
import ru.pelraro.logic.cmd.FolderLoginCmd;
import ru.pelraro.logic.cmd.FoldersLoader;
import ru.pelraro.logic.cmd.GetMailMessageCmd;
import ru.pelraro.logic.cmd.GetSystemPropertiesCmd;
import ru.pelraro.logic.cmd.GooglePayCmd;
import ru.pelraro.logic.cmd.LogoutShrinkCommand;
import ru.pelraro.logic.cmd.MakeDebugDataZipArchiveCmd;
import ru.pelraro.logic.cmd.MarkOperation;
import ru.pelraro.logic.cmd.MoveAttachCommandDependentStatusCmd;
import ru.pelraro.logic.cmd.RefreshMoneyAttachesCmd;
import ru.pelraro.logic.cmd.RefreshUserDataAndMetaThreadsCommand;
import ru.pelraro.logic.cmd.RemoveSpamMessagesCommand;
import ru.pelraro.logic.cmd.ReplyMessageCmd;
import ru.pelraro.logic.cmd.SaveWebViewImageCmd;
import ru.pelraro.logic.cmd.ScheduleLocalPushPollingCmd;
import ru.pelraro.logic.cmd.SyncLocalChangesCommand;
import ru.pelraro.logic.cmd.SyncLockTask;
import ru.pelraro.logic.cmd.UndoController;
import ru.pelraro.logic.cmd.UpdateFilterCmd;
import ru.pelraro.logic.cmd.UpdateThumbnailsCommand;
import ru.pelraro.logic.cmd.UserEditCmd;
import ru.pelraro.logic.cmd.attachments.MoveAttachmentCommand;
import ru.pelraro.logic.cmd.attachments.MoveAttachmentToUriCommand;
import ru.pelraro.logic.cmd.attachments.SaveAttachmentToDownloads;
import ru.pelraro.logic.cmd.metathreads.EnableMetaThreadsOnServerCommand;
import ru.pelraro.logic.cmd.metathreads.NewEnableMetaThreadsOnServerCommand;
import ru.pelraro.logic.cmd.metathreads.SyncLocalMetaThreadOptionCommand;
import ru.pelraro.logic.cmd.sendmessage.DeleteAllSendMessageParamsCmdByLogin;
import ru.pelraro.logic.cmd.sendmessage.DeleteSendMessageParamsCmd;
import ru.pelraro.logic.cmd.sendmessage.PrepareAndInsertMessageParamsCmd;
import ru.pelraro.logic.cmd.sendmessage.SelectOutdatedSendingMessagesForNotification;
import ru.pelraro.logic.cmd.sendmessage.SelectSendMessagePersistParamsById;
import ru.pelraro.logic.cmd.sendmessage.SendMessageCmd;
import ru.pelraro.logic.cmd.attachments.CopyToFileCommand;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AttachInformation;
import ru.pelraro.logic.content.CloudInfoCreator;
import ru.pelraro.logic.content.ContactDataManager;
import ru.pelraro.logic.content.ContextualMailBoxFolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.EnumShareType;
import ru.pelraro.logic.content.FolderLogin;
import ru.pelraro.logic.content.FoldersManager;
import ru.pelraro.logic.content.ImageAttachSizesListener;
import ru.pelraro.logic.content.MailBoxFolderManager;
import ru.pelraro.logic.content.MailItemTransactionCategory;
import ru.pelraro.logic.content.MailManager;
import ru.pelraro.logic.content.MailPaymentsMeta;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.MetaTaxi;
import ru.pelraro.logic.content.MetaThreadManager;
import ru.pelraro.logic.content.OnAuthorizedCommandCompleted;
import ru.pelraro.logic.content.ParsedAddress;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.RequestError;
import ru.pelraro.logic.content.RequestErrorImpl;
import ru.pelraro.logic.content.SendMessageProgressDetachableStatus;
import ru.pelraro.logic.content.SendMessageProgressReceiver;
import ru.pelraro.logic.content.ThreadManager;
import ru.pelraro.logic.content.ThumbnailsRange;
import ru.pelraro.logic.content.UserMailCloudInfo;
import ru.pelraro.logic.content.VirtualFoldersContainer;
import ru.pelraro.logic.content.ad.AdsManager;
import ru.pelraro.logic.content.ad.impl.AdsManagerImpl;
import ru.pelraro.logic.content.feature.features.AttachmentsSearchFeature;
import ru.pelraro.logic.content.feature.features.MediaQueriesFeature;
import ru.pelraro.logic.content.feature.features.PrivacyPolicyFeature;
import ru.pelraro.logic.content.feature.features.ReceiveNewslettersFeature;
import ru.pelraro.logic.content.sync.ChangeMailCategoryParams;
import ru.pelraro.logic.content.sync.ChangeMetaThreadParams;
import ru.pelraro.logic.content.sync.DropCategoryParams;
import ru.pelraro.logic.content.sync.SyncActionTypeInfo;
import ru.pelraro.logic.content.sync.UpdateSnoozeParams;
import ru.pelraro.logic.folders.TrashFolderResolver;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.helpers.HelperType;
import ru.pelraro.logic.helpers.HelperUpdateTransaction;
import ru.pelraro.logic.helpers.HelpersRepository;
import ru.pelraro.logic.helpers.HelpersRepositoryImpl;
import ru.pelraro.logic.mailboxquotas.SharedPrefMailQuotasStorage;
import ru.pelraro.logic.mytarget.LoadMyTargetAdsCommand;
import ru.pelraro.logic.mytarget.MyTargetAdsManager;
import ru.pelraro.logic.personaldata.PersonalDataManagerImpl;
import ru.pelraro.logic.personaldata.PersonalDataProcessingManager;
import ru.pelraro.logic.plates.taxi.Result;
import ru.pelraro.logic.pushfilters.FilterAccessor;
import ru.pelraro.logic.pushfilters.PushFilter;
import ru.pelraro.logic.pushfilters.PushFilterEntity;
import ru.pelraro.logic.pushfilters.PushGroupFilterEntity;
import ru.pelraro.logic.repository.strategy.cache.LoadThreadRepresentationsCmd;
import ru.pelraro.logic.search.InsertMailsDbCommand;
import ru.pelraro.logic.sendmessage.NotificationType;
import ru.pelraro.logic.sendmessage.SendMailService;
import ru.pelraro.logic.shrink.TransferImpl;
import ru.pelraro.logic.sync.AppSettingsSync;
import ru.pelraro.logic.sync.ResolveTaxiPlateInfoCmd;
import ru.pelraro.logic.sync.SyncCancelledTransactionsWorker;
import ru.pelraro.logic.sync.SyncCommandBuilder;
import ru.pelraro.logic.cmd.LoadMailsParams;
import ru.pelraro.logic.sync.SyncMailsCommand;
import ru.pelraro.logic.content.RefreshAccounts;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.march.internal.work.WorkRequest;
import ru.pelraro.march.internal.work.WorkScheduler;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.pin.AccountManagerPinStorage;
import ru.pelraro.pin.PinCode;
import ru.pelraro.pin.check.CheckPinListener;
import ru.pelraro.pin.check.CheckPinStatus;
import ru.pelraro.pin.check.SavePinListener;
import ru.pelraro.search.portalwidget.PortalWidget;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.DependentStatusCmd;
import ru.pelraro.serverapi.MailCommandStatus;
import ru.pelraro.serverapi.ServerCommandEmailParams;
import ru.pelraro.serverapi.TornadoResponseProcessor;
import ru.pelraro.survey.network.GetSurveyJsonCommand;
import ru.pelraro.survey.network.GetSurveysAnswerTimeCommand;
import ru.pelraro.survey.network.SendAnswerCommand;
import ru.pelraro.ui.addressbook.base.AddressBookCache;
import ru.pelraro.ui.addressbook.base.BirthdayCache;
import ru.pelraro.ui.addressbook.base.LastSeenCache;
import ru.pelraro.ui.fragments.mailbox.DeleteAccountRepository;
import ru.pelraro.ui.fragments.mailbox.DeleteAccountRepositoryImpl;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;
import ru.pelraro.ui.fragments.mailbox.fastreply.ReplyContainer;
import ru.pelraro.ui.fragments.mailbox.newmail.filepicker.LoadThumbnailsCommand;
import ru.pelraro.ui.fragments.settings.BaseSettingsActivity;
import ru.pelraro.ui.fragments.settings.ThreadPreferenceActivity;
import ru.pelraro.ui.fragments.settings.ThreadPreferenceUtils;
import ru.pelraro.ui.promosheet.subscriptions.SubscriptionsPromoSheetPrefs;
import ru.pelraro.ui.settings.AccountPhoneSettingsActivity;
import ru.pelraro.util.ShortcutUpdater;
import ru.pelraro.util.CommandResultLogEvaluator;
import ru.pelraro.util.DirectoryRepository;
import ru.pelraro.util.ReferenceRepoFactory;
import ru.pelraro.util.ReferenceTableStateKeeper;
import ru.pelraro.util.config.MigrateToPostUtils;
import ru.pelraro.util.log.ConstraintsFactory;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.push.ClearNotificationParams;
import ru.pelraro.util.push.NotificationChannels;
import ru.pelraro.util.push.NotificationChannelsCompat;
import ru.pelraro.util.push.NotificationHandler;
import ru.pelraro.util.push.PushMessagesTransport;
import ru.pelraro.util.push.SettingsUtil;
import ru.pelraro.util.reporter.AbstractErrorReporter;
import ru.pelraro.utils.Locator;
import ru.pelraro.utils.TimeProvider;
import ru.pelraro.utils.TimeUtils;
import ru.pelraro.widget.AppWidgetHelper;

/**
 * Builds on CommonDataManager for the mailbox context, caches, command submission and the request
 * arbiter. It is also its own FoldersManager, so getFoldersManager hands out this same instance
 * rather than a separate object. The nested listener classes below turn command statuses into
 * listener calls, and the nested commands finish account removal on arbiter threads.
 */
public class DefaultDataManagerImpl extends CommonDataManager implements FoldersManager {
    /**
     * Shared with the static nested classes and the anonymous logout listeners through getLog(),
     * so their messages appear under this class's tag.
     */
    private static final Log log = Log.getLog("DefaultDataManagerImpl");
    private final AdsManager adsManager;

    /**
     * A copy-on-write set, so a listener may add or remove itself while notifyAccountLoggedIn or
     * notifyAccountSwitched is walking the set, and the walk sees a fixed snapshot.
     */
    private final Set<DataManager.AccountsChangeListener> accountsChangeListeners = new CopyOnWriteArraySet<>();
    /**
     * The sets below are plain HashSets that the notify methods walk directly. Adding the same
     * listener twice keeps one entry, and removing an unknown listener does nothing.
     */
    private final Set<DataManager.AccountsListChangeListener> accountsListChangeListeners = new HashSet<>();
    private final Set<DataManager.UserDataListener> userDataListeners = new HashSet<>();
    private final Set<DataManager.OnFolderNotExistsListener> folderNotExistsListeners = new HashSet<>();
    private final Set<FoldersUpdatedListener> foldersUpdatedListeners = new HashSet<>();
    /**
     * Handed out unchanged by getUndoController; this class never replaces it, so every caller
     * sees the same controller for the life of the manager.
     */
    private final UndoController undoController = new UndoController();
    /**
     * Built in field initializers. These run after super(...) returns but before the constructor
     * body, so the fields assigned in the body below are still null while these two managers are
     * constructed with this instance.
     */
    private final ThreadManager threadManager = new ThreadManagerImpl(this);
    private final MailManager mailManager = new MailManagerImpl(this);
    private final ThreadMessagesLoader threadMessagesLoader;
    private final AccountManagerPinStorage pinStorage;
    private final PersonalDataProcessingManager personalDataProcessingManager;
    private final ReloadFoldersStrategy reloadFoldersStrategy;
    private final MetaThreadManager metaThreadManager;
    private final MailBoxFolderManager mailBoxFolderManager;
    private final AppCloudInfoProvider cloudInfoProvider;
    private final FoldersRepository foldersRepository;
    private final TrashFolderResolver trashFolderResolver;
    private final DeleteAccountRepository deleteAccountRepository;
    private final ContactDataManager contactDataManager;

    /**
     * Order matters where one part reads another. requestArbiter, the caches and the access
     * checker come from the superclass constructor and are used by several parts built here. The
     * trash resolver is built before it is registered as a folders listener.
     */
    public DefaultDataManagerImpl(Application application, String account) {
        super(application, account);
        adsManager = new AdsManagerImpl(application);
        threadMessagesLoader = new ThreadMessagesLoader(this);
        pinStorage = new AccountManagerPinStorage(application);
        personalDataProcessingManager = new PersonalDataManagerImpl(application, this, requestArbiter, this);
        reloadFoldersStrategy = new ReloadFoldersStrategy();
        metaThreadManager = new AppMetaThreadManager(this);
        mailBoxFolderManager = new MailBoxFolderManagerImpl(this);
        cloudInfoProvider = new AppCloudInfoProvider(application.getApplicationContext());
        // Gets this instance twice, in two roles, together with the arbiter, the access checker,
        // the configuration repository, the shared folders cache and analytics.
        foldersRepository = new FoldersRepositoryImpl(
            this,
            this,
            application,
            requestArbiter,
            getAccessChecker(),
            ConfigurationRepository.from(getApplicationContext()),
            getCache().getFoldersCache(),
            MailAppDependencies.analytics(getApplicationContext()));
        trashFolderResolver = new TrashFolderResolver(getApplicationContext());
        // Registering the resolver is how it hears of each folder list passed to
        // notifyFoldersUpdated. isTrashHidden and isFolderVisible then ask it whether the active
        // login has a trash folder.
        addFoldersUpdatedListener(trashFolderResolver);
        deleteAccountRepository = new DeleteAccountRepositoryImpl(this, requestArbiter);
        // DataManagerChecker wraps this instance for the contact manager's own checks; the access
        // checker and arbiter are the same ones the rest of this class uses.
        contactDataManager = new ContactDataManagerImpl(application,
                getAccessChecker(),
                requestArbiter,
                this,
                new DataManagerChecker(this));
    }

    /**
     * Hands the filter list kept by AddFilterCmd to the listener as is; the list may be whatever
     * the command stored, including an empty one.
     */
    private static void deliverFilterCreateSuccess(List filter, DataManager.CreateFilterListener listener) {
        listener.onSuccess(filter);
    }

    /**
     * The checks run in a fixed order. When both flags are set, only onFilterAlreadyExists is
     * called. A failure with neither flag set ends in the plain onError, always with the same
     * sender text.
     */
    private static void deliverFilterCreateResult(AddFilterCmd command, String sendersInfo, DataManager.CreateFilterListener listener) {
        if (command.isFilterAlreadyExists()) {
            listener.onFilterAlreadyExists(sendersInfo);
        } else if (command.isFiltersLimitExceeded()) {
            listener.onFiltersLimitExceeded(sendersInfo);
        } else {
            listener.onError(sendersInfo);
        }
    }

    /**
     * Maps a finished AddFilterCmd. An OK status hands the command's filter list to onSuccess; any
     * other status goes through deliverFilterCreateResult, which picks the listener method from
     * the command's flags.
     */
    private static void handleAddFilterResult(DataManager.Callback callback, Command command) {
        AddFilterCmd cmd = (AddFilterCmd) command;
        final List filter = cmd.getFilters();
        if (NetworkCommand.statusOK(cmd.getResult())) {
            callback.handle((DataManager.Call<DataManager.CreateFilterListener>) listener -> deliverFilterCreateSuccess(filter, listener));
        } else {
            // The evaluator turns the failed command into the text passed to each failure
            // callback, so the listener can show which senders the rule was for.
            String sendersInfo = new CommandResultLogEvaluator().evaluate(cmd);
            callback.handle((DataManager.Call<DataManager.CreateFilterListener>) listener -> deliverFilterCreateResult(cmd, sendersInfo, listener));
        }
    }

    /**
     * Adapts a DataManager.Call to one known listener: the call runs straight on it, on the thread
     * that delivers the command result.
     */
    private static void invokeGetMessageListener(DataManager.OnGetMessageCompleteListener listener, DataManager.Call call) {
        call.call(listener);
    }

    /**
     * Maps a finished survey command to the value its future carries: the JSON string for an OK
     * status and null for any other status. Callers therefore see null rather than an error or
     * exception.
     */
    private static String extractSurveyJson(CommandStatus status) {
        if (!(status instanceof CommandStatus.OK)) {
            return null;
        }
        return ((GetSurveyJsonCommand.Result) status.getData()).getJson();
    }

    /**
     * Same mapping as extractSurveyJson, for the answer-time command: the answer time for an OK
     * status, null otherwise.
     */
    private static String extractSurveysAnswerTime(CommandStatus status) {
        if (!(status instanceof CommandStatus.OK)) {
            return null;
        }
        return ((GetSurveysAnswerTimeCommand.Result) status.getData()).getAnswerTime();
    }

    private static void deliverAttachMap(Map attaches, DataManager.LoadAttachListener listener) {
        listener.onAttachesLoaded(attaches);
    }

    /**
     * Four outcomes. An OK status whose data is a Map gives onAttachesLoaded. An OK status with
     * other data hits the ClassCastException and gives onError. ERROR_ATTACH_NOT_FOUND gives
     * onAttachNotFound. Any other status gives onError.
     */
    private static void handleLoadAttachResult(DataManager.Callback callback, Command command) {
        Object result = command.getResult();
        if (NetworkCommand.statusOK(result)) {
            Map attaches;
            try {
                // The cast is the only check on the data's type; a payload that is not a Map lands
                // in the catch and ends the method after reporting an error.
                attaches = (Map) ((CommandStatus.OK) result).getData();
            } catch (ClassCastException e1) {
                callback.handle((DataManager.Call<DataManager.LoadAttachListener>) DataManager.LoadAttachListener::onError);
                return;
            }
            callback.handle((DataManager.Call<DataManager.LoadAttachListener>) listener -> deliverAttachMap(attaches, listener));
        } else if (result instanceof MailCommandStatus.ERROR_ATTACH_NOT_FOUND) {
            callback.handle((DataManager.Call<DataManager.LoadAttachListener>) DataManager.LoadAttachListener::onAttachNotFound);
        } else {
            callback.handle((DataManager.Call<DataManager.LoadAttachListener>) DataManager.LoadAttachListener::onError);
        }
    }

    /**
     * The result is trusted only when the command is a DatabaseCommandGroup built around
     * LoadOrderedFoldersForFilter and its status is OK. Any other command class or status calls
     * onError, so the listener is told exactly once.
     */
    private static void handleLoadFoldersResult(FoldersManager.LoadFoldersListener listener, Command command) {
        if (!(command instanceof DatabaseCommandGroup) ||
            !((DatabaseCommandGroup) command).getCommandClass().equals(LoadOrderedFoldersForFilter.class) ||
            !DatabaseCommandBase.statusOK(command.getResult())) {

            listener.onError();
        } else {
            listener.onSuccess(((AsyncDbHandler.CommonResponse) command.getResult()).getList());
        }
    }

    /**
     * The summary text sits in the response's obj field, not in its list or item, and is cast to
     * String; a failed status calls onError instead.
     */
    private static void handleSummarizeDbResult(SummarizeRepository.DbCallback callback, Command command) {
        Object result = command.getResult();
        if (DatabaseCommandBase.statusOK(result)) {
            String summarize = (String) ((AsyncDbHandler.CommonResponse<?, ?>) result).getObj();
            callback.onSummarizeLoaded(summarize);
        } else {
            callback.onError();
        }
    }

    /**
     * Passes the addresses straight from ResolveTaxiPlateInfoCmd.getResult(), with no status check
     * and no error path to the listener.
     */
    private static void deliverTaxiAddresses(DataManager.TaxiAddressesListener listener, Command command) {
        listener.onAddressesResolved(((ResolveTaxiPlateInfoCmd) command).getResult());
    }

    private static void deliverThreadRepresentations(List result,
                                                   DataManager.LoadThreadRepresentationsListener listener) {
        listener.onSuccess(result);
    }

    /**
     * An OK database status hands the response list to onSuccess; any other status calls onError.
     * Both loadThreadRepresentations overloads share this mapping.
     */
    private static void handleThreadRepresentationsResult(DataManager.Callback callback, Command command) {
        if (DatabaseCommandBase.statusOK(command.getResult())) {
            List result = ((AsyncDbHandler.CommonResponse) command.getResult()).getList();
            callback.handle((DataManager.Call<DataManager.LoadThreadRepresentationsListener>) listener -> deliverThreadRepresentations(result, listener));
        } else {
            callback.handle((DataManager.Call<DataManager.LoadThreadRepresentationsListener>) DataManager.LoadThreadRepresentationsListener::onError);
        }
    }

    /**
     * A static forwarder to cleanUpAfterLogout. The static helpers like this one let the anonymous
     * logout listeners reach private instance methods through an explicit instance.
     */
    static void cleanUpAfterLogoutAll(DefaultDataManagerImpl instance) {
        instance.cleanUpAfterLogout();
    }

    private static void deliverDebugFile(File file, DataManager.MakeDebugDataListener listener) {
        listener.onDebugDataReady(file);
    }

    static void clearProfileData(DefaultDataManagerImpl instance, MailboxProfile profile) {
        instance.clearProfileLocalData(profile);
    }

    /**
     * A cancelled command reports an error even if a status was set. Otherwise only
     * CommandStatus.OK carries the archive, and its data is cast to File.
     */
    private static void handleMakeDebugDataResult(DataManager.Callback callback, Command command) {
        if (command.isCancelled() || !(command.getResult() instanceof CommandStatus.OK)) {
            callback.handle((DataManager.Call<DataManager.MakeDebugDataListener>) DataManager.MakeDebugDataListener::onError);
            return;
        }
        final File file = (File) ((CommandStatus) command.getResult()).getData();
        callback.handle((DataManager.Call<DataManager.MakeDebugDataListener>) listener -> deliverDebugFile(file, listener));
    }

    static Command createProfileTransport(DefaultDataManagerImpl instance, MailboxProfile profile) {
        return instance.createProfileTransportCommand(profile);
    }

    /**
     * Shared by moveAttachment and exportDatabase. The command's result is cast to CommandStatus,
     * so both commands must report one; an OK status hands its File to onSuccess.
     */
    private void handleDataFileResult(DataManager.Callback callback, Command command) {
        CommandStatus result = (CommandStatus) command.getResult();
        if (NetworkCommand.statusOK(result)) {
            final File file = (File) result.getData();
            callback.handle((DataManager.Call<DataManager.DataFileListener>) listener -> listener.onSuccess(file));
        } else {
            callback.handle((DataManager.Call<DataManager.DataFileListener>) DataManager.DataFileListener::onError);
        }
    }

    static Log getLog() {
        return log;
    }

    static LogoutShrinkCommand createLogoutShrinkCommand(DefaultDataManagerImpl instance) {
        return instance.createLogoutShrinkCommandInstance();
    }

    /**
     * A null listener drops the result. A Success result calls onPaymentSucceeded with the same
     * cents value the payment was made for, a cancelled command is silent, and any other result
     * calls onPaymentFailed.
     */
    private static void deliverGooglePayResult(DataManager.GooglePayListener listener, long cents, Command command) {
        Object commandResult = command.getResult();
        if (listener == null) {
            return;
        }
        if (commandResult instanceof ru.pelraro.kit.result.tools.Result.Success) {
            listener.onPaymentSucceeded(cents);
        } else if (!command.isCancelled()) {
            listener.onPaymentFailed(cents);
        }
    }

    static void saveUserProfileData(DefaultDataManagerImpl instance, GetUserDataResult data, OnCommandCompleted onCompleted) {
        instance.insertUserProfileData(data, onCompleted);
    }

    /**
     * Same shape as deliverGooglePayResult. An OK status reads the fee and currency from
     * PaymentCheckCommand.Result and echoes the cents back. A cancelled command reports nothing,
     * and other statuses call onFeeRequestFailed.
     */
    private static void deliverFeeRequestResult(DataManager.FeeRequestListener listener, long cents, Command command) {
        Object commandResult = command.getResult();
        if (listener == null) {
            return;
        }
        if (commandResult instanceof CommandStatus.OK) {
            PaymentCheckCommand.Result paymentCheckResult = (PaymentCheckCommand.Result) ((CommandStatus.OK) commandResult).getData();
            listener.onFeeReceived(paymentCheckResult.getFee(), paymentCheckResult.getCurrency(), cents);
        } else if (!command.isCancelled()) {
            listener.onFeeRequestFailed(cents);
        }
    }

    static void clearSmartLockCredentials(DefaultDataManagerImpl instance, MailboxContext context) {
        instance.clearSmartLockCredentials(context);
    }

    /**
     * The save result: an OK database status calls onSummarizeSaved, anything else calls onError.
     */
    private static void handleSummarizeSaveResult(SummarizeRepository.DbCallback callback, Command command) {
        if (DatabaseCommandBase.statusOK(command.getResult())) {
            callback.onSummarizeSaved();
        } else {
            callback.onError();
        }
    }

    static void dispatchAccountRemoved(DefaultDataManagerImpl instance, MailboxProfile profile) {
        instance.notifyAccountRemoved(profile);
    }

    private static void deliverSavedImageUri(Uri uri, DataManager.SaveWebViewImageListener listener) {
        listener.onImageSaved(uri);
    }

    static void saveUserDataAndNotify(DefaultDataManagerImpl instance, MailboxProfile profile, GetUserDataResult data) {
        instance.notifyUserDataRefreshed(profile, data);
    }

    /**
     * An OK status carries the saved image's Uri in its data; any other status calls onError on
     * the save listener.
     */
    private static void handleSaveWebViewImageResult(DataManager.Callback callback, Command command) {
        if (NetworkCommand.statusOK(command.getResult())) {
            final Uri uri = (Uri) ((CommandStatus) command.getResult()).getData();
            callback.handle((DataManager.Call<DataManager.SaveWebViewImageListener>) listener -> deliverSavedImageUri(uri, listener));
        } else {
            callback.handle((DataManager.Call<DataManager.SaveWebViewImageListener>) DataManager.SaveWebViewImageListener::onError);
        }
    }

    static void syncMetaThreadOption(DefaultDataManagerImpl instance, String login, boolean option, List folderLogins) {
        instance.syncLocalMetaThreadOption(login, option, folderLogins);
    }

    /**
     * Both outcomes carry the command's filter list. Success adds the filter id; failure adds the
     * text that CommandResultLogEvaluator derives from the command.
     */
    private void handleUpdateFilterResult(DataManager.Callback callback, Command command) {
        final UpdateFilterCmd cmd = (UpdateFilterCmd) command;
        final List filters = cmd.getFilters();
        if (NetworkCommand.statusOK(command.getResult())) {
            final String filterId = cmd.getFilterId();
            callback.handle((DataManager.Call<DataManager.UpdateFilterListener>) listener -> listener.updated(filters, filterId));
        } else {
            String sendersInfo = new CommandResultLogEvaluator().evaluate(command);
            callback.handle((DataManager.Call<DataManager.UpdateFilterListener>) listener -> listener.onError(filters, sendersInfo));
        }
    }

    /**
     * Forwards to requestForcedSync, which marks the given extras as forced and expedited before
     * the offline sync is requested.
     */
    static void requestOfflineData(DefaultDataManagerImpl instance, String login, Bundle extras) {
        instance.requestForcedSync(login, extras);
    }

    /**
     * Logs out several accounts in one pass. An empty list calls completeListener at once and
     * leaves the arbiter running. Otherwise image loading stops and the arbiter is stopped.
     * onStopped then clears each account's local state on the main thread, and onArbiterState
     * deletes the accounts' stored data and shrinks the database on the arbiter. completeListener
     * is called in a finally block, so it runs however that part ends.
     */
    public void logoutAccounts(List contexts, DataManager.LogoutLastAccountListener logoutListener,
            DataManager.LogoutAccountAsyncListener asyncListener, DataManager.OnCompleteListener completeListener) {
        if (contexts.isEmpty()) {
            completeListener.onCompleted();
            return;
        }
        log.d("Logout begin");
        stopImageLoader();
        stopRequestArbiterAndRun(new DataManager.RequestArbiterStateListener() {
            @Override
            public void onStopped() {
                // Accounts are handled in list order. For each: Smart Lock credentials, account
                // cache and local data are cleared, and the quota and promo-sheet preferences are
                // removed. The manager then switches away from the account before the listeners
                // hear that it was removed.
                for (MailboxContext context : (List<MailboxContext>) contexts) {
                    clearSmartLockCredentials(DefaultDataManagerImpl.this, context);
                    DefaultDataManagerImpl.this.clearAccountState(context);
                    clearProfileData(DefaultDataManagerImpl.this, context.getProfile());
                    String login = context.getProfile().getLogin();
                    getLog().d("remove boxQuotas keys from shared pref");
                    // Per-login preference stores: each account's mail quotas and subscriptions
                    // promo-sheet state are cleared here, on the main thread, before the switch.
                    new SharedPrefMailQuotasStorage(DefaultDataManagerImpl.this.getApplicationContext(), login).clear();
                    new SubscriptionsPromoSheetPrefs(DefaultDataManagerImpl.this.getApplicationContext(), login).clear();
                    getLog().d("Switching to next account");
                    // switchToNextAccount picks the first remaining account that is not this one.
                    // A null result means no account is left, so the global cleanup runs once for
                    // this context.
                    MailboxProfile profile = switchToNextAccount(DefaultDataManagerImpl.this, context.getProfile());
                    getLog().d("Switched to account " + profile);
                    if (profile == null) {
                        cleanUpAfterLogoutAll(DefaultDataManagerImpl.this);
                    }
                    if (logoutListener != null) {
                        // The boolean tells the listener whether another account is left to show
                        // after this one is gone.
                        logoutListener.onLogout(context.getProfile(), profile != null);
                    }
                    dispatchAccountRemoved(DefaultDataManagerImpl.this, context.getProfile());
                }
            }

            @Override
            public void onArbiterState(ExecutorSelector selector) {
                getLog().d("Starting async part of logout");
                if (asyncListener != null) {
                    asyncListener.onAsyncLogoutStarted();
                }
                // The group is filled in an instance initializer when onArbiterState runs, which
                // is after onStopped has removed the accounts. The getProfile() check below
                // therefore sees the state left by the switches.
                CommandGroup command = new CommandGroup() {
                    {
                        Application applicationContext = DefaultDataManagerImpl.this.getApplicationContext();
                        for (MailboxContext context : (List<MailboxContext>) contexts) {
                            MailboxProfile profile = context.getProfile();
                            // Per account, in this order: the profile row, the stored user profile
                            // data, the cached account data and the pending sync actions. The
                            // image cache follows if a loader exists, and then the transport's
                            // logout command.
                            addCommand(new DeleteProfileCommand(applicationContext, profile));
                            addCommand(new ClearUserProfileDataCommand(applicationContext, profile.getLogin()));
                            addCommand(new RemoveAccountDataFromCacheCommand(DefaultDataManagerImpl.this.getOriginalCache(),
                                    profile.getLogin()));
                            addCommand(new DeleteAllPendingSyncActionDbCmd(applicationContext, profile.getLogin()));
                            ImageLoader loader = Locator.from(applicationContext).locate(ImageLoaderRepository.class)
                                    .getImageLoader(profile.getLogin());
                            if (loader != null) {
                                addCommand(loader.createClearCommand());
                            }
                            addCommand(createProfileTransport(DefaultDataManagerImpl.this, profile));
                            // With no active profile left, the file-log directory and the temp
                            // directory are cleaned as well. The check sits inside the loop, so
                            // these commands are added once per context.
                            if (DefaultDataManagerImpl.this.getMailboxContext().getProfile() == null) {
                                DirectoryRepository repository = DirectoryRepository.from(DefaultDataManagerImpl.this.getApplicationContext());
                                File fileLogDirectory = repository.getFileLogDirectory();
                                addCommand(new CleanLogCommand(fileLogDirectory));
                                addCommand(new DeleteFilesCommand(Collections.singletonList(repository.getTempDirectory())));
                            }
                        }
                    }
                };
                try {
                    ObservableFuture<Unit> future = null;
                    try {
                        // getOrThrow blocks this arbiter thread until the whole group is done. The
                        // observer runs on the main thread and refreshes the widget's unread count
                        // only while accounts remain.
                        command.execute(selector).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
                            @Override
                            public void onComplete() {
                                getLog().d("Async part of login is complete");
                                if (DefaultDataManagerImpl.this.getAccounts().size() != 0) {
                                    getLog().d("Request arbitor not stopped: still have accounts");
                                    getLog().d("Recalculation widget counters after logout");
                                    AppWidgetHelper.updateUnreadCount(DefaultDataManagerImpl.this.getApplicationContext(),
                                            DefaultDataManagerImpl.this.getAllAccountsUnreadCount());
                                }
                            }
                        }).getOrThrow();
                        // The shrink starts only after the group finished without throwing. It
                        // waits at most one minute; on timeout its future is cancelled, and any
                        // other exception is only logged.
                        future = createLogoutShrinkCommand(DefaultDataManagerImpl.this).execute(selector);
                        future.getOrThrow(1L, TimeUnit.MINUTES);
                    } catch (TimeoutException e) {
                        getLog().e("Shrink after logout timeout", e);
                        if (future != null) {
                            future.cancel();
                        }
                    } catch (Exception e) {
                        getLog().e("Shrink after logout exception", e);
                    }
                } finally {
                    // Runs on success, timeout and failure alike, so the caller always hears that
                    // the asynchronous part ended.
                    completeListener.onCompleted();
                }
            }
        }, false);
    }

    static void loadVerifiedPhone(DefaultDataManagerImpl instance, MailboxContext context) {
        instance.loadVerifiedPhone(context);
    }

    /**
     * Logs out one account together with every account bound to it as a child. The screens first
     * get a LOGOUT progress status for its login. onStopped clears local state for each account in
     * the list, but switches accounts and tells the logout listener once, for the given account.
     * onArbiterState deletes the stored data, runs the transport command if one was given, and
     * shrinks the database.
     */
    private void logoutAccount(MailboxContext context, Command transportCommand, DataManager.LogoutLastAccountListener listener,
            DataManager.LogoutAccountAsyncListener asyncListener) {
        log.d("Logout begin");
        Locator.from(getApplicationContext()).locate(SendMessageProgressReceiver.class)
                .updateProgress(SendMessageProgressDetachableStatus.builder().login(context.getProfile().getLogin())
                .notificationType(NotificationType.LOGOUT).build());
        stopImageLoader();
        // findChildAccounts returns a fresh list, so adding the parent here touches no shared
        // state; the parent ends up last in it.
        List<MailboxContext> contexts = findChildAccounts(context);
        contexts.add(context);
        stopRequestArbiterAndRun(new DataManager.RequestArbiterStateListener() {
            @Override
            public void onStopped() {
                for (MailboxContext accountContext : contexts) {
                    clearSmartLockCredentials(accountContext);
                    clearAccountState(accountContext);
                    clearProfileLocalData(accountContext.getProfile());
                }
                // Only the given account's profile decides the next account. The children's local
                // data has already been cleared in the loop above.
                MailboxProfile nextProfile = switchToNextAccount(context.getProfile());
                if (nextProfile == null) {
                    cleanUpAfterLogout();
                }
                if (listener != null) {
                    listener.onLogout(context.getProfile(), nextProfile != null);
                }
                // The removal listeners hear of every account in the list, children first, after
                // the logout listener.
                for (MailboxContext accountContext : contexts) {
                    notifyAccountRemoved(accountContext.getProfile());
                }
            }

            @Override
            public void onArbiterState(ExecutorSelector selector) {
                if (asyncListener != null) {
                    asyncListener.onAsyncLogoutStarted();
                }
                CommandGroup group = new CommandGroup();
                Application applicationContext = getApplicationContext();
                for (MailboxContext accountContext : contexts) {
                    MailboxProfile profile = accountContext.getProfile();
                    group.addCommand(new DeleteProfileCommand(applicationContext, profile));
                    group.addCommand(new ClearUserProfileDataCommand(applicationContext, profile.getLogin()));
                    group.addCommand(new RemoveAccountDataFromCacheCommand(getOriginalCache(), profile.getLogin()));
                    group.addCommand(new DeleteAllPendingSyncActionDbCmd(applicationContext, profile.getLogin()));
                }
                // Only logout() passes a transport command. logoutProfile passes null, so no
                // logout command for the profile is queued on that path.
                if (transportCommand != null) {
                    group.addCommand(transportCommand);
                }
                // The same one-minute shrink limit as logoutAccounts. No completion listener
                // exists on this path, so failures end in the log.
                ObservableFuture<Unit> future = null;
                try {
                    group.execute(selector).getOrThrow();
                    future = createLogoutShrinkCommandInstance().execute(selector);
                    future.getOrThrow(1L, TimeUnit.MINUTES);
                } catch (TimeoutException e) {
                    log.e("Shrink after logout timeout", e);
                    if (future != null) {
                        future.cancel();
                    }
                } catch (Exception e) {
                    log.e("Shrink after logout exception", e);
                }
            }
        }, false);
    }

    static MailboxProfile switchToNextAccount(DefaultDataManagerImpl instance, MailboxProfile toDelete) {
        return instance.switchToNextAccount(toDelete);
    }

    /**
     * Builds a credential for the login with no password and a client for the Credentials API.
     * connect() returns at once; the save and the disabling of auto sign-in happen later in
     * SmartLockLogoutConnectionCallback.onConnected, which then disconnects the client.
     */
    private void clearSmartLockCredentials(MailboxContext context) {
        String login = context.getProfile().getLogin();
        Credential credential = new Credential.Builder(login).setPassword(null).build();
        SmartLockLogoutConnectionCallback callback = new SmartLockLogoutConnectionCallback();
        GoogleApiClient client = new GoogleApiClient.Builder(getApplicationContext()).addConnectionCallbacks(callback)
                .addOnConnectionFailedListener(callback).addApi(Auth.CREDENTIALS_API).build();
        SmartLockLogoutConnectionCallback.setClient(callback, client);
        SmartLockLogoutConnectionCallback.setCredential(callback, credential);
        client.connect();
    }

    /**
     * A package-level entry to buildRequestError, used by the nested listeners and the
     * phone-confirmation handlers.
     */
    static RequestError mapRequestError(CommandStatus status) {
        return buildRequestError(status);
    }

    /**
     * The mark stays on the account-manager entry. An account that is still listed and marked when
     * the init command runs is cleaned up by LogoutRetryCommandGroup.
     */
    private void markProfileAsDeleting(MailboxProfile profile) {
        Authenticator.markAccountForDeletion(Authenticator.getAccountManagerWrapper(getApplicationContext()),
                new Account(profile.getLogin(), "com.my.mail"));
    }

    private void notifyAccountRemoved(MailboxProfile profile) {
        for (DataManager.AccountsListChangeListener listener : accountsListChangeListeners) {
            listener.onAccountRemoved(profile);
        }
    }

    /**
     * The filter's move target must pass the folder checks. getFolderById may return null when
     * that folder is not cached yet, and then a folder load is also started for the current
     * profile.
     */
    private void updateFilterFolders(AccessCallBackHolder holder, FilterParameters parameters) {
        MailBoxFolder[] folders = {getFolderById(holder, parameters.getMoveFolderId())};
        getAccessChecker().checkFolders(folders);
    }

    private void notifyAccountLoggedIn(MailboxProfile profile) {
        for (DataManager.AccountsChangeListener listener : accountsChangeListeners) {
            listener.onAccountLoggedIn(profile);
        }
    }

    /**
     * The folder is resolved through getFolderById, so the id is looked up among the current
     * profile's folders before the authorized and folder-access checks run.
     */
    private void checkFolderAccess(AccessCallBackHolder holder, long folderId) {
        getAccessChecker().checks().authorized().folderAccess(getFolderById(holder, folderId));
    }

    /**
     * Calls onAccountLoggedOut on each AccountsChangeListener. logout() uses it for the active
     * profile before the logout itself starts.
     */
    private void notifyAccountSwitched(MailboxProfile profile) {
        for (DataManager.AccountsChangeListener listener : accountsChangeListeners) {
            listener.onAccountLoggedOut(profile);
        }
    }

    /**
     * The global cleanup once no account is left: widget counters, the VKAuthenticator session,
     * each push transport, the observers, the saved profiles, the banners flag and the portal
     * widget, in that order.
     */
    private void cleanUpAfterLogout() {
        log.d("Clearing widget counter");
        AppWidgetHelper.clearCounters(getApplicationContext());
        log.d("Unregister push transports");
        Collection<PushMessagesTransport> pushMessagesTransports = ((MailApplication) getApplicationContext())
                .getPushComponent().getPushMessagesTransports();
        VKAuthenticator.INSTANCE.logout();
        // Each transport from the push component is unregistered in turn.
        for (PushMessagesTransport transport : pushMessagesTransports) {
            transport.unregister();
        }
        log.d("Unregister observers");
        unregisterAll();
        log.d("Deleting saved profiles");
        deleteSavedProfiles();
        log.d("Clearing banners downloads flag");
        // setBannersDownloadFlag writes banners_download as true.
        setBannersDownloadFlag();
        log.d("Changing mail Info in PortalWidget");
        PortalWidget.INSTANCE.updateMailInfo(getApplicationContext());
    }

    private void notifyFolderNotExists() {
        for (DataManager.OnFolderNotExistsListener listener : folderNotExistsListeners) {
            listener.onFolderNotExists();
        }
    }

    /**
     * Per-account local cleanup on the main thread. Notifications and the address-book cache are
     * cleared for this login only, but the last-seen and birthday caches are cleared whole. The
     * account is marked for deletion before it leaves the caches and the account manager. Its send
     * work is cancelled, its notification channels deleted, and the browser session set to
     * whichever profile is active at this point.
     */
    private void clearProfileLocalData(MailboxProfile profile) {
        String login = profile.getLogin();
        log.d("Clearing notifications");
        NotificationHandler handler = NotificationHandler.from(getApplicationContext());
        handler.clearErrorNotification(login);
        // Clears the notifications built for this login, next to the error notification cleared
        // just above.
        handler.clearNotification(new ClearNotificationParams.Builder(login).build());
        log.d("Cleaning up address book cache");
        AddressBookCache.clear(login);
        log.d("Cleaning up last seen info cache");
        LastSeenCache.clear();
        log.d("Cleaning up birthday cache");
        BirthdayCache.clear();
        log.d("Marking profile as deleting");
        markProfileAsDeleting(profile);
        log.d("Removing account from cache");
        removeAccountFromCache(profile);
        log.d("Removing default subscript");
        BaseSettingsActivity.removeSubscript(getApplicationContext(), login);
        // removeAccount is given no callback and no handler, so its outcome is not observed here.
        removeSystemAccount(profile);
        SendMailService.cancelForAccount(getApplicationContext(), login);
        log.d("Removing shortcuts with contacts");
        removeContactShortcuts();
        log.d("Removing notification channels for " + login);
        NotificationChannels channels = NotificationChannelsCompat.from(getApplicationContext());
        // Both per-login channels go: new-message and calendar notifications.
        channels.deleteNewMessageUserChannel(login);
        channels.deleteCalendarNotificationChannel(login);
        log.d("Set up session in browser cookie");
        setupBrowserSession();
    }

    private void notifyAccountAdded(MailboxProfile profile) {
        for (DataManager.AccountsListChangeListener listener : accountsListChangeListeners) {
            listener.onAccountAdded(profile);
        }
    }

    /**
     * Written with apply(), so the value reaches disk asynchronously while readers in this process
     * already see it.
     */
    private void setBannersDownloadFlag() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putBoolean("banners_download", true);
        editor.apply();
    }

    /**
     * Each UserDataListener hears first; the analytics event follows once all of them have
     * returned.
     */
    private void notifyUserDataRefreshed(MailboxProfile profile, GetUserDataResult data) {
        for (DataManager.UserDataListener listener : userDataListeners) {
            listener.onUserDataRefreshed(profile, data);
        }
        reportUserDataRefreshed();
    }

    /**
     * Ties the listener to the context's profile for the authorization handling in
     * OnAuthorizedCommandCompleted. Cancelled commands do not reach completed.
     */
    private OnAuthCommandCompletedWithListener wrapAuthListener(AccessCallBackHolder holder, OnCommandCompleted completed,
            MailboxContext context) {
        return new OnAuthCommandCompletedWithListener(holder, context.getProfile(), this, completed);
    }

    /**
     * Fire-and-forget: the local copy of the server's meta-thread option and its folder logins is
     * written with no completion listener.
     */
    private void syncLocalMetaThreadOption(String login, boolean option, List folderLogins) {
        submitCommand(new SyncLocalMetaThreadOptionCommand(getApplicationContext(),
                new SyncLocalMetaThreadOptionCommand.Params(login, option, folderLogins)));
    }

    /**
     * The transport comes from the current mailbox context, while the logout command it builds is
     * for the given profile.
     */
    private Command createProfileTransportCommand(MailboxProfile profile) {
        return MailboxProfileExtKt.createTransport(getMailboxContext()).createLogoutCommand(getApplicationContext(), profile);
    }

    /**
     * Two caches hold the account: the raw cache keyed by the MailboxProfile class and login, and
     * the accounts cache keyed by login.
     */
    private void removeAccountFromCache(MailboxProfile profile) {
        getOriginalCache().remove(MailboxProfile.class, profile.getLogin());
        getCache().getAccountsCache().remove(profile.getLogin());
    }

    /**
     * The login is the current profile's; the message and folder ids come from the header.
     */
    private GetMailMessageCmd.Params buildMailMessageParams(HeaderInfo info, SelectMailContent.ContentType[] types) {
        return new GetMailMessageCmd.Params(info.getMailMessageId(), getMailboxContext().getProfile().getLogin(), types, info.getFolderId());
    }

    /**
     * The account-manager entry uses the login as name and com.my.mail as type, the same pair used
     * everywhere in this class.
     */
    private void removeSystemAccount(MailboxProfile profile) {
        Account account = new Account(profile.getLogin(), "com.my.mail");
        Authenticator.getAccountManagerWrapper(getApplicationContext()).removeAccount(account, null, null);
    }

    /**
     * Shared by both insert paths. A saved row, meaning an OK status and a count above zero, is
     * handed to SendMailService and then to onParamsSaved. An OK status with a count of zero is
     * treated like a failure and calls onError.
     */
    private OnCommandCompleted sendMessageCallback(DataManager.Callback callback) {
        return new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (DatabaseCommandBase.statusOK(command.getResult())
                        && ((AsyncDbHandler.CommonResponse) command.getResult()).getCount() > 0) {
                    final SendMessagePersistParamsImpl item = (SendMessagePersistParamsImpl) ((AsyncDbHandler.CommonResponse) command.getResult())
                            .getItem();
                    // The saved letter goes out in the account's send work.
                    SendMailService.send(getApplicationContext(), item.getAccount(), item.getId());
                    callback.handle(new DataManager.Call<DataManager.SendMessageListener>() {
                        @Override
                        public void call(DataManager.SendMessageListener listener) {
                            listener.onParamsSaved(item);
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.SendMessageListener>() {
                        @Override
                        public void call(DataManager.SendMessageListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        };
    }

    /**
     * Works on a LinkedList copy, so removal through the iterator leaves the list passed in
     * untouched; in loadFolders that list comes from the folders cache. Only folders whose share
     * type is HIDE are dropped.
     */
    private List removeHiddenFolders(List folders) {
        List result = new LinkedList<>(folders);
        Iterator iterator = result.iterator();
        while (iterator.hasNext()) {
            if (((MailBoxFolder) iterator.next()).getShareType() == EnumShareType.HIDE) {
                iterator.remove();
            }
        }
        return result;
    }

    /**
     * Builds the shrink that runs after logout. The sender-karma period becomes a time window in
     * milliseconds, for example 30 days gives TimeUnit.DAYS.toMillis(30) = 2,592,000,000 ms. That
     * window, the entity list and the insert-or-ignore switch from the shrink configuration go to
     * TransferImpl.
     */
    private LogoutShrinkCommand createLogoutShrinkCommandInstance() {
        SqliteHelper dataBaseHelper = (SqliteHelper) OrmContentProvider.getDataBaseHelper(getApplicationContext(),
                MailContentProvider.AUTHORITY);
        Configuration configuration = ConfigurationRepository.from(getApplicationContext()).getConfiguration();
        int timePeriodInDays = configuration.getSenderKarmaSettings().getTimePeriodInDays();
        TimeProvider provider = TimeUtils.Time.from(getApplicationContext());
        TransferImpl transfer = new TransferImpl(SqliteHelper.getEntities(),
                new TransferImpl.TransferParams(provider, TimeUnit.DAYS.toMillis(timePeriodInDays)),
                configuration.getShrinkConfig().isDbInsertOrIgnoreEnabled(), getApplicationContext());
        return new LogoutShrinkCommand(getApplicationContext(), dataBaseHelper, transfer);
    }

    private void deleteSavedProfiles() {
        CurrentAccountUtils.clearSavedProfiles(getApplicationContext());
    }

    /**
     * withFlags decides whether the expedited flag is touched at all. requestSync passes false and
     * leaves it unset. requestSyncWithFlags passes true and sets it only when both the caller and
     * the configuration's isUseExpeditedSettingsForForceSync allow it.
     */
    private void requestSyncInternal(Account account, String authority, Bundle extras, boolean withFlags, boolean expedited) {
        RequestSyncCommand.Params params = new RequestSyncCommand.Params(account, authority, extras);
        if (withFlags) {
            ConfigurationRepository repository = ConfigurationRepository.from(getApplicationContext());
            params.setExpedited(expedited && repository.getConfiguration().isUseExpeditedSettingsForForceSync());
        }
        // Runs directly on the located RequestArbiter; nothing observes the result.
        new RequestSyncCommand(getApplicationContext(), params)
                .execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
    }

    /**
     * Order matters: the two specific statuses are checked before the data. Example: a status
     * whose data is an Integer gives generalError, and one whose data is an ErrorForFlurry gives
     * withMessage with its string id and message. Any other status also falls back to
     * generalError.
     */
    private static RequestError buildRequestError(CommandStatus status) {
        if (status instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
            return RequestErrorImpl.retryLimitExceeded();
        }
        if (status instanceof MailCommandStatus.ATTEMPTS_EXCEEDED) {
            return RequestErrorImpl.attemptsExceeded();
        }
        if (status.getData() instanceof Integer) {
            return RequestErrorImpl.generalError();
        }
        if (status.getData() instanceof TornadoResponseProcessor.ErrorForFlurry) {
            TornadoResponseProcessor.ErrorForFlurry data = (TornadoResponseProcessor.ErrorForFlurry) status.getData();
            return RequestErrorImpl.withMessage(data.mErrorStringId, data.mFlurryMessage);
        }
        return RequestErrorImpl.generalError();
    }

    /**
     * Changes the caller's Bundle: force and expedited are both set to true before the sync on the
     * offline authority for the login's account.
     */
    private void requestForcedSync(String login, Bundle extras) {
        Account account = new Account(login, "com.my.mail");
        extras.putBoolean("force", true);
        extras.putBoolean("expedited", true);
        requestSync(account, "com.my.mailbox.offline", extras);
    }

    /**
     * True once the shared folders cache holds folders for this login.
     */
    private boolean hasLoadedFolders(String login) {
        return getCache().getFoldersCache().hasFolders(login);
    }

    /** Trash is hidden while the active account's folders hold none. */
    private boolean isTrashHidden() {
        return !trashFolderResolver.hasTrash(getActiveLogin());
    }

    /**
     * Returns the cached folders, minus hidden ones, without waiting for the network. When
     * ReloadFoldersStrategy asks for it, a folder load for the current profile starts in the
     * background. With no current profile nothing is loaded.
     */
    private List loadFolders(AccessCallBackHolder holder) {
        getAccessChecker().checks().authorized();
        List<MailBoxFolder> all = getCache().getFoldersCache().getAll();
        MailboxContext mailboxContext = getMailboxContext();
        MailboxProfile profile = mailboxContext.getProfile();
        if (profile != null) {
            boolean foldersLoaded = hasLoadedFolders(profile.getLogin());
            if (reloadFoldersStrategy.needReloadFolders(all, foldersLoaded)) {
                submitLoadFoldersRequest(holder, mailboxContext, profile);
            }
        }
        return removeHiddenFolders(all);
    }

    /**
     * Access to the folder is checked before the command is built, and the listener is wrapped so
     * cancelled commands never reach completed.
     */
    private void requestMailMessage(AccessCallBackHolder holder, long folderId, GetMailMessageCmd.Params params,
            OnCommandCompleted completed, RequestInitiator initiator) {
        checkFolderAccess(holder, folderId);
        MailboxContext mailboxContext = getMailboxContext();
        OnAuthCommandCompletedWithListener listener = wrapAuthListener(holder, completed, mailboxContext);
        submitRequest(new GetMailMessageCmd(getApplicationContext(), mailboxContext, params, initiator), listener);
    }

    /**
     * Fire-and-forget: the verified-phone request for the context's account runs with no
     * completion listener.
     */
    private void loadVerifiedPhone(MailboxContext context) {
        Application applicationContext = getApplicationContext();
        submitCommand(new GetUserVerifiedPhone(applicationContext,
                new ServerCommandEmailParams(MailboxContextUtil.getAccountInfo(context, this),
                MailboxContextUtil.getFolderState(context)), MigrateToPostUtils.forPayments(applicationContext)));
    }

    private void reportUserDataRefreshed() {
        MailAppDependencies.analytics(getApplicationContext()).onUserDataRefreshed();
    }

    /**
     * Stops the arbiter, waiting up to 10 seconds, or not at all when takesTooLong is set.
     * onStopped runs on the main thread. Then, in a finally block so it happens even if onStopped
     * throws, the arbiter resumes and onArbiterState is queued on its SYNC executor.
     * startAsyncLogout relies on this order: it fills its group in onStopped and runs it in
     * onArbiterState.
     */
    private void stopRequestArbiterAndRun(final DataManager.RequestArbiterStateListener listener, boolean takesTooLong) {
        final RequestArbiter arbiter = Locator.locate(getApplicationContext(), RequestArbiter.class);
        final long timeout = takesTooLong ? 0L : 10L;
        new StopRequestArbiterCommand(arbiter, timeout, TimeUnit.SECONDS).execute(getMainExecutorSelector())
                .observe(Schedulers.mainThread(), new SuccessObserver<Boolean>() {
            @Override
            public void onDone(Boolean result) {
                try {
                    // A false result means the stop did not finish in time; the logout goes on
                    // regardless, only with a warning.
                    if (!result) {
                        getLog().w("One or more threads of RequestArbiter was frozen");
                    }
                    listener.onStopped();
                } finally {
                    arbiter.resume();
                    new OnRequestArbiterResumedCommand(listener).execute(arbiter);
                }
            }
        });
    }

    /**
     * A child is an account whose account-manager user data names this context's login as its
     * bound parent. The returned ArrayList is new and mutable, so logoutAccount can append the
     * parent.
     */
    private List findChildAccounts(MailboxContext context) {
        AccountManagerWrapper accountManagerWrapper = Authenticator.getAccountManagerWrapper(getApplicationContext());
        List list = new ArrayList<>();
        for (MailboxProfile profile : getAccounts()) {
            String parentLogin = accountManagerWrapper.getUserData(new Account(profile.getLogin(), "com.my.mail"),
                    "account_key_parent_control_bounded_parent_account");
            if (parentLogin != null && parentLogin.equals(context.getProfile().getLogin())) {
                list.add(new BaseMailboxContext(profile));
            }
        }
        return list;
    }

    /**
     * setAccount is called only when there is a current profile that differs from the next one. If
     * no other account exists, nextProfile is null and the current profile, if any, is replaced by
     * null.
     */
    private MailboxProfile switchToNextAccount(MailboxProfile profile) {
        MailboxProfile nextProfile = findOtherProfile(profile);
        MailboxProfile currentProfile = getMailboxContext().getProfile();
        if (currentProfile != null && !currentProfile.equals(nextProfile)) {
            setAccount(nextProfile);
        }
        return nextProfile;
    }

    /**
     * Copies six fields of the server result into a UserProfileData row and inserts it. completed
     * runs once the database group finishes, which is what lets callers notify listeners only
     * after the save.
     */
    private void insertUserProfileData(GetUserDataResult result, OnCommandCompleted completed) {
        UserProfileData data = new UserProfileData(result.getEmail(), result.getFirstName(), result.getLastName(),
                result.getBirthday(), result.getPhone(), result.isPhoneVerified());
        submitRequest(DatabaseCommandGroup.create(new InsertUserProfileDataCommand(getApplicationContext(), data)),
                completed);
    }

    /**
     * Returns false and changes nothing when force is off and the stored thread setting already
     * equals flag. Example: threads enabled, flag true and force false give false; with force true
     * the same state is sent anyway and true is returned. global() is added to the transaction for
     * the global variants.
     */
    private boolean updateThreadHelperOption(String account, boolean flag, HelpersRepository.UpdateOperationListener listener,
            boolean global, boolean force) {
        boolean enabled = ThreadPreferenceUtils.isThreadsEnabled(getApplicationContext(), account);
        if (!force && enabled == flag) {
            return false;
        }
        BaseMailboxContext context = new BaseMailboxContext(getAccount(account));
        HelperUpdateTransaction transaction = new HelperUpdateTransaction(HelperType.THREAD_HELPER.getIndex())
                .withState(flag);
        if (global) {
            transaction.global();
        }
        HelpersRepositoryImpl.getInstance(getApplicationContext()).update(context, transaction, listener);
        return true;
    }

    /**
     * Lets the appender write the scripted HTML into the callback.
     */
    private static void appendScriptsToBody(JsScriptAppender scriptAppender, MailPalette palette, ScriptConfig config, String html, AppendScriptsToMailBodyListener callback) {
        scriptAppender.appendScripts(palette, config, html, callback);
    }

    private static void deliverAttachSizes(AttachScalesData data, ImageAttachSizesListener listener) {
        listener.onSizesCalculated(data);
    }

    private static void deliverAttachSizesError(ImageAttachSizesListener listener) {
        listener.onError();
    }

    /**
     * A cancelled command reports an error. Otherwise the result itself is cast to
     * AttachScalesData; it is not read out of a status.
     */
    private static void handleCalcAttachSizesResult(DataManager.Callback callback, Command command) {
        if (!command.isCancelled()) {
            AttachScalesData result = (AttachScalesData) command.getResult();
            callback.handle((DataManager.Call<ImageAttachSizesListener>) listener -> deliverAttachSizes(result, listener));
        } else {
            callback.handle((DataManager.Call<ImageAttachSizesListener>) listener -> deliverAttachSizesError(listener));
        }
    }

    private static void deliverNewPhone(String newPhone, DataManager.ConfirmNewPhoneListener listener) {
        listener.onSuccess(newPhone);
    }

    private static void deliverNewPhoneError(RequestError error, DataManager.ConfirmNewPhoneListener listener) {
        listener.onFailed(error);
    }

    /**
     * OK carries the new phone in ChangePhoneConfirmCommand.Result; any other status becomes a
     * RequestError through buildRequestError.
     */
    private static void handleConfirmNewPhoneResult(DataManager.Callback callback, Command command) {
        CommandStatus result = (CommandStatus) command.getResult();
        if (NetworkCommand.statusOK(result)) {
            String newPhone = ((ChangePhoneConfirmCommand.Result) result.getData()).getNewPhone();
            callback.handle((DataManager.Call<DataManager.ConfirmNewPhoneListener>) listener -> deliverNewPhone(newPhone, listener));
        } else {
            RequestError error = buildRequestError(result);
            callback.handle((DataManager.Call<DataManager.ConfirmNewPhoneListener>) listener -> deliverNewPhoneError(error, listener));
        }
    }

    /**
     * Confirms the phone change for the named account, which need not be the active one. The
     * command travels inside an authorized request group built from that account's login and
     * folder state, and the wrapper drops the result of a cancelled command.
     */
    @Override
    public void confirmNewPhone(AccessCallBackHolder accessCallBackHolder, String account, String code, String phoneNumber,
            DataManager.Callback callback) {
        MailboxContext context = createMailboxContext(account);
        OnCommandCompleted completed = result -> handleConfirmNewPhoneResult(callback, result);
        ChangePhoneConfirmCommand command = new ChangePhoneConfirmCommand(getApplicationContext(),
                new DeleteAccountConfirmCommand.Params(context, this, code, phoneNumber),
                MigrateToPostUtils.forPhoneConfirm(getApplicationContext()));
        submitRequest(AuthorizedCommandImpl.createRequest(getApplicationContext(), MailboxContextUtil.getLogin(context),
                MailboxContextUtil.getFolderState(context), command),
                new OnAuthCommandCompletedWithListener(accessCallBackHolder, context.getProfile(), this, completed));
    }

    /**
     * Folder id 0 is set before the listeners hear that the folder is gone.
     */
    @Override
    public void resetFolder() {
        setFolderId(0L);
        notifyFolderNotExists();
    }

    @Override
    public void removeAccountsChangeListener(DataManager.AccountsChangeListener listener) {
        accountsChangeListeners.remove(listener);
    }

    /**
     * Defaults to false until setNewslattersCheckboxShown writes true.
     */
    @Override
    public boolean wasNewslattersCheckboxShown() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("was_shown_receive_newslatters_checkbox", false);
    }

    /**
     * Does nothing without an active profile. Otherwise listeners first hear onAccountLoggedOut,
     * and the transport's logout command is built now, while the profile is still active.
     */
    @Override
    public void logout(DataManager.LogoutLastAccountListener listener, DataManager.LogoutAccountAsyncListener asyncListener) {
        if (getMailboxContext().getProfile() != null) {
            notifyAccountSwitched(getMailboxContext().getProfile());
            // the account's own context: the live one loses its profile when the logout switches to the next account
            logoutAccount(new BaseMailboxContext(getMailboxContext().getProfile()), createProfileTransportCommand(getMailboxContext().getProfile()), listener, asyncListener);
        }
    }

    @Override
    public ThreadManager getThreadManager() {
        return threadManager;
    }

    /**
     * The flag lives in the account's account-manager user data; a missing value parses to false.
     */
    @Override
    public boolean isNewsletterAccepted(String account) {
        Account androidAccount = new Account(account, "com.my.mail");
        return Boolean.parseBoolean(Authenticator.getAccountManagerWrapper(getApplicationContext())
                .getUserData(androidAccount, "accept_receive_newsletter"));
    }

    /**
     * Runs straight on the request arbiter rather than through submitRequest; the caller gets the
     * future together with the command.
     */
    @Override
    public CommandFutureResult sanitizeUrl(RequestSanitizeUrlCommand.Params sanitizeParams) {
        getAccessChecker().checks().authorized();
        Application applicationContext = getApplicationContext();
        final Command command = new RequestSanitizeUrlCommand(applicationContext, sanitizeParams,
                MigrateToPostUtils.forSanitizeUrl(applicationContext));
        ObservableFuture future = command.execute(requestArbiter);
        return new CommandFutureResult<>(future, command);
    }

    /**
     * Queues a move of the folder into the trash folder as a sync action. The listener hears
     * onCompleted whatever the outcome, including a failed queueing.
     */
    @Override
    public void moveFolderToTrash(MailBoxFolder folder, final DataManager.Callback callback) {
        submitRequest(SyncActionTypeInfo.CHANGE_MAIL_FOLDER_MOVE.getAddActionsFactory()
                .create(getApplicationContext(), getMailboxContext(),
                UpdateFolderMoveParams.fromFolders(Collections.singletonList(folder), MailBoxFolder.trashFolderId())),
                new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                callback.handle(new DataManager.Call<DataManager.OnCompleteListener>() {
                    @Override
                    public void call(DataManager.OnCompleteListener listener) {
                        listener.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * The sizes are computed for the active mailbox; the returned Cancelable lets the caller stop
     * it, which then reports an error.
     */
    @Override
    public Cancelable calcImageAttachSizes(List attaches, final DataManager.Callback callback) {
        Command command = new CalcImageAttachSizes(getApplicationContext(), getMailboxContext(), attaches);
        return submitRequest(command, result -> handleCalcAttachSizesResult(callback, result));
    }

    /**
     * Owners are matched case-insensitively. A null owner keeps only folders with no owner.
     * Otherwise onlyChildren keeps each folder of that owner, and without it only those that also
     * have a parent are kept. Example: owner "a" and a folder with owner "A" and no parent: kept
     * with onlyChildren, dropped without it. Virtual folders are appended when withVirtual is set.
     */
    @Override
    public List getFilteredFolders(final AccessCallBackHolder accessCallBackHolder,
                                   final String owner, final boolean withVirtual,
                                   final boolean onlyChildren) {
        // loadFolders has already removed hidden folders and may have started a reload; the copy
        // keeps this loop off the returned list.
        List<MailBoxFolder> list = new ArrayList<>(loadFolders(accessCallBackHolder));
        List<MailBoxFolder> result = new ArrayList<>();
        for (MailBoxFolder folder : list) {
            String folderOwner = folder.getOwner();
            boolean bothWithoutOwner = owner == null && folderOwner == null;
            boolean sameOwner = owner != null && owner.equalsIgnoreCase(folderOwner);
            if (bothWithoutOwner || (onlyChildren ? sameOwner : (sameOwner && folder.hasParent()))) {
                result.add(folder);
            }
        }
        if (!withVirtual) {
            return result;
        }
        // The attachments-search feature flag of the active mailbox decides which virtual folders
        // are added.
        return VirtualFoldersContainer.addVirtualFolders(getApplicationContext(),
                getMailboxContext().isFeatureEnabled(AttachmentsSearchFeature.KEY, new Void[0]), result);
    }

    @Override
    public CommandFutureResult sendCategoryFeedback(MailCategoryFeedbackCommand.Params params) {
        getAccessChecker().checks().authorized();
        final Command command = new MailCategoryFeedbackCommand(getApplicationContext(), params, null,
                MigrateToPostUtils.forUserData(getApplicationContext()));
        ObservableFuture future = command.execute(requestArbiter);
        return new CommandFutureResult<>(future, command);
    }

    /**
     * The listener hears only of a successful insert; a failed one is silent.
     */
    @Override
    public void savePongUrl(String url, final DataManager.SavePongUrlListener listener) {
        Command command = new InsertPongUrlCommand(getApplicationContext(), new PongUrl(url));
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                Object result = command.getResult();
                if (command instanceof InsertPongUrlCommand && DatabaseCommandBase.statusOK(result)) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Both smart-reply methods share SmartReplyLoadedListener. This one asks for replies with the
     * typed text; cancelSmartReplies sends the same message id without text.
     */
    @Override
    public void loadSmartReplyForText(ReplyContainer replyContainer,
                                      String text,
                                      final DataManager.SmartReplyListener listener) {
        Command command = new LoadThreadSmartReplyCmd(getApplicationContext(), getMailboxContext(), replyContainer.getMessageId(), text);
        submitRequest(command, new SmartReplyLoadedListener(replyContainer, listener));
    }

    /**
     * Virtual ids never touch the cache. Without a profile the current account's cache answers and
     * nothing is loaded. With a profile, a cache miss starts a folder load for that profile and
     * this call still returns null.
     */
    @Override
    public MailBoxFolder getFolder(AccessCallBackHolder callBack, long folderId, MailboxProfile profileForGettingFolder) {
        if (VirtualFoldersContainer.isVirtual(folderId)) {
            return VirtualFoldersContainer.getVirtualFolder(folderId);
        }
        BufferedPerAccountCache cache = getCache().getFoldersCache();
        MailBoxFolder folder;
        if (profileForGettingFolder == null) {
            folder = (MailBoxFolder) cache.getForCurrentAccount(folderId);
        } else {
            String login = profileForGettingFolder.getLogin();
            folder = (MailBoxFolder) cache.getForAccount(folderId, login);

            if (folder == null) {
                submitLoadFoldersRequest(callBack, getMailboxContext(), profileForGettingFolder);
            }
        }
        return folder;
    }

    /**
     * Two configuration switches turn on the test pixel parameters. The callback gets the JSON
     * string on an OK status and onError on a retry-limit failure. The observer runs on
     * Schedulers.immediate().
     */
    @Override
    public void loadRbAds(final AdConfigProvider.OnAdLoadedCallback callback, List excludeContentUnitIds) {
        Application context = getApplicationContext();
        RbParams.Default params = RbParams.Default.from(context, excludeContentUnitIds);
        final Configuration.AdConfig adConfig = ConfigurationRepository.from(context).getConfiguration().getAdConfig();
        if (adConfig.getTestNewRbPixels()) {
            params.mTestNewRbPixels = 1;
        }
        if (adConfig.getForceRbPixels()) {
            params.mTestForceAllRbPixels = 1;
        }
        final RbAdJsonRequest request = new RbAdJsonRequest(context, params, MigrateToPostUtils.forAds(context));
        request.execute(requestArbiter).observe(Schedulers.immediate(), new CompleteObserver<CommandStatus<?>>() {
            @Override
            public void onComplete() {
                Object result = request.getResult();
                if (NetworkCommand.statusOK(result)) {
                    String jsonValue = (String) ((CommandStatus.OK) result).getData();
                    callback.onAdLoaded(jsonValue);
                } else if (result instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The account-manager flag is written only after the server accepts; any other status leaves
     * the flag as it was.
     */
    @Override
    public void setPrivacyAgreementAccepted(final MailboxContext context, boolean isAccepted) {
        UserEditCommandFactory commandFactory = new UserEditCommandFactory(getApplicationContext(), context);
        submitRequest(commandFactory.createPrivacyAgreementCommand(isAccepted), new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (command.getResult() instanceof CommandStatus.OK) {
                    Account account = new Account(context.getProfile().getLogin(), "com.my.mail");
                    Authenticator.getAccountManagerWrapper(DefaultDataManagerImpl.this.getApplicationContext())
                            .setUserData(account, "is_synced_account_acceptance_privacy_agreement", Boolean.toString(true));
                }
            }
        });
    }

    @Override
    public void setMailboxActive(MailboxContext mailboxContext, boolean active) {
        setAccountActive(mailboxContext.getProfile().getLogin(), active);
    }

    /**
     * Sets the login on the given object before queueing the insert, so the caller's instance is
     * changed.
     */
    @Override
    public void insertAttachMoney(AttachMoney attachMoney, String login) {
        attachMoney.setAccount(login);
        submitCommand(new InsertAttachMoneyCmd(getApplicationContext(), attachMoney));
    }

    /**
     * Fire-and-forget refresh of money attachments for the login and message, built with the
     * active mailbox context.
     */
    @Override
    public void refreshMoneyAttaches(String login, String message) {
        submitCommand(new RefreshMoneyAttachesCmd(getApplicationContext(), getMailboxContext(), login, message));
    }

    /**
     * Global and not forced: returns false when the stored threads setting already equals flag.
     */
    @Override
    public boolean setThreadsOptionGlobally(String account, boolean flag, HelpersRepository.UpdateOperationListener updateOperationListener) {
        return updateThreadHelperOption(account, flag, updateOperationListener, true, false);
    }

    /**
     * Sets the privacy-agreement sync flag to false for each account that getAccounts() returns.
     */
    @Override
    public void resetPrivacyAgreementForAll() {
        final AccountManagerWrapper accountManagerWrapper = Authenticator.getAccountManagerWrapper(getApplicationContext());
        for (MailboxProfile profile : getAccounts()) {
            Account account = new Account(profile.getLogin(), "com.my.mail");
            accountManagerWrapper.setUserData(account, "is_synced_account_acceptance_privacy_agreement", Boolean.toString(false));
        }
    }

    /**
     * Saves to the cloud as the active account, after the access check.
     */
    @Override
    public void saveAttachmentsToCloud(AccessCallBackHolder holder, final DataManager.Callback callback, Collection items, String destinationPath) {
        getAccessChecker().checks().authorized();
        MailboxContext mailboxContext = getMailboxContext();
        SaveAttachmentsToCloudCommand.Params params = new SaveAttachmentsToCloudCommand.Params(mailboxContext, this, items, destinationPath);
        submitCloudSave(mailboxContext, new SaveAttachmentsToCloudCommand(getApplicationContext(), params, MigrateToPostUtils.forCloud(getApplicationContext())), callback);
    }

    /**
     * Runs a save into the cloud signed for the context's account; the listener is a SaveAttachToCloudListener.
     */
    private void submitCloudSave(MailboxContext mailboxContext, SaveAttachmentsToCloudCommand save, final DataManager.Callback callback) {
        // The DependentStatusCmd wraps the save with the account's login and folder state. An OK
        // status hands over the saved files and cloud path, ERROR_CLOUD_IS_FULL gives onCloudFull,
        // and anything else gives onError.
        CommandGroup
                commandGroup = new DependentStatusCmd(getApplicationContext(), SaveAttachmentsToCloudCommand.class, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        commandGroup.addCommand(save);
        submitRequest(commandGroup, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                Object result = command.getResult();
                if (NetworkCommand.statusOK(result)) {
                    final SaveAttachmentsToCloudCommand.Result data = (SaveAttachmentsToCloudCommand.Result) ((CommandStatus.OK) result).getData();
                    callback.handle(new DataManager.Call<DataManager.SaveAttachToCloudListener>() {
                        @Override
                        public void call(DataManager.SaveAttachToCloudListener listener) {
                            listener.onSaved(data.getSavedFiles(), data.getCloudPath());
                        }
                    });
                } else if (result instanceof MailCommandStatus.ERROR_CLOUD_IS_FULL) {
                    callback.handle(new DataManager.Call<DataManager.SaveAttachToCloudListener>() {
                        @Override
                        public void call(DataManager.SaveAttachToCloudListener listener) {
                            listener.onCloudFull();
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.SaveAttachToCloudListener>() {
                        @Override
                        public void call(DataManager.SaveAttachToCloudListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Combines the media-queries feature flag with the asynchronous dark-mode setting and the
     * sneaky dark-mode flag from the web-view configuration.
     */
    @Override
    public ScriptConfig getScriptConfig() {
        Application applicationContext = getApplicationContext();
        DarkoshaConfig darkosha = ConfigurationRepository.from(applicationContext).getConfiguration()
                .getWebViewConfig().getDarkoshaConfig();
        return new ScriptConfig(
            isFeatureEnabled(MediaQueriesFeature.KEY, new Context[]{applicationContext}),
            darkosha.getDarkModeAsync().getJsRepresentation(),
            darkosha.getDarkModeSneaky());
    }

    @Override
    public void cancelSmartReplies(ReplyContainer replyContainer, final DataManager.SmartReplyListener listener) {
        Command command = new LoadSmartReplyCmd(getApplicationContext(), getMailboxContext(), replyContainer.getMessageId());
        submitRequest(command, new SmartReplyLoadedListener(replyContainer, listener));
    }

    /**
     * After the superclass call, a current profile sets the first-login flag if it is not set yet,
     * tells the logged-in listeners about that profile and sends an analytics event. Enabling sync
     * also tells the list listeners that the given profile was added.
     */
    @Override
    public void setAccountSyncEnabled(MailboxProfile profile, boolean isSyncEnabled) {
        super.setAccountSyncEnabled(profile, isSyncEnabled);
        if (getMailboxContext().getProfile() != null) {
            if (!wasLoggedIn()) {
                setWasLogin();
            }
            notifyAccountLoggedIn(getMailboxContext().getProfile());
            MailAppDependencies.analytics(getApplicationContext()).accountChanged();
        }
        if (isSyncEnabled) {
            notifyAccountAdded(profile);
        }
    }

    /**
     * Delegates to the inherited paymentRepository with the active mailbox context.
     */
    @Override
    public void deviceTokenUpdate(String token,
                                  long version,
                                  String appName,
                                  final DataManager.OnCompleteStatusListener completeStatusListener) {
        paymentRepository.registerDeviceToken(getMailboxContext(), token, version, appName, completeStatusListener);
    }

    @Override
    public PersonalDataProcessingManager getPersonalDataManager() {
        return personalDataProcessingManager;
    }

    /**
     * Refreshes the cloud info of the current mailbox through cloudInfoProvider.
     */
    @Override
    public void flushPendingUpdates() {
        cloudInfoProvider.refresh(getMailboxContext());
    }

    /**
     * After the superclass switch, the new profile's folders are requested with an empty access
     * holder, so no screen is notified of access problems.
     */
    @Override
    protected void switchProfile(MailboxProfile profile) {
        super.switchProfile(profile);
        submitLoadFoldersRequest(new AccessCallBackHolder(null, null), getMailboxContext(), profile);
    }

    @Override
    public boolean updateFolderFlag(String account, boolean flag, HelpersRepository.UpdateOperationListener updateOperationListener) {
        return updateThreadHelperOption(account, flag, updateOperationListener, false, false);
    }

    /**
     * Loads the stored filters of one login; a failed load reaches the listener as onError.
     */
    @Override
    public void loadFiltersForAccount(String login, final DataManager.Callback callback) {
        Command loadAccountFilterCommandGroup = DatabaseCommandGroup.create(new GetFiltersCommand(getApplicationContext(), login));
        submitRequest(loadAccountFilterCommandGroup, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (DatabaseCommandBase.statusOK(command.getResult())) {
                    final List list = ((AsyncDbHandler.CommonResponse) command.getResult()).getList();
                    callback.handle((DataManager.Call<DataManager.GetFiltersListener>) listener -> deliverFilters(list, listener));
                } else {
                    callback.handle((DataManager.Call<DataManager.GetFiltersListener>) DataManager.GetFiltersListener::onError);
                }
            }

            private void deliverFilters(List list, DataManager.GetFiltersListener listener) {
                listener.onSuccess(list);
            }
        });
    }

    /**
     * Queued as a sync action for the active mailbox; nothing reports back to the caller.
     */
    @Override
    public void changeMailCategory(final MailItemTransactionCategory category, final String value, boolean isAddAction) {
        final SyncActionTypeInfo syncActionInfo = SyncActionTypeInfo.CHANGE_MAIL_TRANSACTION_CATEGORY;
        ChangeMailCategoryParams params = new ChangeMailCategoryParams(category, isAddAction, value);
        Command addSyncAction = syncActionInfo.getAddActionsFactory().create(getApplicationContext(), getMailboxContext(), params);
        submitCommand(addSyncAction);
    }

    @Override
    public boolean isAccountAuthorized(String account) {
        return CommonDataManager.isAuthorized(getApplicationContext(), account);
    }

    @Override
    public void resetSyncSettings() {
        // Resets the settings-sync counters before asking for a settings sync of the active
        // profile.
        final AppSettingsSync sync = AppSettingsSync.from(getApplicationContext());
        sync.resetCounters();
        sync.requestSyncSettingsForAccount(getMailboxContext().getProfile());
    }

    /**
     * A null account cancels the syncs of this authority for every account.
     */
    @Override
    public void stopSync() {
        ContentResolver.cancelSync(null, "com.my.mailbox.offline");
    }

    @Override
    public DeleteAccountRepository getDeleteAccountRepository() {
        return deleteAccountRepository;
    }

    /**
     * Without a VKAuthenticator account, the token sent is the empty string. The command runs
     * straight on the arbiter.
     */
    @Override
    public CommandFutureResult requestVkCounters() {
        VKAuthenticator.VKAccount
                account = VKAuthenticator.INSTANCE.getAccount();
        String
                vk = (account != null) ? account.getToken() : "";
        VkCountersCmd.Params params = new VkCountersCmd.Params("messages", vk);
        Command command = new VkCountersCmd(getApplicationContext(), params);
        return new CommandFutureResult<>(command.execute(requestArbiter), command);
    }

    @Override
    public CommandFutureResult loadMyTargetAds(List slots) {
        Command loadMyTargetAdsCommand = new LoadMyTargetAdsCommand(getApplicationContext(), slots);
        return submitCommandResult(loadMyTargetAdsCommand);
    }

    /**
     * Runs the commands in one CommandGroup, in list order. Each element must be a Command, or the
     * cast throws before anything is submitted.
     */
    @Override
    public CommandFutureResult submitBatchCommands(List commands) {
        CommandGroup group = new CommandGroup();
        for (Object command : commands) {
            group.addCommand((Command) command);
        }
        return submitCommandResult(group);
    }

    /**
     * Sends a code to phoneNumber with the CHECK_PHONE target; the phone saved in
     * AccountPhoneSettingsActivity for that account goes along. RequestCommandListener turns the
     * answer into onCodeSent or onFailed.
     */
    @Override
    public void sendChangePhoneTokens(final AccessCallBackHolder accessCallBackHolder, final String account,
                                      final String phoneNumber, final DataManager.Callback callback) {
        final MailboxContext context = createMailboxContext(account);
        final OnCommandCompleted listener = new RequestCommandListener(callback);
        final Application applicationContext = getApplicationContext();
        final String deleteAccountPhone = AccountPhoneSettingsActivity.getSavedPhone(applicationContext, account);
        final TokensSendCommand tokenCommand = new TokensSendCommand(applicationContext, new TokensSendCommand.Params(context,
                this, phoneNumber, TokensSendCommand.Target.CHECK_PHONE, deleteAccountPhone), MigrateToPostUtils.forTokensSend(applicationContext));
        final Command commandGroup = AuthorizedCommandImpl.createRequest(applicationContext,
                MailboxContextUtil.getLogin(context),
                MailboxContextUtil.getFolderState(context),
                tokenCommand);
        submitRequest(commandGroup, new OnAuthCommandCompletedWithListener(accessCallBackHolder,
                context.getProfile(), this, listener));
    }

    /**
     * Wraps the local-changes sync in a SimpleDependentStatusCmd for the active mailbox and
     * returns its future with the command.
     */
    @Override
    public CommandFutureResult syncLocalChanges() {
        final SyncCommandBuilder syncCommandBuilder = SyncCommandBuilder.from(getApplicationContext());
        final SyncLocalChangesCommand syncLocalChanges = syncCommandBuilder.buildSyncLocalChanges(getMailboxContext());
        return submitCommandResult(new SimpleDependentStatusCmd<>(getApplicationContext(), getMailboxContext(), syncLocalChanges));
    }

    /**
     * The group uploads the file and then runs RemoveTempFile on the same path, so filePath must
     * point to a file that may be deleted afterwards. Progress goes to progressListener.
     */
    @Override
    public Cancelable changeAvatar(MailboxContext context, String filePath, ProgressListener progressListener, OnCommandCompleted listener) {
        Application applicationContext = getApplicationContext();
        CommandGroup commandGroup =
            new DependentStatusCmd(
                applicationContext,
                ChangeAvatarCommand.class,
                MailboxContextUtil.getLogin(context),
                MailboxContextUtil.getFolderState(context));
        commandGroup.addCommand(
            new ChangeAvatarCommand(
                applicationContext,
                new ChangeAvatarCommand.Params(
                    filePath,
                    MailboxContextUtil.getAccountInfo(context, this),
                    MailboxContextUtil.getFolderState(context)),
                progressListener,
                MigrateToPostUtils.forUserData(applicationContext)));
        commandGroup.addCommand(new RemoveTempFile(filePath));
        return submitRequest(commandGroup, listener);
    }

    /**
     * Returns early when the stored to-myself state already equals isEnable; the listener is not
     * called in that case.
     */
    @Override
    public void setToMyselfMetaThread(String activeLogin, boolean isEnable, HelpersRepository.UpdateOperationListener updateOperationListener) {
        boolean toMyselfState = ThreadPreferenceActivity.isToMyselfMetaThreadEnabled(getApplicationContext(), activeLogin);
        if (toMyselfState == isEnable) {
            return;
        }

        BaseMailboxContext mailboxContext = new BaseMailboxContext(getAccount(activeLogin));
        HelperUpdateTransaction update = new HelperUpdateTransaction(HelperType.TO_MYSELF_METATHREAD_HELPER.getIndex());
        update.withState(isEnable);
        HelpersRepositoryImpl.getInstance(getApplicationContext()).update(mailboxContext, update, updateOperationListener);
    }

    @Override
    public UserMailCloudInfo getUserCloudInfo(MailboxContext context) {
        return cloudInfoProvider.getCloudInfo(context);
    }

    /**
     * Only a successful load reaches the listener; a failed load is silent.
     */
    @Override
    public void loadAliases(final DataManager.Callback callback) {
        Command loadAliasesCommand = new LoadAliasesFromDbCmd(getApplicationContext());
        submitRequest(loadAliasesCommand, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                final Object result = command.getResult();
                if (DatabaseCommandBase.statusOK(result)) {
                    DataManager.Call call = new DataManager.Call<DataManager.LoadAliasesListener>() {
                        @Override
                        public void call(DataManager.LoadAliasesListener listener) {
                            listener.onCompleted(((AsyncDbHandler.CommonResponse) result).getList());
                        }
                    };
                    callback.handle(call);
                }
            }
        });
    }

    /**
     * The counters come from a full folder reload of the current mailbox.
     */
    @Override
    public void refreshCounters(DataManager.Callback callback) {
        loadMailboxFolders(getMailboxContext(), callback);
    }

    @Override
    public void logoutAccountsList(List mailboxContextsList, DataManager.LogoutLastAccountListener logoutListener, DataManager.LogoutAccountAsyncListener asyncListener, DataManager.OnCompleteListener completeListener) {
        logoutAccounts(mailboxContextsList, logoutListener, asyncListener, completeListener);
    }

    /**
     * Looks up stored HTML content by its start for the active login; only a successful lookup
     * reaches the listener.
     */
    @Override
    public void selectMailContent(AccessCallBackHolder accessCallBackHolder, String startString, long folderId, final DataManager.SelectMailContentListener callback) {
        checkFolderAccess(accessCallBackHolder, folderId);
        SelectMailContent.Params params = new SelectMailContent.Params(startString, getActiveLogin(), SelectMailContent.ContentType.HTML);
        Command command = new SelectMailContent(getApplicationContext(), params);
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (DatabaseCommandBase.statusOK(command.getResult())) {
                    final MailMessageContent result = (MailMessageContent) ((AsyncDbHandler.CommonResponse) command.getResult()).getItem();
                    callback.onContentLoaded(result);
                }
            }
        });
    }

    /**
     * folderId must parse as a long, or Long.parseLong throws before anything is submitted. The
     * listener hears only of a found item.
     */
    @Override
    public void loadMailContentById(AccessCallBackHolder holder, String folderId, long messageId, final DataManager.SelectMailContentListener listener) {
        checkFolderAccess(holder, Long.parseLong(folderId));
        submitRequest(new SelectMailContentByLocalId(getApplicationContext(), messageId), command -> {
            Object result = command.getResult();
            if (DatabaseCommandBase.statusOK(result) && ((AsyncDbHandler.CommonResponse) result).getItem() != null) {
                listener.onContentLoaded((MailMessageContent) ((AsyncDbHandler.CommonResponse) result).getItem());
            }
        });
    }

    /**
     * The fee check carries the active login; results go through deliverFeeRequestResult with the
     * cents unchanged.
     */
    @Override
    public Cancelable checkPayment(String peopleId, String purpose, String paymentCurrencyAbbr, final long cents, final DataManager.FeeRequestListener listener) {
        PaymentCheckCommand.Params params = new PaymentCheckCommand.Params(purpose, paymentCurrencyAbbr, peopleId,
                new AccountInfo(getActiveLogin(), this));
        Application context = getApplicationContext();
        final Command command = new PaymentCheckCommand(context, params, MigrateToPostUtils.forPayments(context));
        return submitRequest(command, result -> deliverFeeRequestResult(listener, cents, result));
    }

    @Override
    public boolean wasNewsletterSelected(String account) {
        Account androidAccount = new Account(account, "com.my.mail");
        return Boolean.parseBoolean(Authenticator.getAccountManagerWrapper(getApplicationContext())
                .getUserData(androidAccount, "was_selected_receive_newsletters"));
    }

    /**
     * Stores the summary text for the message id and reports through handleSummarizeSaveResult.
     */
    @Override
    public void summarizeMailMessage(String mailMessageId, String summarize, SummarizeRepository.DbCallback callback) {
        Command saveSummarize = new SaveMailMessageSummarize(getApplicationContext(), mailMessageId, summarize);
        submitRequest(saveSummarize, result -> handleSummarizeSaveResult(callback, result));
    }

    /**
     * Delegates by message id alone.
     */
    @Override
    public void summarizeMessage(String folderId, String messageId, SummarizeRepository.DbCallback callback) {
        summarizeMessage(messageId, callback);
    }

    /**
     * The archive is named debug_information_, then the current time as yyyy_MM_dd_HH_mm_ss, then
     * .zip. Locale.US keeps the digits and separators fixed whatever the device language.
     */
    @Override
    public Cancelable makeDebugDataArchive(DataManager.Callback callback) {
        final String ZIP_FILE_BASE_NAME = "debug_information_";
        final String ZIP_FILE_EXTENSION = ".zip";
        String dateFormat = "yyyy_MM_dd_HH_mm_ss";
        String date = new SimpleDateFormat(dateFormat, Locale.US).format(new Date());
        String archiveFileName = ZIP_FILE_BASE_NAME + date + ZIP_FILE_EXTENSION;
        ConstraintsFactory constraintsFactory = new ConstraintsFactory();
        Command command = new MakeDebugDataZipArchiveCmd(getApplicationContext(), archiveFileName, constraintsFactory);
        return submitRequest(command, result -> handleMakeDebugDataResult(callback, result));
    }

    /**
     * Copies the file to the chosen Uri through the ContentResolver. The command's status must be
     * a CommandStatus, and only an OK status reports success.
     */
    @Override
    public void moveAttachmentToUri(Uri destinationUri, File attachmentFile, AttachInformation attachInformation, final DataManager.Callback callback) {
        final Command command = new MoveAttachmentToUriCommand(
                getApplicationContext().getContentResolver(),
                new MoveAttachmentToUriCommand.Params(destinationUri, attachmentFile));
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                if (NetworkCommand.statusOK((CommandStatus) command.getResult())) {
                    callback.handle((DataManager.Call<DataManager.OnCompleteStatusListener>) DataManager.OnCompleteStatusListener::onSuccess);
                } else {
                    callback.handle((DataManager.Call<DataManager.OnCompleteStatusListener>) DataManager.OnCompleteStatusListener::onError);
                }
            }
        });
    }

    @Override
    public void saveAttachmentToFile(Uri src, File destination, AttachInformation attachInformation, DataManager.Callback callback) {
        // Copies from src into destination, reported through statusListener.
        submitRequest(new CopyToFileCommand(getApplicationContext().getContentResolver(), src, destination), statusListener(callback));
    }

    /**
     * Answers an OnCompleteStatusListener: onSuccess for an OK status of a file, server or database command, else
     * onError.
     */
    private static OnCommandCompleted statusListener(DataManager.Callback callback) {
        return command -> {
            final boolean ok = NetworkCommand.statusOK(command.getResult()) || DatabaseCommandBase.statusOK(command.getResult());
            callback.handle((DataManager.Call<DataManager.OnCompleteStatusListener>) listener -> {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            });
        };
    }

    /**
     * Loads thread representations by login and selection id; handleThreadRepresentationsResult
     * maps the outcome.
     */
    @Override
    public void loadThreadRepresentations(String login, String selectId, DataManager.Callback callback) {
        LoadThreadRepresentationsCmd.Params params = new LoadThreadRepresentationsCmd.Params(login, selectId);
        submitRequest(new LoadThreadRepresentationsCmd(getApplicationContext(), params),
            result -> handleThreadRepresentationsResult(callback, result));
    }

    /**
     * The listener is an OnCompleteListener, told at once.
     */
    @Override
    public void changeAccountPassword(String accountLogin, String accountPassword, DataManager.Callback callback) {
        // The password is written before the unauthorized flag is cleared and the account's cache
        // is dropped.
        AccountManagerWrapper wrapper = Authenticator.getAccountManagerWrapper(getApplicationContext());
        Account account = new Account(accountLogin, "com.my.mail");
        wrapper.setPassword(account, accountPassword);
        wrapper.setUserData(account, "key_unauthorized", null);
        clearAccountCache(accountLogin);
        callback.handle((DataManager.Call<DataManager.OnCompleteListener>) DataManager.OnCompleteListener::onCompleted);
    }

    @Override
    public void getHostsFromDomain(String domain, final DataManager.OnCompleteStatusListener completeListener) {
        // The listener is handed to the command group, which reports on it directly.
        Command getHostsCommand = new GetHostsFromDomainCommandGroup(getApplicationContext(), domain, completeListener);
        submitCommand(getHostsCommand);
    }

    /**
     * statusListener gets a Callback that runs each call straight on the listener.
     */
    @Override
    public void clearAccountData(String login, DataManager.OnCompleteStatusListener listener) {
        ReferenceRepoFactory repoFactory = ReferenceTableStateKeeper.from(getApplicationContext()).getReferenceRepoFactory();
        submitRequest(new ClearMailItemsDbCommand(getApplicationContext(), login, repoFactory), statusListener(call -> call.call(listener)));
    }

    @Override
    public void saveRecentSearch(RecentMailboxSearch recentMailboxSearch) {
        submitCommand(new SaveRecentSearchCmd(getApplicationContext(), recentMailboxSearch));
    }

    @Override
    public void removeRecentSearch(RecentMailboxSearch search) {
        submitCommand(new RemoveRecentSearchCmd(getApplicationContext(), search));
    }

    @Override
    public void resolveTaxiPlate(final LinkedHashMap embeddings, String query, MetaTaxi metaTaxi, final DataManager.TaxiAddressesListener listener) {
        Command command = new ResolveTaxiPlateInfoCmd(
                getMailboxContext(),
                query,
                getApplicationContext(),
                metaTaxi.getReadableAddress(),
                metaTaxi.getLocale(),
                embeddings);
        submitRequest(command, result -> deliverTaxiAddresses(listener, result));
    }

    /**
     * Reads the configuration from the Locator's repository. updateLocalPushPollingPeriod
     * schedules the same command with a configuration the caller supplies.
     */
    @Override
    public void schedulePushPolling() {
        final ConfigurationWithRawData configuration = Locator.from(getApplicationContext())
                .locate(ConfigurationRepository.class).getConfiguration();
        Command cmd = new ScheduleLocalPushPollingCmd(getApplicationContext(), configuration);
        submitCommand(cmd);
    }

    /**
     * A cached thread is returned at once. On a miss this returns null and starts a load. When the
     * loaded thread is found and access was not denied, the login change is announced with the
     * thread's account name.
     */
    @Override
    public MailThread getThread(AccessCallBackHolder callBackHolder, String threadId) {
        MailThread thread = getCache().getMailThreadsCache().getById(threadId);
        if (thread == null) {
            MailboxProfile profile = getMailboxContext().getProfile();
            String login = profile.getLogin();
            submitRequest(new LoadThread(getApplicationContext(), new AccountAndIdParams<>(threadId, login)),
                    new OnAuthorizedCommandCompleted(callBackHolder, profile, this) {
                @Override
                public void onCommandComplete(Command command) {
                    super.onCommandComplete(command);
                    if (isAccessDenied()) {
                        return;
                    }
                    AsyncDbHandler.CommonResponse<MailThread, Integer> response = (AsyncDbHandler.CommonResponse) ((LoadThread) command).getResult();
                    if (response != null && response.getItem() != null) {
                        DefaultDataManagerImpl.this.notifyLoginChanged(response.getItem().getAccountName());
                    }
                }
            });
        }
        return thread;
    }

    @Override
    public void changeMetaThread(long toFolderId, String threadsId, boolean addAction) {
        final SyncActionTypeInfo syncActionInfo = SyncActionTypeInfo.CHANGE_MAIL_META_THREAD;
        ChangeMetaThreadParams params = new ChangeMetaThreadParams(toFolderId, threadsId, addAction);
        Command addSyncAction = syncActionInfo.getAddActionsFactory().create(getApplicationContext(), getMailboxContext(), params);
        submitCommand(addSyncAction);
    }

    /**
     * Only the first message of a non-empty list is delivered; a null, failed or empty result
     * calls onError. The current profile must exist, as its login is read directly.
     */
    @Override
    public void getMailMessageHeader(final AccessCallBackHolder callBackHolder, String headerInfoId, final DataManager.Callback callback) {
        getAccessChecker().checks().authorized();
        String login = getMailboxContext().getProfile().getLogin();
        AccountAndIdParams params = new AccountAndIdParams<>(headerInfoId, login);
        submitRequest(new LoadMessageDbCmd(getApplicationContext(), params), new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                callback.handle(new DataManager.Call<DataManager.GetMailMessageHeaderListener>() {
                    @Override
                    public void call(final DataManager.GetMailMessageHeaderListener listener) {
                        AsyncDbHandler.CommonResponse result = (AsyncDbHandler.CommonResponse) command.getResult();
                        if (result != null &&
                                !result.isFailed() &&
                                result.getList() != null &&
                                !result.getList().isEmpty()) {
                            listener.onSuccess((MailMessage) result.getList().get(0));
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fire-and-forget removal of the account's mail items; the reference tables go through the
     * same repo factory used by clearAccountData.
     */
    @Override
    public void clearMailItems(final String accountName) {
        ReferenceRepoFactory repoFactory = ReferenceTableStateKeeper.from(getApplicationContext())
                .getReferenceRepoFactory();
        submitCommand(new ClearMailItemsDbCommand(getApplicationContext(), accountName, repoFactory));
    }

    /**
     * A login without an account on the device removes nothing.
     */
    @Override
    public void deleteLocalAccount(String login) {
        // Without a transport command and without a listener.
        MailboxProfile profile = getAccount(login);
        if (profile != null) {
            logoutProfile(profile, null);
        }
    }

    /**
     * Sends a code with the CHANGE_PHONE target: the old number as the phone and the new number as
     * the extra.
     */
    @Override
    public void confirmPhoneChangeSend(final AccessCallBackHolder accessCallBackHolder,
                                       final String account,
                                       final String oldPhoneNumber,
                                       final String newPhoneNumber,
                                       final DataManager.Callback callback) {
        final MailboxContext context = createMailboxContext(account);
        final OnCommandCompleted listener = new RequestCommandListener(callback);
        final Application applicationContext = getApplicationContext();
        final TokensSendCommand tokenCommand =
                new TokensSendCommand(applicationContext,
                        new TokensSendCommand.Params(context,
                                this,
                                oldPhoneNumber,
                                TokensSendCommand.Target.CHANGE_PHONE,
                                newPhoneNumber),
                        MigrateToPostUtils.forTokensSend(applicationContext));
        final Command commandGroup =
                AuthorizedCommandImpl.createRequest(applicationContext,
                        MailboxContextUtil.getLogin(context),
                        MailboxContextUtil.getFolderState(context),
                        tokenCommand);
        submitRequest(commandGroup, new OnAuthCommandCompletedWithListener(accessCallBackHolder,
                context.getProfile(), this, listener));
    }

    @Override
    public void uploadDeleteFile(File file) {
        // Deletes the file through a one-element list.
        submitCommand(new DeleteFilesCommand(Collections.singletonList(file)));
    }

    @Override
    public void deleteTempFile(File sourcePath) {
        submitCommand(new RemoveTempFile(sourcePath.getAbsolutePath()));
    }

    @Override
    public void removeUserDataListener(DataManager.UserDataListener userDataListener) {
        userDataListeners.remove(userDataListener);
    }

    @Override
    public void setNewslattersCheckboxShown() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putBoolean("was_shown_receive_newslatters_checkbox", true).apply();
    }

    @Override
    public void changePhoneNumber(final AccessCallBackHolder accessCallBackHolder, final String account,
                                  final String password, final String phoneNumber,
                                  final DataManager.Callback callback) {
        final MailboxContext context = createMailboxContext(account);
        final OnCommandCompleted listener = new RequestCommandListener(callback);
        final Application applicationContext = getApplicationContext();
        final ChangePhoneCommand changePhoneCommand = new ChangePhoneCommand(applicationContext,
                new ChangePhoneCommand.Params(context,
                        this,
                        password,
                        phoneNumber), MigrateToPostUtils.forPhone(applicationContext));
        final Command commandGroup = AuthorizedCommandImpl.createRequest(applicationContext,
                MailboxContextUtil.getLogin(context),
                MailboxContextUtil.getFolderState(context),
                changePhoneCommand);
        submitRequest(commandGroup, new OnAuthCommandCompletedWithListener(accessCallBackHolder,
                context.getProfile(), this, listener));
    }

    /**
     * The command's result is cast to ArrayList directly, with no status check.
     */
    @Override
    public void loadThumbnails(int limit, ThumbnailSource source, DataManager.Callback callback) {
        OnCommandCompleted listener = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                final ArrayList thumbnails = (ArrayList) command.getResult();
                callback.handle(new DataManager.Call<DataManager.LoadThumbnailsListener>() {
                    @Override
                    public void call(DataManager.LoadThumbnailsListener listener) {
                        listener.onThumbnailsLoaded(thumbnails);
                    }
                });
            }
        };
        submitRequest(new LoadThumbnailsCommand(limit, source), listener);
    }

    /**
     * The access check runs first; the caller gets the future with the command.
     */
    @Override
    public CommandFutureResult checkFilterExisting(FilterParameters parameters) {
        getAccessChecker().checks().authorized();
        MailboxContext context = getMailboxContext();
        Command command = new CheckFilterExistingCmd(getApplicationContext(), context, parameters);
        return submitCommandResult(command);
    }

    /**
     * The move-target folder is checked before submitting, and the result of a cancelled command
     * is dropped.
     */
    @Override
    public void updateFilter(String login, AccessCallBackHolder holder, FilterParameters parameters, String filterId, DataManager.Callback handler) {
        final MailboxContext context = createMailboxContext(login);
        OnCommandCompleted requestHandler = command -> handleUpdateFilterResult(handler, command);
        updateFilterFolders(holder, parameters);
        submitRequest(new UpdateFilterCmd(getApplicationContext(), context, parameters, filterId),
                new OnAuthCommandCompletedWithListener(holder, context.getProfile(), this, requestHandler));
    }

    /**
     * False until setWasLogin has been called.
     */
    @Override
    public boolean wasLoggedIn() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("was_login", false);
    }

    /**
     * The access check includes WRITE_EXTERNAL_STORAGE before the download is created; results go
     * through handleLoadAttachResult.
     */
    @Override
    public Cancelable downloadAttaches(Collection items, String fromName, String folderId, Uri uri, ProgressListener progressListener, DataManager.Callback callback) {
        getAccessChecker().checks().authorized().permission(Permission.WRITE_EXTERNAL_STORAGE);
        OnCommandCompleted listener = command -> handleLoadAttachResult(callback, command);
        return submitRequest(new AttachesDownloadCmd(getApplicationContext(), getMailboxContext(), items, fromName, folderId, uri, progressListener), listener);
    }

    @Override
    public void requestSyncWithFlags(Account account, String authority, Bundle extras, boolean expedited) {
        requestSyncInternal(account, authority, extras, true, expedited);
    }

    /**
     * Wraps the superclass init command so that accounts still marked for deletion are cleaned up
     * in the same run.
     */
    @Override
    protected Command createInitCommand() {
        return new LogoutRetryCommandGroup(super.createInitCommand());
    }

    /**
     * The listener is reached through a Callback that runs each call directly on it.
     */
    @Override
    public void getMailMessage(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator, final DataManager.OnGetMessageCompleteListener callback, SelectMailContent.ContentType... contentTypes) {
        loadMailMessageForCallback(holder, headerInfo, requestInitiator, call -> invokeGetMessageListener(callback, call), contentTypes);
    }

    @Override
    public void loadMessageContent(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator initiator, DataManager.OnGetMessageCompleteListener listener,
            SelectMailContent.ContentType... contentTypes) {
        getMailMessage(holder, headerInfo, initiator, listener, contentTypes);
    }

    @Override
    public UndoController getUndoController() {
        return undoController;
    }

    /**
     * OK carries the registration number from CheckPhoneConfirmCommand.Result; any other status is
     * mapped by buildRequestError.
     */
    @Override
    public void checkPhoneConfirm(final AccessCallBackHolder accessCallBackHolder,
                                  final String account,
                                  final String code,
                                  final String phoneNumber,
                                  final DataManager.Callback callback) {
        final MailboxContext context = createMailboxContext(account);
        final OnCommandCompleted listener = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                final CommandStatus result = (CommandStatus) command.getResult();
                if (result instanceof CommandStatus.OK) {
                    final String regNumber = ((CheckPhoneConfirmCommand.Result) result.getData()).getRegNumber();
                    callback.handle(new DataManager.Call<DataManager.CheckPhoneConfirmListener>() {
                        @Override
                        public void call(DataManager.CheckPhoneConfirmListener listener) {
                            listener.onSuccess(regNumber);
                        }
                    });
                } else {
                    final RequestError error = DefaultDataManagerImpl.mapRequestError(result);
                    callback.handle(new DataManager.Call<DataManager.CheckPhoneConfirmListener>() {
                        @Override
                        public void call(DataManager.CheckPhoneConfirmListener listener) {
                            listener.onFailed(error);
                        }
                    });
                }
            }
        };

        final CheckPhoneConfirmCommand confirmPhoneCommand =
                new CheckPhoneConfirmCommand(getApplicationContext(),
                        new DeleteAccountConfirmCommand.Params(context, this, code, phoneNumber),
                        MigrateToPostUtils.forPhoneConfirm(getApplicationContext()));
        final Command commandGroup =
                AuthorizedCommandImpl.createRequest(getApplicationContext(),
                        MailboxContextUtil.getLogin(context),
                        MailboxContextUtil.getFolderState(context),
                        confirmPhoneCommand);
        submitRequest(commandGroup, new OnAuthCommandCompletedWithListener(accessCallBackHolder,
                context.getProfile(), this, listener));
    }

    /**
     * Runs straight on the arbiter and returns the future with the command.
     */
    @Override
    public CommandFutureResult loadAliasesFromDb() {
        final Command command = new LoadAliasesFromDbCmd(getApplicationContext());
        return new CommandFutureResult<>(command.execute(requestArbiter), command);
    }

    @Override
    public CommandFutureResult submitUserDataRefresh() {
        return submitCommandResult(new RefreshUserDataCmd(getApplicationContext(), getMailboxContext()));
    }

    /**
     * The listener hears onCompleted whatever the outcome.
     */
    @Override
    public void savePin(PinCode pinCode, final SavePinListener listener) {
        SavePinCommand command = new SavePinCommand((MailApplication) getApplicationContext(), getPinStorage(), pinCode);
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                listener.onCompleted();
            }
        });
    }

    @Override
    public boolean hasCloudInfo(MailboxContext context) {
        return cloudInfoProvider.hasCloudInfo(context);
    }

    /**
     * Validity comes from the profile and its account-manager entry.
     */
    @Override
    public boolean isMailboxValid(MailboxContext mailbox) {
        return MailboxProfileUtils.isValid(mailbox.getProfile(), Authenticator.getAccountManagerWrapper(getApplicationContext()));
    }

    public void addFoldersUpdatedListener(FoldersUpdatedListener listener) {
        foldersUpdatedListeners.add(listener);
    }

    @Override
    public void addAccountsChangeListener(DataManager.AccountsChangeListener listener) {
        accountsChangeListeners.add(listener);
    }

    @Override
    public void addUserDataListener(DataManager.UserDataListener userDataListener) {
        userDataListeners.add(userDataListener);
    }

    /**
     * Passes the command's CheckPinStatus to the listener as is.
     */
    @Override
    public void checkPin(PinCode code, final CheckPinListener listener) {
        CheckPinCommand command = new CheckPinCommand(getPinStorage(), code);
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                CheckPinStatus status = ((CheckPinCommand) command).getResult();
                listener.onPinChecked(status);
            }
        });
    }

    /**
     * Both the account-manager validity and that login's privacy-policy feature must hold.
     */
    @Override
    public boolean isPrivacyPolicyAccepted(MailboxProfile profile) {
        return MailboxProfileUtils.isValid(profile, Authenticator.getAccountManagerWrapper(getApplicationContext())) &&
            isFeatureEnabled(profile.getLogin(), PrivacyPolicyFeature.KEY, new Void[0]);
    }

    /**
     * Three outcomes: OK hands over the content, NO_MSG calls onMessageNotFound, anything else
     * calls onError. Access to the header's folder is checked in requestMailMessage before the
     * command exists.
     */
    @Override
    public void loadMailMessageContent(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, final DataManager.Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes) {
        OnCommandCompleted requestListener = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (((GetMailMessageCmd) command).statusOK()) {
                    final MailMessageContent data = (MailMessageContent) ((CommandStatus.OK) command.getResult()).getData();
                    callback.handle(new DataManager.Call<DataManager.GetMailMessageListener>() {
                        @Override
                        public void call(DataManager.GetMailMessageListener listener) {
                            listener.onContentLoaded(data);
                        }
                    });
                } else if (command.getResult() instanceof MailCommandStatus.NO_MSG) {
                    callback.handle(new DataManager.Call<DataManager.GetMailMessageListener>() {
                        @Override
                        public void call(DataManager.GetMailMessageListener listener) {
                            listener.onMessageNotFound();
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.GetMailMessageListener>() {
                        @Override
                        public void call(DataManager.GetMailMessageListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        };
        GetMailMessageCmd.Params params = buildMailMessageParams(headerInfo, contentTypes);
        requestMailMessage(accessCallBackHolder, headerInfo.getFolderId(), params, requestListener, requestInitiator);
    }

    @Override
    public void loadMessageBody(AccessCallBackHolder holder, HeaderInfo headerInfo, DataManager.Callback callback, RequestInitiator initiator,
            SelectMailContent.ContentType... contentTypes) {
        loadMailMessageContent(holder, headerInfo, callback, initiator, contentTypes);
    }

    /**
     * OK calls onSuccess and anything else onError; nothing is stored locally here.
     */
    @Override
    public void changeNewsletterAgreement(AccessCallBackHolder accessCallBackHolder, String account, boolean receive, final DataManager.Callback callback) {
        final MailboxContext context = createMailboxContext(account);
        UserEditCommand command = new UserEditCommandFactory(getApplicationContext(), context).createNewslettersCommand(receive);
        OnCommandCompleted requestHandler = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (NetworkCommand.statusOK(command.getResult())) {
                    callback.handle(new DataManager.Call<DataManager.AgreeReceiveNewslettersListener>() {
                        @Override
                        public void call(DataManager.AgreeReceiveNewslettersListener listener) {
                            listener.onSuccess();
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.AgreeReceiveNewslettersListener>() {
                        @Override
                        public void call(DataManager.AgreeReceiveNewslettersListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        };
        submitRequest(new UserEditCmd(getApplicationContext(), context, command),
                new OnAuthCommandCompletedWithListener(accessCallBackHolder, context.getProfile(), this, requestHandler));
    }

    /**
     * Uses the unchecked wrapper, so the handler runs even for a cancelled command, as a non-OK
     * result.
     */
    @Override
    public Cancelable shareApp(AccessCallBackHolder accessCallBackHolder, Command command, final DataManager.Callback callback) {
        getAccessChecker().checks().authorized();
        OnCommandCompleted requestHandler = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (NetworkCommand.statusOK(command.getResult())) {
                    callback.handle((DataManager.Call<DataManager.ShareAppListener>) listener -> deliverShareSuccess(listener));
                } else {
                    callback.handle(new DataManager.Call<DataManager.ShareAppListener>() {
                        @Override
                        public void call(DataManager.ShareAppListener listener) {
                            listener.onError();
                        }
                    });
                }
            }

            private void deliverShareSuccess(DataManager.ShareAppListener listener) {
                listener.onSuccess();
            }
        };
        return submitRequest(AuthorizedCommandImpl.createRequest(getApplicationContext(),
                MailboxContextUtil.getLogin(getMailboxContext()),
                MailboxContextUtil.getFolderState(getMailboxContext()),
                command),
            new OnAuthCommandCompletedWithListenerUnchecked(accessCallBackHolder,
                getMailboxContext().getProfile(), this, requestHandler));
    }

    /**
     * Runs any command inside an authorized request for the active mailbox and reports through
     * statusListener.
     */
    @Override
    public Cancelable executeCommand(AccessCallBackHolder holder, Command command, DataManager.Callback callback) {
        getAccessChecker().checks().authorized();
        return submitRequest(AuthorizedCommandImpl.createRequest(getApplicationContext(), MailboxContextUtil.getLogin(getMailboxContext()),
                MailboxContextUtil.getFolderState(getMailboxContext()), command),
                new OnAuthCommandCompletedWithListener(holder, getMailboxContext().getProfile(), this, statusListener(callback)));
    }

    /**
     * The refresh command comes from the active mailbox's transport.
     */
    @Override
    public CommandFutureResult refreshAccountTransport() {
        getAccessChecker().checks().authorized();
        MailboxContext mailboxContext = getMailboxContext();
        Command command = MailboxProfileExtKt.createTransport(mailboxContext).createRefreshCommand(getApplicationContext(), mailboxContext);
        return submitCommandResult(command);
    }

    @Override
    public CommandFutureResult submitAccountsRefresh() {
        // Refreshes every account held in the accounts cache.
        return submitCommandResult(new RefreshAccounts(getApplicationContext(), getCache().getAccountsCache().getAll()));
    }

    @Override
    public void setNewslettersSelected(String login, boolean isSelected) {
        Account account = new Account(login, "com.my.mail");
        Authenticator.getAccountManagerWrapper(getApplicationContext())
                .setUserData(account, "was_selected_receive_newsletters", Boolean.toString(isSelected));
    }

    /**
     * A login without an account on the device changes nothing, and the only account stays the active one.
     */
    @Override
    public void setAccountActive(String login, boolean active) {
        MailboxProfile profile = getAccount(login);
        // Example with accounts a and b, a active: setAccountActive(a, false) switches to b,
        // setAccountActive(b, true) switches to b, and setAccountActive(b, false) changes nothing,
        // since b is not active.
        MailboxProfile next = profile == null || active ? profile : isAccountActive(login) ? findOtherProfile(profile) : null;
        if (next != null) {
            setAccount(next);
        }
    }

    @Override
    public void deleteAllSendMessageParams(String login) {
        Command deleteCommand = new DeleteAllSendMessageParamsCmdByLogin(getApplicationContext(), login);
        submitCommand(deleteCommand);
    }

    @Override
    public void cancelSend(long messageId) {
        submitCommand(new DeleteSendMessageParamsCmd(getApplicationContext(), messageId));
    }

    /**
     * SMS auth when the flag is set, password auth otherwise; the request carries no folder state.
     * The listener always hears the login and the requested flag.
     */
    @Override
    public void changeAuthType(String login, boolean isSmsAuthChecked, final DataManager.AccountAuthTypeChangeListener listener) {
        ChangeAuthTypeCommand.Params params = new ChangeAuthTypeCommand.Params(login, isSmsAuthChecked ? AuthType.SMS : AuthType.PASSWORD);
        Application context = getApplicationContext();
        Command changeAuthCommand = new ChangeAuthTypeCommand(context, params, MigrateToPostUtils.forAuthType(context));
        Command command = AuthorizedCommandImpl.createRequest(context, login, null, changeAuthCommand);
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (NetworkCommand.statusOK(command.getResult())) {
                    listener.onAuthTypeChanged(login, isSmsAuthChecked);
                } else {
                    listener.onAuthTypeChangeFailed(login, isSmsAuthChecked);
                }
            }
        });
    }

    /**
     * Delivers to each FoldersUpdatedListener, including the trash resolver registered in the
     * constructor.
     */
    @Override
    public void notifyFoldersUpdated(final List folders, final String login) {
        for (FoldersUpdatedListener l : foldersUpdatedListeners) {
            l.onFoldersUpdated(folders, login);
        }
    }

    @Override
    public CommandFutureResult translateLetter(TranslateLetterCommand.Params params) {
        getAccessChecker().checks().authorized();
        final Command command = new TranslateLetterCommand(getApplicationContext(), params, null,
                MigrateToPostUtils.forTranslate(getApplicationContext()));
        ObservableFuture future = command.execute(requestArbiter);
        return new CommandFutureResult<>(future, command);
    }

    /**
     * Forced, so the update is sent even when the stored setting already matches; the boolean
     * result is dropped.
     */
    @Override
    public void forceUpdateThreadsOptionGlobally(String account, boolean flag, HelpersRepository.UpdateOperationListener updateOperationListener) {
        updateThreadHelperOption(account, flag, updateOperationListener, true, true);
    }

    @Override
    public Date getPolicyAcceptanceDate() {
        return CommonDataManager.getPrivacyPolicyAcceptanceDate(getApplicationContext());
    }

    /**
     * A stored 0, which is also the default when nothing was saved, gives null.
     */
    @Override
    public Date getLastSyncDate() {
        long date = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("last_sync_date", 0L);
        return date != 0L ? new Date(date) : null;
    }

    @Override
    public boolean isNewslettersAvailable(MailboxProfile profile) {
        return MailboxProfileUtils.isValid(profile, Authenticator.getAccountManagerWrapper(getApplicationContext())) &&
            isFeatureEnabled(profile.getLogin(), ReceiveNewslettersFeature.KEY, new Void[0]);
    }

    /**
     * The map reports progress and passes the status through unchanged, so callers of the future
     * see the raw status.
     */
    @Override
    public CommandFutureResult submitSendMessage(long messageId) {
        SendMessageCmd command = new SendMessageCmd(getApplicationContext(), messageId);
        ObservableFuture future = command.execute(requestArbiter).map(status -> {
            reportSendProgress(command.getMessage(), status);
            return status;
        });
        return new CommandFutureResult<>(future, command);
    }

    /**
     * The screens hear whether the letter went out; nothing is told of a letter that had already left the outbox. Only
     * the server's answer refuses it; a server out of reach and a letter that could not be put together (a file gone)
     * leave it not sent.
     */
    private void reportSendProgress(SendMessagePersistParamsImpl message, Object status) {
        // Example: OK gives SENT, an ERROR status other than the retry-limit one gives REFUSED,
        // and the retry-limit status or any other non-OK status gives FAILED.
        if (message != null) {
            boolean refused = status instanceof CommandStatus.ERROR && !(status instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED);
            Locator.from(getApplicationContext()).locate(SendMessageProgressReceiver.class)
                    .updateProgress(SendMessageProgressDetachableStatus.builder().login(message.getAccount())
                    .notificationType(NetworkCommand.statusOK(status) ? NotificationType.SENT
                            : refused ? NotificationType.REFUSED : NotificationType.FAILED).build());
        }
    }

    /**
     * Non-OK statuses become null in the future.
     */
    @Override
    public CommandFutureResult loadSurveyJson(long surveyId) {
        getAccessChecker().checks().authorized();
        GetSurveyJsonCommand.Params params = new GetSurveyJsonCommand.Params(surveyId, MailboxContextUtil.getAccountInfo(getMailboxContext(), this),
                MailboxContextUtil.getFolderState(getMailboxContext()));
        Command command = new GetSurveyJsonCommand(getApplicationContext(), params, MigrateToPostUtils.forSurveys(getApplicationContext()));
        ObservableFuture future = command.execute(requestArbiter).map(status -> extractSurveyJson((CommandStatus) status));
        return new CommandFutureResult<>(future, command);
    }

    /**
     * A linear search over a blocking database load; login must not be null.
     */
    @Override
    public MailboxProfile getAccountFromDB(String login) {
        for (MailboxProfile profile : (List<MailboxProfile>) getAccountsFromDB()) {
            if (login.equals(profile.getLogin())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Blocks the calling thread until the arbiter finishes. A failed response, or an interrupted
     * or failed execution, gives an empty list.
     */
    @Override
    public List getAccountsFromDB() {
        RequestArbiter arbiter = Locator.locate(getApplicationContext(), RequestArbiter.class);
        Command<Void, AsyncDbHandler.CommonResponse<MailboxProfile, String>> command = new LoadAccountsInMailCacheCmd(getApplicationContext());
        try {
            AsyncDbHandler.CommonResponse<MailboxProfile, String> response = (AsyncDbHandler.CommonResponse) command.execute(arbiter)
                    .getOrThrow();
            if (!response.isFailed()) {
                return response.getList();
            }
        } catch (InterruptedException | ExecutionException e) {
            log.e(e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * The count listener is wrapped in the authorized listener for the active mailbox.
     */
    @Override
    public void getMessagesCount(AccessCallBackHolder holder, List mailIds, List threadIds, boolean isThreadsMode,
            DataManager.Callback callback) {
        submitRequest(new CountAllMessagesCommandGroup(getApplicationContext(), getMailboxContext(), mailIds, threadIds, isThreadsMode),
                wrapAuthListener(holder, new CountAllMessagesCommandGroupListener(callback), getMailboxContext()));
    }

    @Override
    public AccountManagerPinStorage getPinStorage() {
        return pinStorage;
    }

    @Override
    public boolean hasPinCode(String login) {
        return getPinStorage().hasPin(login);
    }

    /**
     * The same answer as hasPinCode.
     */
    @Override
    public boolean isPinProtected(String login) {
        return hasPinCode(login);
    }

    @Override
    public List getRealFolders(AccessCallBackHolder holder) {
        return loadFolders(holder);
    }

    /**
     * Uses the active login and the current folder id.
     */
    @Override
    public void getSenderNamesByIds(AccessCallBackHolder holder, List mailIds, List threadIds, DataManager.Callback callback) {
        MailboxContext mailboxContext = getMailboxContext();
        String login = mailboxContext.getProfile().getLogin();
        long folderId = mailboxContext.getFolderId();
        submitRequest(new GetUniqueSendersByIdsCmd(getApplicationContext(),
                new GetUniqueSendersByIdsCmd.Params(login, folderId, mailIds, threadIds)),
                wrapAuthListener(holder, new GetUniqueSendersByIdsDbCmdListener(callback), getMailboxContext()));
    }

    @Override
    public MailManager getMailManager() {
        return mailManager;
    }

    /**
     * The helper state is the opposite of isDisabled.
     */
    @Override
    public void setCreateEventFromEmailDisabled(boolean isDisabled, HelpersRepository.UpdateOperationListener listener) {
        String login = getMailboxContext().getProfile().getLogin();
        BaseMailboxContext context = new BaseMailboxContext(getAccount(login));
        HelperUpdateTransaction transaction = new HelperUpdateTransaction(HelperType.CREATE_EVENT_FROM_EMAIL_HELPER.getIndex());
        transaction.withState(!isDisabled);
        HelpersRepositoryImpl.getInstance(getApplicationContext()).update(context, transaction, listener);
    }

    /**
     * The command's result is cast to List and handed over as is.
     */
    @Override
    public void updateThumbnails(ThumbnailsRange range, final DataManager.Callback callback) {
        submitRequest(new UpdateThumbnailsCommand(range), new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                final List result = (List) command.getResult();
                callback.handle(new DataManager.Call<DataManager.UpdateThumbnailsListener>() {
                    @Override
                    public void call(DataManager.UpdateThumbnailsListener listener) {
                        listener.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Skipped when there is no active login.
     */
    @Override
    public void updatePaymentStatus(String paymentId, String mailId, Long date, MailPaymentsMeta.Status status,
            MailPaymentsMeta.Type type, int attempt) {
        String activeLogin = getActiveLogin();
        if (activeLogin != null) {
            paymentRepository.updatePaymentStatus(activeLogin, paymentId, mailId, date, status, type, attempt);
        }
    }

    @Override
    public void updateFolder(MailBoxFolder folder) {
        submitCommand(new UpdateFolderCommand(getApplicationContext(), folder));
    }

    /**
     * Without an active profile no request is made; otherwise the sync of authority is forced and
     * expedited.
     */
    @Override
    public void requestSyncForActiveAccount(String authority) {
        MailboxProfile profile = getMailboxContext().getProfile();
        if (profile != null) {
            Account account = new Account(profile.getLogin(), "com.my.mail");
            Bundle extras = new Bundle();
            extras.putBoolean("force", true);
            extras.putBoolean("expedited", true);
            requestSync(account, authority, extras);
        }
    }

    /**
     * No transport command and no async listener on this path.
     */
    @Override
    public void logoutProfile(MailboxProfile profile, DataManager.LogoutLastAccountListener listener) {
        logoutAccount(new BaseMailboxContext(profile), null, listener, null);
    }

    /**
     * Whatever the outcome, the item's Uri (push_filter_item followed by the id) is announced, and
     * the settings are sent for all accounts.
     */
    @Override
    public void markPushFilterItem(final PushFilter filterToUpdate, boolean toBeMarked) {
        submitRequest(new MarkPushFilterItemDbCommand(getApplicationContext(),
                new MarkPushFilterDbCommand.Param(filterToUpdate, toBeMarked)), new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                Uri uri =
                        PushFilterEntity.CONTENT_URI.buildUpon()
                        .appendPath("push_filter_item")
                        .appendEncodedPath(((Long) filterToUpdate.getId()).toString())
                        .build();
                DefaultDataManagerImpl.this.notifyResourceChangedAsync(uri);
                SettingsUtil.sendSettingsAllAccounts(DefaultDataManagerImpl.this.getApplicationContext());
            }
        });
    }

    /**
     * Group filters go through markGroupPushFilter, any other filter through markPushFilterItem.
     */
    @Override
    public void setPushFilterEnabled(PushFilter pushFilter, boolean enabled) {
        if (pushFilter instanceof PushGroupFilterEntity) {
            markGroupPushFilter(pushFilter, enabled);
        } else {
            markPushFilterItem(pushFilter, enabled);
        }
    }

    @Override
    public void addFolderNotExistsListener(DataManager.OnFolderNotExistsListener listener) {
        folderNotExistsListeners.add(listener);
    }

    @Override
    public CommandFutureResult loadSurveysAnswerTime(List surveyIds) {
        getAccessChecker().checks().authorized();
        Command command = new GetSurveysAnswerTimeCommand(getApplicationContext(),
                new GetSurveysAnswerTimeCommand.Params(surveyIds,
                MailboxContextUtil.getAccountInfo(getMailboxContext(), this),
                MailboxContextUtil.getFolderState(getMailboxContext())), MigrateToPostUtils.forSurveys(getApplicationContext()));
        ObservableFuture future = command.execute(requestArbiter).map(status -> extractSurveysAnswerTime((CommandStatus) status));
        return new CommandFutureResult<>(future, command);
    }

    /**
     * The user-data command depends on the new meta-threads setting. NO_AUTH or BAD_SESSION marks
     * the account unauthorized and clears its password. An OK result is saved, the meta-thread
     * option synced and the verified phone loaded. The callback hears onCompleted in every case,
     * without waiting for the save.
     */
    @Override
    public void refreshUserData(final MailboxContext context, final DataManager.Callback callback) {
        CommandGroup group = AuthorizedCommandImpl.createRequest(getApplicationContext(),
                MailboxContextUtil.getLogin(context), MailboxContextUtil.getFolderState(context));
        group.addCommand(ConfigurationRepository.from(getApplicationContext()).getConfiguration()
                .isNewMetaThreadsSettingsEnabled()
                ? new GolangGetUserDataCommand(getApplicationContext(), new GolangGetUserDataCommand.Params(context, this))
                : new GetUserDataCommand(getApplicationContext(), new GetUserDataCommand.Params(context, this)));
        submitRequest(group, new OnCommandCompleted() {
            private void deliverUserData(MailboxContext mailboxContext, GetUserDataResult result, Command command) {
                saveUserDataAndNotify(DefaultDataManagerImpl.this, mailboxContext.getProfile(), result);
            }

            private void setUnauthorizedData(Account account, Context appContext) {
                AccountManagerWrapper accountManagerWrapper = Authenticator.getAccountManagerWrapper(appContext.getApplicationContext());
                accountManagerWrapper.setPassword(account, null);
                accountManagerWrapper.setUserData(account, "key_unauthorized", "value_unauthorized");
                getLog().d("setUnauthorizedData  account = " + account);
            }

            @Override
            public void onCommandComplete(Command command) {
                if (!(command.getResult() instanceof NetworkCommandStatus.NO_AUTH)
                        && !(command.getResult() instanceof NetworkCommandStatus.BAD_SESSION)) {
                    if (command.getResult() instanceof CommandStatus.OK) {
                        final GetUserDataResult data = (GetUserDataResult) ((CommandStatus.OK) command.getResult()).getData();
                        // Listeners hear of the new data only after the profile row is saved.
                        saveUserProfileData(DefaultDataManagerImpl.this, data, saveCommand -> deliverUserData(context, data, saveCommand));
                        syncMetaThreadOption(DefaultDataManagerImpl.this, context.getProfile().getLogin(), data.isMetaThreadsEnabled(),
                                data.getMetaThreadFolders());
                        loadVerifiedPhone(DefaultDataManagerImpl.this, context);
                    }
                } else {
                    setUnauthorizedData(new Account(context.getProfile().getLogin(), "com.my.mail"),
                            DefaultDataManagerImpl.this.getApplicationContext());
                }
                if (callback != null) {
                    callback.handle((DataManager.Call<DataManager.OnCompleteListener>) DataManager.OnCompleteListener::onCompleted);
                }
            }
        });
    }

    /**
     * The folder load of an account switch, with the listener told once it completed, whatever its outcome.
     */
    @Override
    public void loadMailboxFolders(MailboxContext context, DataManager.Callback listener) {
        // FoldersRequestCompleted runs first, so the active folder is checked before the listener
        // hears onCompleted.
        OnCommandCompleted loaded = new FoldersRequestCompleted(new AccessCallBackHolder(null, null), context.getProfile(), this);
        submitRequest(new FoldersLoader(getApplicationContext(), context), command -> {
            loaded.onCommandComplete(command);
            listener.handle((DataManager.Call<DataManager.OnCompleteListener>) DataManager.OnCompleteListener::onCompleted);
        });
    }

    @Override
    public List getFoldersWithVirtual(AccessCallBackHolder holder) {
        ArrayList list = new ArrayList<>(loadFolders(holder));
        return VirtualFoldersContainer.addVirtualFolders(getApplicationContext(),
                getMailboxContext().isFeatureEnabled(AttachmentsSearchFeature.KEY, new Void[0]), list);
    }

    /**
     * On success a forced offline sync of the login is requested before the listener hears the new
     * value.
     */
    @Override
    public void setMetaThreadsEnabled(final boolean enabled, final String login, final DataManager.MetaThreadsOptionChangeListener listener) {
        final EnableMetaThreadsOnServerCommand enableCommand = new EnableMetaThreadsOnServerCommand(getApplicationContext(),
                new BaseMailboxContext(getAccount(login)), enabled);
        submitRequest(enableCommand, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (NetworkCommand.statusOK(enableCommand.getResult())) {
                    requestOfflineData(DefaultDataManagerImpl.this, login, new Bundle());
                    listener.onOptionChanged(enabled);
                } else {
                    listener.onOptionChangeFailed();
                }
            }
        });
    }

    /**
     * Unchecked wrapper, so the callback runs even for a cancelled reply; only a reply that was
     * not cancelled announces the account's message Uri.
     */
    @Override
    public void replyMessage(AccessCallBackHolder holder, final String account, String mailId, String text, final DataManager.Callback callback) {
        MailboxContext context = createMailboxContext(account);
        submitRequest(new ReplyMessageCmd(getApplicationContext(), context, mailId, text),
                new OnAuthCommandCompletedWithListenerUnchecked(holder, context.getProfile(), this,
                new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                callback.handle(new DataManager.Call<DataManager.OnCompleteListener>() {
                    @Override
                    public void call(DataManager.OnCompleteListener listener) {
                        listener.onCompleted();
                    }
                });
                if (!command.isCancelled()) {
                    DefaultDataManagerImpl.this.notifyResourceChanged(MailMessage.getContentUri(account));
                }
            }
        }));
    }

    @Override
    public void addFilter(String login, AccessCallBackHolder holder, FilterParameters parameters, DataManager.Callback callback) {
        MailboxContext context = createMailboxContext(login);
        updateFilterFolders(holder, parameters);
        OnCommandCompleted completed = command -> handleAddFilterResult(callback, command);
        submitRequest(new AddFilterCmd(getApplicationContext(), context, parameters),
                new OnAuthCommandCompletedWithListener(holder, context.getProfile(), this, completed));
    }

    /**
     * Logs out each given profile at once. The arbiter is stopped with no wait. onStopped clears
     * local data, fills the command group and leaves no active account; onArbiterState then runs
     * the group and the shrink. No listener is told when it ends.
     */
    public void startAsyncLogout(final List profiles) {
        log.d("Starting async part of login");
        stopImageLoader();
        stopRequestArbiterAndRun(new DataManager.RequestArbiterStateListener() {
            // Filled in onStopped and run in onArbiterState; stopRequestArbiterAndRun calls them
            // in that order.
            private final CommandGroup logoutGroup = new CommandGroup();

            @Override
            public void onArbiterState(ExecutorSelector observer) {
                ObservableFuture<Unit> future = null;
                try {
                    logoutGroup.execute(observer).observe(Schedulers.immediate(), new CompleteObserver<Object>() {
                        @Override
                        public void onComplete() {
                            log.d("Async part of login is complete");
                        }
                    }).getOrThrow();

                    LogoutShrinkCommand shrinkCommand = createLogoutShrinkCommand(DefaultDataManagerImpl.this);
                    future = shrinkCommand.execute(observer);
                    future.getOrThrow(1L, TimeUnit.MINUTES);
                } catch (TimeoutException e) {
                    log.e("Shrink after logout timeout", e);
                    if (future != null) {
                        future.cancel();
                    }
                } catch (Exception e) {
                    log.e("Shrink after logout exception", e);
                }
            }

            @Override
            public void onStopped() {
                for (MailboxProfile profile : (List<MailboxProfile>) profiles) {
                    clearProfileData(DefaultDataManagerImpl.this, profile);
                    Application applicationContext = getApplicationContext();
                    logoutGroup.addCommand(new ClearUserProfileDataCommand(applicationContext, profile.getLogin()));
                    logoutGroup.addCommand(new DeleteProfileCommand(applicationContext, profile));
                    logoutGroup.addCommand(createProfileTransport(DefaultDataManagerImpl.this, profile));
                    logoutGroup.addCommand(new RemoveAccountDataFromCacheCommand(getOriginalCache(), profile.getLogin()));

                    ImageLoaderRepository repo = Locator.from(applicationContext).locate(ImageLoaderRepository.class);
                    ImageLoader loader = repo.getImageLoader(profile.getLogin());
                    if (loader != null) {
                        logoutGroup.addCommand(loader.createClearCommand());
                    }
                }

                // The global cleanup runs before the account is set to null.
                cleanUpAfterLogoutAll(DefaultDataManagerImpl.this);
                setAccount(null);
            }
        }, true);
    }

    /**
     * Queues a folder-wide unread-unset mark. Once the queueing command completes, a forced sync
     * for the active login is requested and onCompleted is called.
     */
    @Override
    public void markFolderUnread(MailBoxFolder folder, final DataManager.Callback callback) {
        submitRequest(SyncActionTypeInfo.CHANGE_MAIL_FOLDER_MARK.getAddActionsFactory()
                .create(getApplicationContext(), getMailboxContext(),
                UpdateFolderMarkParams.fromFolders(Collections.singletonList(folder), MarkOperation.UNREAD_UNSET)),
                new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                requestSyncForAccount(getActiveLogin());
                callback.handle(new DataManager.Call<DataManager.OnCompleteListener>() {
                    @Override
                    public void call(DataManager.OnCompleteListener listener) {
                        listener.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Marks the mails read by their local ids for the active login.
     */
    @Override
    public void markMessagesRead(AccessCallBackHolder holder, long... messageIds) {
        getAccessChecker().checks().authorized();
        List<Long> ids = new ArrayList<>();
        for (long id : messageIds) {
            ids.add(id);
        }
        mailManager.changeMails(ChangeMailsDbCmd.Params.byLocalIds(getActiveLogin(), ids, ChangeMailsDbCmd.Change.READ), true, null);
    }

    @Override
    public void setMessageRead(long messageId, String folderId, boolean isRead) {
        mailManager.changeMails(ChangeMailsDbCmd.Params.byLocalIds(getActiveLogin(), Collections.singletonList(messageId),
                isRead ? ChangeMailsDbCmd.Change.READ : ChangeMailsDbCmd.Change.UNREAD), true, null);
    }

    /**
     * Only the "unread" flag is kept here. Unsetting it on a folder reaches the server as the folder's mark (as
     * markFolderUnread sends it); setting it, as each mail's.
     */
    @Override
    public void updateMessageFlags(AccessCallBackHolder holder, String fromFolderId, String flagName, String setOp,
            final DataManager.Callback listener) {
        getAccessChecker().checks().authorized();
        if (!"unread".equals(flagName)) {
            // Any other flag name throws IllegalArgumentException before anything changes.
            throw new IllegalArgumentException("Unknown flag " + flagName);
        }
        // Any setOp other than "set", including null, clears the flag.
        final boolean unread = "set".equals(setOp);
        final MailBoxFolder folder = new MailBoxFolder(getActiveLogin(), Long.parseLong(fromFolderId), null);
        // Example: setOp "unset" marks the folder's mails READ with false. When changeMails hands
        // a call to the wrapping callback, that callback queues markFolderUnread for the folder
        // with the caller's listener, or with an empty one.
        mailManager.changeMails(ChangeMailsDbCmd.Params.ofFolder(getActiveLogin(), folder.getId(),
                unread ? ChangeMailsDbCmd.Change.UNREAD : ChangeMailsDbCmd.Change.READ), unread,
                unread ? listener : call -> markFolderUnread(folder, listener != null ? listener : done -> { }));
    }

    /**
     * A folder id of -1 goes with the delete.
     */
    @Override
    public ObservableFuture submitDeleteMessages(List params) {
        getAccessChecker().checks().authorized();
        return mailManager.changeMails(ChangeMailsDbCmd.Params.byIds(getActiveLogin(), params, ChangeMailsDbCmd.Change.DELETE, -1),
                true, null);
    }

    /**
     * Sends a MOVE change to the destination folder; the source folder id is not used.
     */
    @Override
    public void copyMessageToFolder(AccessCallBackHolder holder, String folderId, String destinationFolderId, String messageId,
            DataManager.Callback listener) {
        getAccessChecker().checks().authorized();
        mailManager.changeMails(ChangeMailsDbCmd.Params.byIds(getActiveLogin(), Collections.singletonList(messageId),
                ChangeMailsDbCmd.Change.MOVE, Long.parseLong(destinationFolderId)), true, listener);
    }

    @Override
    public void archiveMessages(AccessCallBackHolder holder, String fromFolderId, String folderId, String messageId,
            DataManager.Callback listener) {
        copyMessageToFolder(holder, fromFolderId, folderId, messageId, listener);
    }

    /**
     * folderId must parse as a long.
     */
    @Override
    public void loadMailThreads(AccessCallBackHolder holder, String folderId, final DataManager.Callback callback) {
        getAccessChecker().checks().authorized();
        submitRequest(new LoadFolderMailsDbCmd(getApplicationContext(), new AccountAndIdParams<>(Long.parseLong(folderId), getActiveLogin())),
                command -> callback.handle((DataManager.Call<DataManager.LoadThreadRepresentationsListener>) listener -> {
                    if (DatabaseCommandBase.statusOK(command.getResult())) {
                        listener.onSuccess(((AsyncDbHandler.CommonResponse) command.getResult()).getList());
                    } else {
                        listener.onError();
                    }
                }));
    }

    /**
     * An OK status delivers the list, anything else onError.
     */
    @Override
    public void loadAttachMoney(int messageContentId, final DataManager.Callback callback) {
        Command command = new SelectAttachMoneyByMessageContent(getApplicationContext(), messageContentId);
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (DatabaseCommandBase.statusOK(command.getResult())) {
                    final List list = ((AsyncDbHandler.CommonResponse) command.getResult()).getList();
                    callback.handle(new DataManager.Call<DataManager.SelectAttachMoneyListener>() {
                        @Override
                        public void call(DataManager.SelectAttachMoneyListener listener) {
                            listener.onSuccess(list);
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.SelectAttachMoneyListener>() {
                        @Override
                        public void call(DataManager.SelectAttachMoneyListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener is told once the load completed, whatever its outcome.
     */
    @Override
    public void loadPage(int offset, DataManager.Callback listener) {
        submitRequest(syncMailsCommand(getCurrentFolderId(), offset), command ->
                listener.handle((DataManager.Call<DataManager.OnCompleteListener>) DataManager.OnCompleteListener::onCompleted));
    }

    /** Loads a page (60 mails from offset) of a folder of the active account from the server into the store. */
    private Command syncMailsCommand(long folderId, int offset) {
        return new SyncMailsCommand(getApplicationContext(), new LoadMailsParams<>(getMailboxContext(), this, folderId, offset, 60, 0L, false, false, false));
    }

    @Override
    public void checkPhone(final AccessCallBackHolder accessCallBackHolder, final String account, final DataManager.Callback callback) {
        final MailboxContext context = createMailboxContext(account);
        final OnCommandCompleted listener = new RequestCommandListener(callback);
        final Application applicationContext = getApplicationContext();
        final CheckPhoneCommand tokenCommand = new CheckPhoneCommand(applicationContext, new DeleteAccountCommand
                .Params(context, this), MigrateToPostUtils.forPhone(applicationContext));
        final Command commandGroup = AuthorizedCommandImpl.createRequest(applicationContext,
                MailboxContextUtil.getLogin(context),
                MailboxContextUtil.getFolderState(context),
                tokenCommand);
        submitRequest(commandGroup, new OnAuthCommandCompletedWithListener(accessCallBackHolder,
                context.getProfile(), this, listener));
    }

    /**
     * Only a successful load reaches the listener.
     */
    @Override
    public void loadSystemProperties(final DataManager.Callback callback) {
        Command getSystemPropertiesCommand = new GetSystemPropertiesCmd(getApplicationContext());
        submitRequest(getSystemPropertiesCommand, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                if (NetworkCommand.statusOK(command.getResult())) {
                    final String systemProperties = (String) ((CommandStatus) command.getResult()).getData();
                    callback.handle(new DataManager.Call<DataManager.GetSystemPropertiesListener>() {
                        @Override
                        public void call(DataManager.GetSystemPropertiesListener listener) {
                            listener.onSuccess(systemProperties);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void addAccountsListChangeListener(DataManager.AccountsListChangeListener listener) {
        accountsListChangeListeners.add(listener);
    }

    @Override
    public void removeFolderNotExistsListener(DataManager.OnFolderNotExistsListener listener) {
        folderNotExistsListeners.remove(listener);
    }

    /**
     * SerialCommand wraps the insert; sendMessageCallback decides the outcome.
     */
    @Override
    public void insertSendMessageParams(final SendMessagePersistParamsImpl sendMessagePersistParams, final DataManager.Callback callback) {
        submitRequest(SerialCommand.from(new PrepareAndInsertMessageParamsCmd(getApplicationContext(), sendMessagePersistParams)), sendMessageCallback(callback));
    }

    @Override
    public void markGroupPushFilter(final PushFilter filterToUpdate, boolean toBeMarked) {
        submitRequest(new MarkGroupPushFilterDbCommand(getApplicationContext(),
                new MarkPushFilterDbCommand.Param(filterToUpdate, toBeMarked)), new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                Uri uri =
                        PushGroupFilterEntity.CONTENT_URI.buildUpon()
                                .appendPath("push_filter_group")
                                .appendEncodedPath(((Long) filterToUpdate.getId()).toString())
                                .build();
                DefaultDataManagerImpl.this.notifyResourceChangedAsync(uri);
                SettingsUtil.sendSettingsAllAccounts(DefaultDataManagerImpl.this.getApplicationContext());
            }
        });
    }

    @Override
    public void updatePushFilter(PushFilter pushFilter, boolean enabled) {
        setPushFilterEnabled(pushFilter, enabled);
    }

    /**
     * Changes extras: the sync type and current folder id are set here, then force and expedited
     * in requestForcedSync. The sync type comes from the current profile, not from login.
     */
    public void requestSyncOfflineData(String login, Bundle extras) {
        log.d("requestSyncOfflineData login=" + login);
        String type = "sync_type_common_mail";
        if (!ThreadPreferenceActivity.isCommonMailSync(getMailboxContext().getProfile())) {
            type = "sync_type_imap";
        }

        long foldedId = getCurrentFolderId();
        extras.putString("sync_type_extra", type);
        extras.putLong("sync_folder_extra", foldedId);
        requestForcedSync(login, extras);
    }

    @Override
    public void loadFoldersForFilter(String login, FoldersManager.LoadFoldersListener listener) {
        // Ordered by "index".
        Command command = DatabaseCommandGroup.create(new LoadOrderedFoldersForFilter(getApplicationContext(), login, "index"));
        submitRequest(command, result -> handleLoadFoldersResult(listener, result));
    }

    /**
     * The link load runs inside AttachLinkCmd; only that command with an OK database status
     * delivers the list.
     */
    @Override
    public void loadAttachLinks(AccessCallBackHolder accessCallBackHolder, MailMessageContent mailMessageContent, final DataManager.Callback callback) {
        getAccessChecker().checks().authorized();
        AttachLinkLoadCommand.Params params = new AttachLinkLoadCommand.Params(mailMessageContent.getAttachLinkGroupId(),
                mailMessageContent.getFrom(),
                mailMessageContent.getId(),
                MailboxContextUtil.getLogin(getMailboxContext()),
                MailboxContextUtil.getFolderState(getMailboxContext()));
        AttachLinkLoadCommand loadCommand = new AttachLinkLoadCommand(getApplicationContext(), params);

        Command command = new AttachLinkCmd(getApplicationContext(), getMailboxContext(), mailMessageContent, loadCommand);
        submitRequest(command, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                Object result = command.getResult();
                if (command instanceof AttachLinkCmd && DatabaseCommandBase.statusOK(result)) {
                    final List list = ((AsyncDbHandler.CommonResponse) result).getList();
                    callback.handle(new DataManager.Call<DataManager.RefreshAttachLinksListener>() {
                        @Override
                        public void call(final DataManager.RefreshAttachLinksListener listener) {
                            listener.onSuccess(list);
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.RefreshAttachLinksListener>() {
                        @Override
                        public void call(DataManager.RefreshAttachLinksListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void saveMailContent(AccessCallBackHolder holder, MailMessageContent content, DataManager.Callback callback) {
        getAccessChecker().checks().authorized();
        submitRequest(new SaveMailContentDbCmd(getApplicationContext(), content), statusListener(callback));
    }

    /**
     * The delete is put at the front of the group, so the old row goes before the new one is
     * prepared and inserted.
     */
    @Override
    public void insertSendMessageParamsWithDelete(long idForDeleting, SendMessagePersistParamsImpl persistParams, final DataManager.Callback callback) {
        CommandGroup group = new PrepareAndInsertMessageParamsCmd(getApplicationContext(), persistParams);
        group.addCommandAtFront(new DeleteSendMessageParamsCmd(getApplicationContext(), idForDeleting));
        submitRequest(SerialCommand.from(group), sendMessageCallback(callback));
    }

    @Override
    public void loadRbAdsForSlot(final AdConfigProvider.OnAdLoadedCallback callback,
                                 AdConfigProvider.BannersParams params,
                                 List excludeContentUnitIds) {
        // An empty slot id calls onError without a request.
        String slotId = "YOUR_RB_SLOT_ID";
        if (TextUtils.isEmpty(slotId)) {
            callback.onError();
            return;
        }
        Application context = getApplicationContext();
        // The requested banner types become one boolean per type, with placement and size.
        RbParams.Default rbParams = RbParams.Default.fromSlot(context, slotId)
                .withSchemeParams(
                        params.getPlacement(),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER_PARALLAX),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER_MULTIFORMAT),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER_BIG),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER_BIG_IMAGE),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER_WIDE_IMAGE),
                        params.getTypes().contains(AdProviderType.RbType.RB_SERVER_EXPANDABLE),
                        params.getWidth(),
                        params.getHeight());
        final Configuration.AdConfig adConfig = ConfigurationRepository.from(context).getConfiguration().getAdConfig();
        if (adConfig.getTestNewRbPixels()) {
            rbParams.mTestNewRbPixels = 1;
        }
        if (adConfig.getForceRbPixels()) {
            rbParams.mTestForceAllRbPixels = 1;
        }
        final RbAdJsonRequest request = new RbAdJsonRequest(context, rbParams, MigrateToPostUtils.forAds(context));
        request.execute(requestArbiter).observe(Schedulers.immediate(), new CompleteObserver<CommandStatus<?>>() {
            @Override
            public void onComplete() {
                Object result = request.getResult();
                if (NetworkCommand.statusOK(result)) {
                    String jsonValue = (String) ((CommandStatus.OK) result).getData();
                    callback.onAdLoaded(jsonValue);
                } else if (result instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
                    callback.onError();
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Access is checked after the params are built but before submission. Completion is observed
     * on Schedulers.immediate() and passes through GetMessageCompleteListenerWrapper, which drops
     * cancelled commands.
     */
    @Override
    public void loadMailMessageForCallback(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, RequestInitiator requestInitiator, final DataManager.Callback callback, SelectMailContent.ContentType... contentTypes) {
        GetMailMessageCmd.Params params = buildMailMessageParams(headerInfo, contentTypes);
        checkFolderAccess(accessCallBackHolder, headerInfo.getFolderId());
        final MailboxContext mailboxContext = getMailboxContext();
        MessageContentReadyNotifier source = new MessageContentReadyNotifier(callback);
        OnAuthCommandCompletedWithListener command = wrapAuthListener(accessCallBackHolder,
                new GetMessageCompleteListenerWrapper(source), mailboxContext);
        submitCommandAsync(
            new GetMailMessageCmd(getApplicationContext(), mailboxContext, params, requestInitiator),
            Schedulers.immediate(),
            command);
    }

    @Override
    public void loadMessageHeaders(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator initiator, DataManager.Callback callback,
            SelectMailContent.ContentType... contentTypes) {
        getMailMessageHeader(holder, headerInfo.getMailMessageId(), callback);
    }

    /**
     * The command runs for the current mailbox context; the passed context only supplies the
     * profile for onAuthRequired. Cancellation is checked first.
     */
    @Override
    public void loginToFolder(AccessCallBackHolder accessCallBackHolder, final MailboxContext context, FolderLogin folderLogin, final FoldersManager.FolderLoginListener listener) {
        getAccessChecker().checks().authorized();
        OnCommandCompleted requestListener = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (!command.isCancelled()) {
                    if (command.getResult() instanceof NetworkCommandStatus.NO_AUTH) {
                        final MailboxProfile profile = context.getProfile();

                        listener.onAuthRequired(profile);
                    } else if (command.getResult() instanceof NetworkCommandStatus.FOLDER_ACCESS_DENIED) {
                        listener.onAccessDenied();
                    } else if (NetworkCommand.statusOK(command.getResult())) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                } else {
                    listener.onCancelled();
                }
            }
        };
        final Command command = new FolderLoginCmd(getApplicationContext(), getMailboxContext(), folderLogin);
        submitRequest(command, requestListener);
    }

    @Override
    public void requestSyncForAccount(String login) {
        requestForcedSync(login, new Bundle());
    }

    /**
     * One RequestSyncCommand per login in one group, each forced and expedited.
     */
    @Override
    public ObservableFuture submitAccountsSync() {
        CommandGroup group = new CommandGroup();
        for (Object login : getAccountLogins()) {
            Bundle extras = new Bundle();
            extras.putBoolean("force", true);
            extras.putBoolean("expedited", true);
            group.addCommand(new RequestSyncCommand(getApplicationContext(),
                    new RequestSyncCommand.Params(new Account((String) login, "com.my.mail"), "com.my.mailbox.offline", extras)));
        }
        return submitCommand(group);
    }

    @Override
    public FoldersManager getFoldersManager() {
        return this;
    }

    /**
     * Like handleLoadFoldersResult: the result is trusted only for a DatabaseCommandGroup around
     * GetFilterCommand with an OK status.
     */
    @Override
    public void getFilter(String login, String filterId, final DataManager.Callback callback) {
        AccountAndIdParams params = new AccountAndIdParams<>(filterId, login);
        Command command = DatabaseCommandGroup.create(new GetFilterCommand(getApplicationContext(), params));
        submitRequest(command, new OnCommandCompleted() {

            @Override
            public void onCommandComplete(Command command) {
                if (command instanceof DatabaseCommandGroup && ((DatabaseCommandGroup) command).getCommandClass().equals(GetFilterCommand.class) &&
                        DatabaseCommandBase.statusOK(command.getResult())) {
                    final Filter result = (Filter) ((AsyncDbHandler.CommonResponse) command.getResult()).getItem();
                    callback.handle((DataManager.Call<DataManager.GetFilterListener>) listener -> deliverFilter(result, listener));
                } else {
                    callback.handle((DataManager.Call<DataManager.GetFilterListener>) listener -> deliverFilterError(listener));
                }
            }

            private void deliverFilterError(DataManager.GetFilterListener listener) {
                listener.onError();
            }

            private void deliverFilter(Filter result, DataManager.GetFilterListener listener) {
                listener.onFilterLoaded(result);
            }
        });
    }

    /**
     * The error message is the server's answer.
     */
    @Override
    public void updateAccountName(String accountLogin, String accountName, final DataManager.Callback callback) {
        MailboxContext context = createMailboxContext(accountLogin);
        UserEditCommand command = new UserEditCommandFactory(getApplicationContext(), context).createNameCommand(accountName);
        submitRequest(new UserEditCmd(getApplicationContext(), context, command), result -> {
            final String error = NetworkCommand.statusOK(result.getResult()) ? null : String.valueOf(result.getResult());
            callback.handle((DataManager.Call<DataManager.ChangeNameListener>) listener -> {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onError(error);
                }
            });
        });
    }

    public MailboxProfile getOtherProfile() {
        return findOtherProfile(getMailboxContext().getProfile());
    }

    @Override
    public void dropMailCategory(String account, boolean addAction) {
        final SyncActionTypeInfo syncActionInfo = SyncActionTypeInfo.DROP_MAIL_CATEGORY;
        DropCategoryParams params = new DropCategoryParams(addAction, account);
        Command addSyncAction = syncActionInfo.getAddActionsFactory().create(getApplicationContext(), getMailboxContext(), params);
        submitCommand(addSyncAction);
    }

    @Override
    public void setAccountSyncFlag(String login, boolean enabled) {
        // Syncable is 1 or 0 for the offline authority.
        Authenticator.getAccountManagerWrapper(getApplicationContext())
                .setIsSyncable(new Account(login, "com.my.mail"), "com.my.mailbox.offline", enabled ? 1 : 0);
    }

    @Override
    public CommandFutureResult sendSurveyAnswer(String questionId, long periodIndex, String userAnswer) {
        getAccessChecker().checks().authorized();
        SendAnswerCommand command = new SendAnswerCommand(
                getApplicationContext(),
                new SendAnswerCommand.Params(questionId, periodIndex, userAnswer),
                MigrateToPostUtils.forSurveys(getApplicationContext()));
        return submitCommandResult(command);
    }

    @Override
    public boolean isNewslettersAccepted() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_accept_receive_newslatters", false);
    }

    @Override
    public boolean isSendServiceRunning() {
        // True as soon as any account is sending.
        for (Object login : getAccountLogins()) {
            if (SendMailService.isSending(getApplicationContext(), (String) login)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first account in getAccounts() order that is not equal to the given one. Null when it is
     * the only account or no account exists; a null argument returns the first account.
     */
    public MailboxProfile findOtherProfile(MailboxProfile profileToDelete) {
        MailboxProfile otherProfile = null;
        for (MailboxProfile profile : getAccounts()) {
            if (!profile.equals(profileToDelete)) {
                otherProfile = profile;
                break;
            }
        }
        return otherProfile;
    }

    @Override
    public MailBoxFolderManager getMailBoxFolderManager() {
        return mailBoxFolderManager;
    }

    @Override
    public void setPolicyAcceptanceDate(Date date) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putLong("privacy_policy_acceptance_date", date.getTime())
                .apply();
    }

    @Override
    public void setLastSyncDate(Date lastSyncDate) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putLong("last_sync_date", lastSyncDate.getTime())
                .apply();
    }

    @Override
    public void setNewslettersAccepted(boolean isAccepted) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putBoolean("is_accept_receive_newslatters", isAccepted)
                .apply();
    }

    /**
     * Kept as the flag that onBackground reads, "background_refresh_disabled".
     */
    @Override
    public void setBackgroundSync(boolean status) {
        // Stored inverted: setBackgroundSync(true) writes false.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putBoolean("background_refresh_disabled", !status)
                .apply();
    }

    @Override
    public CommandFutureResult loadCollectors() {
        final Command loadCollectors = new LoadCollectorsFromDbCmd(getApplicationContext());
        return new CommandFutureResult<>(loadCollectors.execute(requestArbiter), loadCollectors);
    }

    @Override
    public CommandFutureResult refreshMetaThreads(List lastMetaThreadsResult) {
        getAccessChecker().checks().authorized();
        return submitCommandResult(SerialCommand.from(new NewEnableMetaThreadsOnServerCommand(getApplicationContext(),
                getMailboxContext(), lastMetaThreadsResult)));
    }

    /**
     * Prepares the login's new-message notification channel first. On an OK result the data is
     * saved, listeners are told after the save, and the verified phone is loaded. There is no
     * meta-thread sync here and no handling of lost authorization.
     */
    @Override
    public ObservableFuture refreshUserDataWithoutAuth() {
        final MailboxContext context = getMailboxContext();
        String login = context.getProfile().getLogin();
        NotificationChannelsCompat.from(getApplicationContext()).initNewMessageUserChannel(login);
        ObservableFuture future = new RefreshUserDataAndMetaThreadsCommand(getApplicationContext(), context)
                .execute(Locator.locate(getApplicationContext(), RequestArbiter.class));
        future.observe(Schedulers.mainThread(), new SuccessObserver() {
            @Override
            public void onDone(Object result) {
                if (result instanceof CommandStatus.OK) {
                    final GetUserDataResult data = (GetUserDataResult) ((CommandStatus.OK) result).getData();
                    saveUserProfileData(DefaultDataManagerImpl.this, data, command -> deliverUserData(context, data, command));
                    loadVerifiedPhone(DefaultDataManagerImpl.this, context);
                }
            }

            private void deliverUserData(MailboxContext context, GetUserDataResult data, Command command) {
                saveUserDataAndNotify(DefaultDataManagerImpl.this, context.getProfile(), data);
            }
        });
        return future;
    }

    @Override
    public void removeMessageReminder(String mailId) {
        // A remind time of 0 with the flag true queues the removal; setMessageRemindTime queues
        // the same action with false.
        long removeSnoozeTime = 0;
        SyncActionTypeInfo syncAction = SyncActionTypeInfo.CHANGE_MAIL_SNOOZE;
        final Command addSyncAction = syncAction.getAddActionsFactory().create(getApplicationContext(),
                getMailboxContext(), new UpdateSnoozeParams(removeSnoozeTime, mailId, true));
        submitCommand(addSyncAction);
    }

    @Override
    public void removeSpamMessages(List spamIds, List firstFewToDelete, boolean isFromUnsubscribe) {
        Command removeSpamCommand =
            new RemoveSpamMessagesCommand(getApplicationContext(), getMailboxContext(), spamIds, firstFewToDelete, isFromUnsubscribe);
        // RemoveSpamObserver requests a sync on success and shows an error otherwise.
        submitRequest(removeSpamCommand, new RemoveSpamObserver(getApplicationContext()));
    }

    @Override
    public void requestLogoutAll() {
        startAsyncLogout(getAccounts());
    }

    @Override
    public void requestSync(Account account, String authority, Bundle extras) {
        requestSyncInternal(account, authority, extras, false, false);
    }

    @Override
    public CommandFutureResult countPendingSyncActions(String login) {
        return submitCommandResult(new CountPendingSyncActionsDbCmd(getApplicationContext(), login));
    }

    @Override
    public CommandFutureResult submitFolderLoad(String folderId) {
        // Loads the first page, from offset 0.
        return submitCommandResult(syncMailsCommand(Long.parseLong(folderId), 0));
    }

    @Override
    public void moveAttachment(File attach, File dir, DataManager.Callback callback) {
        // attach must have a parent directory, or getParentFile() returns null and the call fails.
        MoveAttachmentCommand moveCommand =
            new MoveAttachmentCommand(
                getApplicationContext(),
                new MoveAttachmentCommand.Params(attach.getName(), attach.getParentFile().getAbsolutePath(), dir));
        submitRequest(new MoveAttachCommandDependentStatusCmd(moveCommand), result -> handleDataFileResult(callback, result));
    }

    @Override
    public void exportDatabase(File origin, File destination, DataManager.Callback callback) {
        submitRequest(new CopyToFileCommand(getApplicationContext().getContentResolver(), Uri.fromFile(origin), destination),
                result -> handleDataFileResult(callback, result));
    }

    @Override
    public void setMessageRemindTime(String mailId, long remindTime) {
        SyncActionTypeInfo syncAction = SyncActionTypeInfo.CHANGE_MAIL_SNOOZE;
        final Command addSyncAction = syncAction.getAddActionsFactory().create(getApplicationContext(),
                getMailboxContext(), new UpdateSnoozeParams(remindTime, mailId, false));
        submitCommand(addSyncAction);
    }

    protected void submitLoadFoldersRequest(AccessCallBackHolder holder, MailboxContext context, MailboxProfile profile) {
        // FoldersRequestCompleted makes sure an active folder is set after the authorized
        // handling.
        OnAuthorizedCommandCompleted requestHandler = new FoldersRequestCompleted(holder, profile, this);
        submitRequest(new FoldersLoader(getApplicationContext(), context), requestHandler);
    }

    /**
     * Whatever the outcome, the attach-money Uri is announced, a network-bound worker is scheduled
     * to sync cancellations, and then the optional listener runs.
     */
    @Override
    public void cancelAttachMoney(String id, OnCommandCompleted listener) {
        Command command = new UpdateAttachMoneyInternalState(getApplicationContext(), new UpdateAttachMoney.Params<>(id, AttachMoney.State.TO_CANCEL));
        submitRequest(command, new OnCommandCompleted() {
            private void scheduleSync() {
                // Constrained to NETWORK and named by a fixed unique id.
                WorkRequest request = new WorkRequest.Builder<>(SyncCancelledTransactionsWorker.class,
                        "SyncCancelledTransactionWorkerUniqueId")
                        .constraints(WorkRequest.Constraints.NETWORK)
                        .build();
                WorkScheduler scheduler = Locator.locate(DefaultDataManagerImpl.this.getApplicationContext(), WorkScheduler.class);
                scheduler.schedule(request);
            }

            @Override
            public void onCommandComplete(Command command) {
                DefaultDataManagerImpl.this.notifyResourceChanged(AttachMoney.CONTENT_URI);
                scheduleSync();
                if (listener != null) {
                    listener.onCommandComplete(command);
                }
            }
        });
    }

    @Override
    public void loadAllFilters(final DataManager.Callback callback) {
        Command loadFiltersCmd = new LoadFiltersDbCommand(getApplicationContext());
        submitRequest(loadFiltersCmd, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                // An OK status delivers the FilterAccessor from obj.
                if (DatabaseCommandBase.statusOK(command.getResult())) {
                    final FilterAccessor obj = (FilterAccessor) ((AsyncDbHandler.CommonResponse) command.getResult()).getObj();
                    callback.handle(new DataManager.Call<DataManager.LoadFiltersListener>() {
                        @Override
                        public void call(DataManager.LoadFiltersListener listener) {
                            listener.onSuccess(obj);
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.LoadFiltersListener>() {
                        @Override
                        public void call(DataManager.LoadFiltersListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void summarizeMessage(String messageId, SummarizeRepository.DbCallback callback) {
        Command command = new SelectMailMessageSummarize(getApplicationContext(), messageId);
        submitRequest(command, result -> handleSummarizeDbResult(callback, result));
    }

    @Override
    public ContactDataManager getContactDataManager() {
        return contactDataManager;
    }

    @Override
    public void terminateSessions(String account, final DataManager.Callback callback) {
        // The profile's password is cleared right after the command is built, before it runs. On
        // OK the auth tokens and password are removed and the account is marked unauthorized. The
        // listener then hears success, a network error or an error, the last two with the status
        // text.
        MailboxProfile profile = getAccount(account);
        MailboxContext context = new BaseMailboxContext(profile);

        final Context c = getApplicationContext();
        final DependentStatusCmd cmd =
                new DependentStatusCmd(c, TerminateSessionsCommand.class,
                        MailboxContextUtil.getLogin(context),
                        MailboxContextUtil.getFolderState(context));

        final TerminateSessionsCommand.Params params = new TerminateSessionsCommand.Params(
                MailboxContextUtil.getAccountInfo(context, this),
                MailboxContextUtil.getFolderState(context));
        cmd.addCommand(new TerminateSessionsCommand(c, params, MigrateToPostUtils.forTerminateSessions(c)));
        context.getProfile().clearPassword();

        final OnCommandCompleted b = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                final CommandStatus result = (CommandStatus) command.getResult();
                if (NetworkCommand.statusOK(result)) {
                    callback.handle(new DataManager.Call<DataManager.TerminateSessionListener>() {
                        @Override
                        public void call(DataManager.TerminateSessionListener listener) {
                            listener.onSuccess();
                        }
                    });
                } else if (result instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
                    callback.handle(new DataManager.Call<DataManager.TerminateSessionListener>() {
                        @Override
                        public void call(DataManager.TerminateSessionListener listener) {
                            listener.onNetworkError(result.toString());
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.TerminateSessionListener>() {
                        @Override
                        public void call(DataManager.TerminateSessionListener listener) {
                            listener.onError(result.toString());
                        }
                    });
                }
            }
        };

        submitRequest(cmd, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                if (NetworkCommand.statusOK(cmd.getResult())) {
                    clearAccountCredentials();
                }
                b.onCommandComplete(command);
            }

            private void clearAccountCredentials() {
                AccountManagerWrapper wrapper = Authenticator.getAccountManagerWrapper(c.getApplicationContext());
                Account androidAccount = new Account(account, "com.my.mail");
                removeAccountAuthParams(account);
                wrapper.setUserData(androidAccount, "key_unauthorized", "value_unauthorized");
                getLog().d("setUnauthorizedData  account = " + androidAccount);
            }
        });
    }

    @Override
    public void removeAccountAuthParams(String login) {
        AccountManagerWrapper wrapper = Authenticator.getAccountManagerWrapper(getApplicationContext());
        Account androidAccount = new Account(login, "com.my.mail");
        String[] tokenTypes = {"ru.pelraro", "security_tokens_extra", "ru.pelraro.mpop.token", "ru.pelraro.oauth2.access",
                "ru.pelraro.oauth2.refresh"};
        for (String type : tokenTypes) {
            wrapper.setAuthToken(androidAccount, type, null);
        }
        wrapper.setPassword(androidAccount, null);
    }

    @Override
    public void setNewsletterAccepted(String login, boolean isSelected) {
        Account account = new Account(login, "com.my.mail");
        Authenticator.getAccountManagerWrapper(getApplicationContext()).setUserData(
                account,
                "accept_receive_newsletter",
                Boolean.toString(isSelected));
    }

    @Override
    public void setAutoSyncEnabled(String login, boolean enabled) {
        Authenticator.getAccountManagerWrapper(getApplicationContext())
                .setSyncAutomatically(new Account(login, "com.my.mail"), "com.my.mailbox.offline", enabled);
    }

    @Override
    public void setWasLogin() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putBoolean("was_login", true).apply();
    }

    @Override
    public void updateLocalPushPollingPeriod(final Configuration configuration) {
        Command cmd = new ScheduleLocalPushPollingCmd(getApplicationContext(), configuration);
        submitCommand(cmd);
    }

    @Override
    public MailBoxFolder getFolderById(AccessCallBackHolder holder, long folderId) {
        return getFolder(holder, folderId, getMailboxContext().getProfile());
    }

    /**
     * The sync lock is released when the caller's future completes or fails.
     */
    @Override
    public void lockSyncUntil(final DataManager.LockSyncUntil lockSyncUntil) {
        SyncLockTask task = new SyncLockTask();
        submitCommand(task);
        lockSyncUntil.createLockFuture().observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                task.unlock();
            }

            @Override
            public void onError(Exception ex) {
                task.unlock();
                super.onError(ex);
            }
        });
    }

    @Override
    public CommandFutureResult loadUsersLastSeen(MailboxContext context, List emails) {
        // Runs straight on the arbiter after the access check.
        getAccessChecker().checks().authorized();
        UsersLastSeenRequest.Params params = new UsersLastSeenRequest.Params(emails, context, this);
        Command command = new UsersLastSeenRequest(
                getApplicationContext(),
                params,
                MigrateToPostUtils.forUserData(getApplicationContext()));
        return new CommandFutureResult<>(command.execute(requestArbiter), command);
    }

    @Override
    public void saveWebViewImage(String login, String messageId, Uri uri,
                                 String folderId, final DataManager.Callback callback) {
        LoadImageCommand.Params loadParams = new LoadImageCommand.Params.Builder(login)
                .withAccount(messageId)
                .withCache(true)
                .build(getApplicationContext());
        SaveWebViewImageCmd.Params params =
                new SaveWebViewImageCmd.Params(loadParams, uri, folderId, null);
        submitRequest(new SaveWebViewImageCmd(getApplicationContext(), params),
                result -> handleSaveWebViewImageResult(callback, result));
    }

    /**
     * The upload is signed for accountLogin; the file goes under the last segment of its uri.
     */
    @Override
    public void uploadImageFromDevice(String accountName, String uploadFolder, Uri fileUri, String accountLogin, DataManager.Callback listener) {
        MailboxContext context = createMailboxContext(accountLogin);
        SaveAttachmentsToCloudCommand.Params params = new SaveAttachmentsToCloudCommand.Params(context, this, Collections.emptyList(), uploadFolder);
        submitCloudSave(context, new UploadToCloudCommand(getApplicationContext(), params, fileUri, MigrateToPostUtils.forCloud(getApplicationContext())), listener);
    }

    @Override
    public MetaThreadManager getMetaThreadManager() {
        return metaThreadManager;
    }

    @Override
    public CommandFutureResult loadFilterList() {
        Command command = new FiltersLoader(getApplicationContext(), getMailboxContext());
        ObservableFuture future = command.execute(requestArbiter);
        return new CommandFutureResult<>(future, command);
    }

    /**
     * The listener itself does the append: the call hands it to appendScripts as the receiver.
     */
    @Override
    public void loadScriptedBody(MailPalette palette, String html, DataManager.Callback callback) {
        Application app = getApplicationContext();
        ScriptConfig config = getScriptConfig();
        JsScriptAppender scriptAppender = MessageJsModuleEntryPoint.getScriptAppender(app);
        callback.handle((DataManager.Call<AppendScriptsToMailBodyListener>) handler -> appendScriptsToBody(scriptAppender, palette, config, html, handler));
    }

    @Override
    public void getSendMessageParams(final long persistParamsId, final DataManager.Callback callback) {
        // A null stored object calls onError.
        OnCommandCompleted handler = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                SelectSendMessagePersistParamsById persistSendMessageCmd =
                        (SelectSendMessagePersistParamsById) command;
                final SendMessagePersistParamsImpl sendMessagePersistParams =
                        (SendMessagePersistParamsImpl) persistSendMessageCmd.getResult().getObj();
                if (sendMessagePersistParams != null) {
                    callback.handle(new DataManager.Call<DataManager.GetSendMessagePersistParamListener>() {
                        @Override
                        public void call(DataManager.GetSendMessagePersistParamListener listener) {
                            listener.onParamsLoaded(sendMessagePersistParams);
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.GetSendMessagePersistParamListener>() {
                        @Override
                        public void call(DataManager.GetSendMessagePersistParamListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        };
        SelectSendMessagePersistParamsById cmd = new SelectSendMessagePersistParamsById(getApplicationContext(), persistParamsId);
        submitRequest(cmd, handler);
    }

    @Override
    public void loadMessageById(long messageId, DataManager.Callback listener) {
        // A failed or empty load calls onError.
        submitRequest(new LoadMailByLocalIdDbCmd(getApplicationContext(), messageId), command -> {
            final MailMessage mail = DatabaseCommandBase.statusOK(command.getResult())
                    ? (MailMessage) ((AsyncDbHandler.CommonResponse) command.getResult()).getItem() : null;
            listener.handle((DataManager.Call<DataManager.GetMailMessageHeaderListener>) header -> {
                if (mail != null) {
                    header.onSuccess(mail);
                } else {
                    header.onError();
                }
            });
        });
    }

    /**
     * Visible and listed in the total-clean configuration.
     */
    @Override
    public boolean isFolderAvailable(long folderId) {
        Configuration.TotalCleanConfig totalCleanConfig = ConfigurationRepository.from(getApplicationContext())
                .getConfiguration().getTotalCleanConfig();
        return isFolderVisible(folderId) && totalCleanConfig.getAvailableFolderIds().contains(folderId);
    }

    @Override
    public void getMailMessageContent(AccessCallBackHolder accessCallBackHolder, String mailId, final DataManager.Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes) {
        // The access check uses the current folder id.
        final GetMailMessageCmd.Params params = new GetMailMessageCmd.Params(mailId, getMailboxContext().getProfile().getLogin(), contentTypes);
        OnCommandCompleted commandCompleted = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                final GetMailMessageCmd cmd = (GetMailMessageCmd) command;
                if (cmd.statusOK() && ((CommandStatus.OK) cmd.getResult()).getData() != null) {
                    final MailMessageContent data = (MailMessageContent) ((CommandStatus.OK) cmd.getResult()).getData();
                    callback.handle(new DataManager.Call<DataManager.GetMailMessageContentListener>() {
                        @Override
                        public void call(DataManager.GetMailMessageContentListener listener) {
                            listener.onContentLoaded(data);
                        }
                    });
                } else {
                    callback.handle(new DataManager.Call<DataManager.GetMailMessageContentListener>() {
                        @Override
                        public void call(DataManager.GetMailMessageContentListener listener) {
                            listener.onError();
                        }
                    });
                }
            }
        };
        requestMailMessage(accessCallBackHolder, getCurrentFolderId(), params, commandCompleted, requestInitiator);
    }

    @Override
    public void loadTargetAds(List slots, final DataManager.Callback callback) {
        Command loadMyTargetAdsCommand = new LoadMyTargetAdsCommand(getApplicationContext(), slots);
        submitRequest(loadMyTargetAdsCommand, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                final Object result = command.getResult();
                // A null result is passed on as null.
                final List loadedAds = (result != null ? (List) result : null);
                callback.handle(new DataManager.Call<MyTargetAdsManager.LoadAdsListener>() {
                    @Override
                    public void call(MyTargetAdsManager.LoadAdsListener listener) {
                        listener.onCompleted(loadedAds);
                    }
                });
            }
        });
    }

    @Override
    public void loadThreadRepresentations(List threads, DataManager.Callback listener) {
        submitRequest(new LoadThreadRepresentationsCmd(getApplicationContext(), new LoadThreadRepresentationsCmd.Params(getActiveLogin(), threads)),
                result -> handleThreadRepresentationsResult(listener, result));
    }

    @Override
    public ObservableFuture getOutdatedSendingMessages() {
        return submitCommand(new SelectOutdatedSendingMessagesForNotification(getApplicationContext())).map(new DbResultMapper<>());
    }

    @Override
    public boolean isFolderVisible(long folderId) {
        // Non-trash folders are always visible; the trash folder is visible only while the active
        // account has one.
        return !ContextualMailBoxFolder.isTrash(folderId) || !isTrashHidden();
    }

    @Override
    public void loadCloudInfo(MailboxContext context, final DataManager.CloudInfoListener cloudInfoListener, AccessCallBackHolder holder) {
        final AuthorizedCommandImpl cloudInfoCommand = AuthorizedCommandImpl.createRequest(
                getApplicationContext(),
                MailboxContextUtil.getLogin(context),
                MailboxContextUtil.getFolderState(context));

        cloudInfoCommand.addCommand(new GetCloudInfoCommand(
                getApplicationContext(),
                new ServerCommandEmailParams(
                        MailboxContextUtil.getAccountInfo(context, this),
                        MailboxContextUtil.getFolderState(context)),
                MigrateToPostUtils.forCloud(getApplicationContext())));

        OnCommandCompleted requestHandler = new OnCommandCompleted() {
            @Override
            public void onCommandComplete(Command command) {
                // On OK the group's result is turned into UserMailCloudInfo by CloudInfoCreator.
                if (NetworkCommand.statusOK(command.getResult())) {
                    GetCloudInfoCommand.Result result = (GetCloudInfoCommand.Result) ((CommandStatus.OK) cloudInfoCommand.getResult()).getData();
                    UserMailCloudInfo cloudInfo = new CloudInfoCreator().create(result);
                    cloudInfoListener.onCloudInfoLoaded(cloudInfo);
                } else {
                    cloudInfoListener.onError();
                }
            }
        };

        submitRequest(cloudInfoCommand, new OnAuthCommandCompletedWithListener(holder, context.getProfile(), this, requestHandler));
    }

    @Override
    public FoldersRepository getFoldersRepository() {
        return foldersRepository;
    }

    @Override
    public Cancelable payWithGoogle(String token, String productId, String orderId, String productPrice,
                                    String productCurrencyCode, String currency, String packageName, String purchaseToken,
                                    final long cents, final DataManager.GooglePayListener listener) {
        // Carries the active login.
        GooglePayCmd.Params params = new GooglePayCmd.Params(token, productId, orderId,
                productPrice, productCurrencyCode, currency, packageName, purchaseToken, new AccountInfo(getActiveLogin(), this));
        Command command = new GooglePayCmd(getApplicationContext(), params);
        return submitRequest(command, result -> deliverGooglePayResult(listener, cents, result));
    }

    @Override
    public AdsManager getAdsManager() {
        return adsManager;
    }

    @Override
    public void summarizeMail(String token, boolean needShortText, String isTldDomain, int maxSymbolsCount, int minSymbolsCount, SummarizeRepository.Callback callback) {
        String email = getMailboxContext().getProfile().getLogin();

        MailSummarizeRequest summarizeRequest = new MailSummarizeRequest(
            getApplicationContext(),
            new SummarizeParams(email, getApplicationContext(), token, needShortText, isTldDomain),
            maxSymbolsCount,
            minSymbolsCount);

        summarizeRequest.execute(requestArbiter).observe(Schedulers.immediate(), new CompleteObserver<CommandStatus<?>>() {
            @Override
            public void onComplete() {
                Object result = summarizeRequest.getResult();

                // OK gives the summary; a retry-limit failure reports a
                // NetworkConnectionException, any other failure a message.
                if (NetworkCommand.statusOK(result)) {
                    String summarize = (String) ((CommandStatus.OK) result).getData();
                    callback.onSummarizeReceived(summarize);
                } else if (result instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
                    callback.onSummarizeFailed(new NetworkConnectionException(), null);
                } else {
                    callback.onSummarizeFailed(null, "loading summarize network error");
                }
            }
        });
    }

    @Override
    public CommandFutureResult insertMails(List messages, boolean isAfterSearch) {
        return submitCommandResult(new InsertMailsDbCommand(getApplicationContext(), new InsertMailsDbCommand.Params(messages, isAfterSearch)));
    }

    @Override
    public void saveAttachmentToDownloads(File attachmentFile, AttachInformation attachInformation, final DataManager.Callback callback) {
        SaveAttachmentToDownloads cmd = new SaveAttachmentToDownloads(
                getApplicationContext().getContentResolver(),
                new SaveAttachmentToDownloads.Params(attachInformation, attachmentFile));
        submitRequest(cmd, new OnCommandCompleted() {
            @Override
            public void onCommandComplete(final Command command) {
                // OK gives onSuccess, otherwise onError.
                if (NetworkCommand.statusOK((CommandStatus) command.getResult())) {
                    callback.handle((DataManager.Call<DataManager.OnCompleteStatusListener>) DataManager.OnCompleteStatusListener::onSuccess);
                } else {
                    callback.handle((DataManager.Call<DataManager.OnCompleteStatusListener>) DataManager.OnCompleteStatusListener::onError);
                }
            }
        });
    }

    /**
     * Waits until each Events value has arrived before delivering.
     */
    private static class MessageContentReadyNotifier {
        private final Set<Events> receivedEvents = new HashSet<>();
        private final DataManager.Callback callback;
        private GetMailMessageCmd command;

        void onCommandReceived(GetMailMessageCmd command) {
            this.command = command;
            addReceivedEvent(Events.MESSAGE_CONTENT_RECEIVED);
            notifyIfReady();
        }

        private void addReceivedEvent(Events event) {
            receivedEvents.add(event);
        }

        private void notifyIfReady() {
            // With one Events value, a single onCommandReceived makes the size 1, equal to the
            // count, and the result is delivered.
            if (receivedEvents.size() == Events.values().length) {
                if (command.getResult() instanceof CommandStatus.OK) {

                    final MailMessageContent content = (MailMessageContent) ((CommandStatus.OK) command.getResult()).getData();
                    callback.handle(new DataManager.Call<DataManager.OnGetMessageCompleteListener>() {
                        @Override
                        public void call(DataManager.OnGetMessageCompleteListener listener) {
                            listener.onContentLoaded(content);
                        }
                    });
                } else {
                    getLog().w("Command " + command.getClass().getSimpleName() + " completed with non-OK status: " + command.getResult());
                    // NO_MSG is delivered with shouldReportError false, other failures with true.
                    final boolean shouldReportError = (!(command.getResult() instanceof MailCommandStatus.NO_MSG));
                    callback.handle(new DataManager.Call<DataManager.OnGetMessageCompleteListener>() {
                        @Override
                        public void call(DataManager.OnGetMessageCompleteListener listener) {
                            listener.onError(shouldReportError);
                        }
                    });
                }

            }
        }

        private MessageContentReadyNotifier(DataManager.Callback callback) {
            this.callback = callback;
        }

        private enum Events {
            MESSAGE_CONTENT_RECEIVED
        }
    }

    /**
     * Cancelled commands are dropped, so the notifier and listener hear nothing of them.
     */
    private static class GetMessageCompleteListenerWrapper implements OnCommandCompleted {

        private final MessageContentReadyNotifier notifier;

        @Override
        public void onCommandComplete(Command command) {
            if (!command.isCancelled()) {
                notifier.onCommandReceived((GetMailMessageCmd) command);
            }
        }

        private GetMessageCompleteListenerWrapper(MessageContentReadyNotifier notifier) {
            this.notifier = notifier;
        }
    }

    /**
     * Skips the listener for cancelled commands; the parent's authorization handling still runs.
     */
    public static class OnAuthCommandCompletedWithListener extends OnAuthCommandCompletedWithListenerUnchecked {

        public OnAuthCommandCompletedWithListener(AccessCallBackHolder holder,
                                                  MailboxProfile profile,
                                                  DataManager dataManager,
                                                  OnCommandCompleted completedListener) {
            super(holder, profile, dataManager, completedListener);
        }

        @Override
        protected boolean shouldNotifyListener(Command command) {
            return !command.isCancelled();
        }
    }

    /**
     * The superclass handling runs first, then the listener unless shouldNotifyListener says no; a
     * null listener is allowed.
     */
    public static class OnAuthCommandCompletedWithListenerUnchecked extends OnAuthorizedCommandCompleted {

        private static final Log LOG = Log.getLog("OnAuthCommandCompletedWithListenerUnchecked");

        private final OnCommandCompleted completedListener;

        public OnAuthCommandCompletedWithListenerUnchecked(AccessCallBackHolder holder,
                                                           MailboxProfile profile,
                                                           DataManager dataManager,
                                                           OnCommandCompleted completedListener) {
            super(holder, profile, dataManager);
            this.completedListener = completedListener;
        }

        protected boolean shouldNotifyListener(Command command) {
            return true;
        }

        @Override
        public void onCommandComplete(final Command command) {
            super.onCommandComplete(command);
            if (shouldNotifyListener(command)) {
                LOG.d("onCommandCompleted listener = " + completedListener);
                if (completedListener != null) {
                    completedListener.onCommandComplete(command);
                }
            }
        }
    }

    /**
     * After the authorized handling, ensures an active folder is set.
     */
    private class FoldersRequestCompleted extends OnAuthorizedCommandCompleted {
        public FoldersRequestCompleted(AccessCallBackHolder holder, MailboxProfile profile, DataManager dataManager) {
            super(holder, profile, dataManager);
        }

        @Override
        public void onCommandComplete(Command command) {
            super.onCommandComplete(command);
            DefaultDataManagerImpl.this.ensureActiveFolder();
        }
    }

    /**
     * Runs the superclass init command, then one cleanup group per account still marked for
     * deletion, and one shrink at the end if any cleanup was queued.
     */
    private class LogoutRetryCommandGroup extends CommandGroup implements DataManagerInitializationCommand {

        private final Command logoutCommand;
        private boolean hasAccountsToDelete;

        public LogoutRetryCommandGroup(Command logoutCommand) {
            this.logoutCommand = logoutCommand;
            addCommand(logoutCommand);
            List<Command> commands = findAccountsToDelete();
            // Set at construction; it gates the shrink and is reset after adding it, so the shrink
            // is added once.
            hasAccountsToDelete = commands.size() > 0;
            for (Command command : commands) {
                addCommand(command);
            }
        }

        /**
         * Every app account in the account manager that carries the deletion mark.
         */
        private List<Command> findAccountsToDelete() {
            List<Command> result = new ArrayList<>();
            AccountManagerWrapper wrapper = Authenticator.getAccountManagerWrapper(DefaultDataManagerImpl.this.getApplicationContext());
            for (Account androidAccount : wrapper.getAppAccounts()) {
                if (Authenticator.isAccountMarkedForDeletion(wrapper, androidAccount)) {
                    result.add(createAccountCleanupCommand(DefaultDataManagerImpl.this.getAccount(androidAccount.name)));
                }
            }
            return result;
        }

        /**
         * Clears the account-manager data, profile row, transport, cached data and images, then
         * switches away from the account.
         */
        private Command createAccountCleanupCommand(final MailboxProfile profile) {
            return new CommandGroup() {
                {
                    Application context = DefaultDataManagerImpl.this.getApplicationContext();
                    addCommand(new ClearAccountManagerCommand(new ClearAccountManagerCommand.Params(context, profile.getLogin())));
                    addCommand(new DeleteProfileCommand(context, profile));
                    addCommand(createProfileTransport(DefaultDataManagerImpl.this, profile));
                    addCommand(new RemoveAccountDataFromCacheCommand(DefaultDataManagerImpl.this.getOriginalCache(), profile.getLogin()));

                    ImageLoader loader = Locator.from(context).locate(ImageLoaderRepository.class)
                            .getImageLoader(profile.getLogin());
                    if (loader != null) {
                        addCommand(loader.createClearCommand());
                    }

                    addCommand(new SwitchToNextAccountCmd(profile));
                }
            };
        }

        @Override
        public boolean getAllAccountsInAccountManager() {
            // logoutCommand must be a DataManagerInitializationCommand, or the cast throws.
            return ((DataManagerInitializationCommand) logoutCommand).getAllAccountsInAccountManager();
        }

        @Override
        protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
            Object result = super.onExecuteCommand(command, selector);
            // When the queue is empty and cleanup ran, the shrink is appended, so the group goes
            // on to run it.
            if (!hasMoreCommands() && hasAccountsToDelete) {
                addCommand(createLogoutShrinkCommand(DefaultDataManagerImpl.this));
                hasAccountsToDelete = false;
            }
            return result;
        }
    }

    private static class RequestCommandListener implements OnCommandCompleted {

        private final DataManager.Callback callback;

        @Override
        public void onCommandComplete(final Command command) {
            CommandStatus result = (CommandStatus) command.getResult();
            // OK carries a TokenResult: the token id, code length and wait time go to onCodeSent.
            if (result instanceof CommandStatus.OK) {
                final TokenResult tokenResult = (TokenResult) ((CommandStatus.OK) result).getData();
                callback.handle(new DataManager.Call<DataManager.AccountActionListener>() {
                    @Override
                    public void call(DataManager.AccountActionListener listener) {
                        listener.onCodeSent(tokenResult.getRegTokenId(), tokenResult.getCodeLength(), tokenResult.getCodeWait());
                    }
                });
            } else {
                final RequestError error = DefaultDataManagerImpl.mapRequestError(result);
                callback.handle(new DataManager.Call<DataManager.AccountActionListener>() {
                    @Override
                    public void call(DataManager.AccountActionListener listener) {
                        listener.onFailed(error);
                    }
                });
            }
        }

        private RequestCommandListener(DataManager.Callback callback) {
            this.callback = callback;
        }
    }

    private static class GetUniqueSendersByIdsDbCmdListener implements OnCommandCompleted {
        private final DataManager.Callback callback;

        private Collection extractSenderCollection(Object result) {
            // Only a Set result counts.
            if (result instanceof Set) {
                return (Collection) result;
            }
            return null;
        }

        private static void deliverSenderNames(String[] names, DataManager.SenderNamesLoadListener listener) {
            listener.onSenderNamesLoaded(names);
        }

        private static void deliverSenderNamesFailed(DataManager.SenderNamesLoadListener handler) {
            handler.onSenderNamesLoadFailed();
        }

        private String[] extractSenderNames(Collection result) {
            Collection<String> senderCollection = result;
            // A HashSet collapses equal names, and the array order is not fixed.
            Set<String> senderNames = new HashSet<>();
            for (String sender : senderCollection) {
                ParsedAddress parsedAddress = new ParsedAddress(sender);
                String senderName = parsedAddress.getName();
                senderNames.add(senderName);
            }
            return senderNames.toArray(new String[senderNames.size()]);
        }

        @Override
        public void onCommandComplete(Command command) {
            if (command instanceof GetUniqueSendersByIdsCmd) {
                Collection senderCollection = (extractSenderCollection(command.getResult()));
                if (senderCollection != null && senderCollection.size() > 0) {
                    final String[] senderNamesArray = extractSenderNames(senderCollection);
                    callback.handle((DataManager.Call<DataManager.SenderNamesLoadListener>) handler -> deliverSenderNames(senderNamesArray, handler));
                    return;
                }
            }
            callback.handle((DataManager.Call<DataManager.SenderNamesLoadListener>) handler -> deliverSenderNamesFailed(handler));
        }

        private GetUniqueSendersByIdsDbCmdListener(DataManager.Callback callback) {
            this.callback = callback;
        }
    }

    private static class CountAllMessagesCommandGroupListener implements OnCommandCompleted {
        private final DataManager.Callback callback;

        @Override
        public void onCommandComplete(Command command) {
            if (command instanceof CountAllMessagesCommandGroup) {
                Object result = command.getResult();
                if (result instanceof CommandStatus.OK) {
                    Object data = ((CommandStatus.OK) result).getData();
                    if (data instanceof CountAllMessagesCommandGroup.Result) {
                        CountAllMessagesCommandGroup.Result multipleCommandResult =
                                (CountAllMessagesCommandGroup.Result) data;
                        // A total of zero counts as a failure.
                        if (multipleCommandResult.getTotalCount() > 0) {
                            final int loadedCount = multipleCommandResult.getMessageIds().length;
                            final int totalCount = multipleCommandResult.getTotalCount();
                            callback.handle((DataManager.Call<DataManager.MessagesCountLoadListener>) listener -> listener.onMessagesCountLoaded(loadedCount, totalCount));
                            return;
                        }
                    }
                }
            }
            getLog().e("Count messages for remove command is failed");
            callback.handle((DataManager.Call<DataManager.MessagesCountLoadListener>) listener -> listener.onMessagesCountLoadFailed());
        }

        private CountAllMessagesCommandGroupListener(DataManager.Callback callback) {
            this.callback = callback;
        }
    }

    private static class RemoveSpamObserver implements OnCommandCompleted {

        private final Context context;

        private boolean isSuccessResponse(Object response) {
            return response instanceof AsyncDbHandler.CommonResponse && !((AsyncDbHandler.CommonResponse) response).isFailed();
        }

        private void triggerSyncAfterSpam() {
            Bundle extras = new Bundle();
            extras.putBoolean("sync_force_extra", true);
            extras.putBoolean("sync_urgent_extra", true);
            // The manager from the context must be this class, or the cast fails.
            DefaultDataManagerImpl manager = (DefaultDataManagerImpl) CommonDataManager.from(context);
            manager.requestSyncOfflineData(manager.getActiveLogin(), extras);
        }

        public void showRemoveSpamError() {
            AbstractErrorReporter.from(context).builder()
                    .setMessage(context.getString(com.my.mail.R.string.operation_unsuccess)).setError().show();
        }

        @Override
        public void onCommandComplete(Command command) {
            if (isSuccessResponse(command.getResult())) {
                triggerSyncAfterSpam();
            } else {
                showRemoveSpamError();
            }
        }

        private RemoveSpamObserver(Context context) {
            this.context = context;
        }
    }

    /**
     * One instance per logout. The client and credential must both be set before connect() is
     * called, because onConnected uses them. The client is disconnected once both API results came or
     * the connection failed.
     */
    private static class SmartLockLogoutConnectionCallback implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {

        private static final Log LOG = Log.getLog("SmartLockLogoutConnectionCallback");

        private GoogleApiClient client;

        private Credential credential;

        /**
         * Set to two in onConnected, one per API result; each onResult decrements it.
         */
        private int pendingResults;

        static void setClient(SmartLockLogoutConnectionCallback instance, GoogleApiClient client) {
            instance.client = client;
        }

        static void setCredential(SmartLockLogoutConnectionCallback instance, Credential credential) {
            instance.credential = credential;
        }

        @Override
        public void onResult(Status status) {
            LOG.d("onResult, status =" + status);
            // The client disconnects after the second result.
            if (--pendingResults == 0) {
                client.disconnect();
            }
        }

        @Override
        public void onConnected(Bundle bundle) {
            CredentialsApi api = Auth.CredentialsApi;
            pendingResults = 2;
            api.save(client, credential).setResultCallback(this);
            api.disableAutoSignIn(client).setResultCallback(this);
            LOG.d("onConnected");
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            LOG.d("onConnectionFailed");
            // A failed connection disconnects at once, with no API call made.
            client.disconnect();
        }

        @Override
        public void onConnectionSuspended(int i) {
            LOG.d("onConnectionSuspended");
        }
    }

    private static class SmartReplyLoadedListener implements OnCommandCompleted {
        private final ReplyContainer replyContainer;
        private final DataManager.SmartReplyListener listener;

        @Override
        public void onCommandComplete(final Command command) {
            Object result = command.getResult();
            // Any result other than Success becomes an empty suggestion list with false.
            SmartReplyInfo info = result instanceof ru.pelraro.kit.result.tools.Result.Success ?
                    (SmartReplyInfo) ((ru.pelraro.kit.result.tools.Result.Success) result).getResult() :
                    new SmartReplyInfo(Collections.emptyList(), false);
            listener.onSmartReplyLoaded(replyContainer, info);
        }

        private SmartReplyLoadedListener(ReplyContainer replyContainer, final DataManager.SmartReplyListener listener) {
            this.replyContainer = replyContainer;
            this.listener = listener;
        }
    }

    private class SwitchToNextAccountCmd extends Command<MailboxProfile, Void> {
        public SwitchToNextAccountCmd(MailboxProfile profile) {
            super(profile);
        }

        @Override
        protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
            // Runs on the COMPUTATION single executor; removes the account from the raw cache
            // before switching.
            return selector.getSingleCommandExecutor("COMPUTATION");
        }

        @Override
        protected Void onExecute(ExecutorSelector selector) {
            MailboxProfile profile = getParams();
            DefaultDataManagerImpl.this.getOriginalCache().remove(MailboxProfile.class, profile.getLogin());
            switchToNextAccount(DefaultDataManagerImpl.this, profile);
            return null;
        }
    }

    private static class OnRequestArbiterResumedCommand extends Command<DataManager.RequestArbiterStateListener, Void> {
        public OnRequestArbiterResumedCommand(DataManager.RequestArbiterStateListener listener) {
            super(listener);
        }

        @Override
        protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
            // Runs onArbiterState on the SYNC single executor.
            return selector.getSingleCommandExecutor("SYNC");
        }

        @Override
        protected Void onExecute(ExecutorSelector selector) {
            getParams().onArbiterState(selector);
            return null;
        }
    }
    /**
     * Forgets the account of the context in the mailbox context and its caches.
     */
    private void clearAccountState(MailboxContext context) {
        clearAccountCache(context.getProfile().getLogin());
    }

    private void removeContactShortcuts() {
        Locator.from(getApplicationContext()).locate(ShortcutUpdater.class).removeAll();
    }

    /**
     * The browser's session cookie is the active account's, or none when no account is left.
     */
    private void setupBrowserSession() {
        MailboxProfileUtils.setActiveSessionGlobally(getMailboxContext().getProfile(), getApplicationContext());
    }
}
