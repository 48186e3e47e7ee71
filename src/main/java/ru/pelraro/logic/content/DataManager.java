package ru.pelraro.logic.content;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.ads.model.source.remote.AdConfigProvider;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.data.cache.MailCache;
import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.imap.ImapActivationStateProvider;
import ru.pelraro.data.cmd.server.GetUserDataResult;
import ru.pelraro.data.cmd.server.MailCategoryFeedbackCommand;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.cmd.server.RequestSanitizeUrlCommand;
import ru.pelraro.data.cmd.server.TranslateLetterCommand;
import ru.pelraro.data.cmd.server.summarize.SummarizeRepository;
import ru.pelraro.data.dao.ContentObserver;
import ru.pelraro.data.dao.ResourceObservable;
import ru.pelraro.data.dao.ResourceObserver;
import ru.pelraro.data.entities.AttachMoney;
import ru.pelraro.data.entities.Filter;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.data.entities.SmartReplyInfo;
import ru.pelraro.error_resolver.interceptor.CommandFutureResult;
import ru.pelraro.filemanager.thumbsource.ThumbnailSource;
import ru.pelraro.js.config.MailPalette;
import ru.pelraro.js.config.ScriptConfig;
import ru.pelraro.logic.child.ParentalMode;
import ru.pelraro.logic.cmd.UndoController;
import ru.pelraro.logic.content.impl.FoldersRepository;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.helpers.HelpersRepository;
import ru.pelraro.logic.personaldata.PersonalDataProcessingManager;
import ru.pelraro.logic.plates.taxi.Result;
import ru.pelraro.logic.pushfilters.FilterAccessor;
import ru.pelraro.logic.pushfilters.PushFilter;
import ru.pelraro.logic.repository.MailEntityRepositoryFactory;
import ru.pelraro.logic.usecase.CalculateCounterUseCase;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.logic.usecase.LoadRepresentationUseCase;
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.pin.AccountManagerPinStorage;
import ru.pelraro.pin.PinCode;
import ru.pelraro.pin.check.CheckPinListener;
import ru.pelraro.pin.check.SavePinListener;
import ru.pelraro.ui.fragments.mailbox.DeleteAccountRepository;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;
import ru.pelraro.ui.fragments.mailbox.fastreply.ReplyContainer;
import ru.pelraro.util.push.OrderPush;
import ru.pelraro.util.push.UpdatePaymentMetaPushMessage;

/**
 * Implementations must also provide every member of MailboxContextProvider and
 * ActiveProfileManager. The nested types below are implicitly public and static, so they are named
 * as DataManager.Callback and the like, and can be implemented without a DataManager instance.
 */
public interface DataManager extends MailboxContextProvider, ActiveProfileManager {

    ObservableFuture loadUserProfile();

    void changePhoneNumber(AccessCallBackHolder accessCallBackHolder, String account, String password, String phoneNumber, Callback callback);

    /**
     * Sets ("set") or unsets ("unset") a flag ("unread") on every mail of the folder: in the store at once, and
     * on the server at the next sync. The listener is an OnCompleteListener.
     */
    void updateMessageFlags(AccessCallBackHolder holder, String fromFolderId, String flagName, String setOp, Callback listener);

    ObservableFuture submitOrderPush(OrderPush push);

    void addSuccessObserver(SuccessObserver successObserver);

    void removeAccountsChangeListener(AccountsChangeListener listener);

    void releaseMemory();

    boolean isSyncInProgress();

    void logout(LogoutLastAccountListener listener, LogoutAccountAsyncListener asyncListener);

    boolean isChildAccount(String login);

    ObservableFuture submitPaymentMetaUpdate(UpdatePaymentMetaPushMessage updatePaymentMetaPushMessage);

    /**
     * Raw List: the compiler checks no element type, so a list of the wrong elements is only
     * caught where its elements are used.
     */
    ObservableFuture loadAccountsByLogins(List logins);

    /**
     * Deletes the mails of these server ids for good: from the store at once, from the server at the next sync.
     */
    ObservableFuture submitDeleteMessages(List params);

    CommandFutureResult sanitizeUrl(RequestSanitizeUrlCommand.Params params);

    /**
     * folderId is a boxed Long and accepts null. createRepresentationUseCase takes a primitive
     * long mailId, which cannot be null.
     */
    LoadItemsUseCase createThreadLoadUseCase(UseCaseAccessor accessor, Long folderId, boolean enabledPreview, boolean useCache);

    void registerProfileObserver(MailboxProfileResourceObserver observer);

    /**
     * A Cancelable return gives the caller a handle for cancellation. Methods that return void and
     * report through a Callback offer no such handle in their signature.
     */
    Cancelable calcImageAttachSizes(List attaches, Callback callback);

    void clearSession();

    CommandFutureResult sendCategoryFeedback(MailCategoryFeedbackCommand.Params params);

    void savePongUrl(String pongUrl, SavePongUrlListener listener);

    void loadSmartReplyForText(ReplyContainer replyContainer, String text, SmartReplyListener listener);

    void saveBitmapToUri(Bitmap bitmap, Uri destination, String type);

    void loadRbAds(AdConfigProvider.OnAdLoadedCallback callback, List excludeContentUnitIds);

    /**
     * Called with no ids, folderIds is a zero-length array, not null. Passing an existing long[]
     * hands over that same array.
     */
    void checkFoldersAccess(AccessCallBackHolder holder, long... folderIds);

    /**
     * Marks the mails of these local ids read, in the store at once and on the server at the next sync.
     */
    void markMessagesRead(AccessCallBackHolder holder, long... messageIds);

    void setPrivacyAgreementAccepted(MailboxContext context, boolean isAccepted);

    /**
     * Makes the account of the context the active one (true), or, when it is the active one, hands over to the next
     * account (false), as setAccountActive does.
     */
    void setMailboxActive(MailboxContext mailboxContext, boolean active);

    void insertAttachMoney(AttachMoney attachMoney, String login);

    void refreshMoneyAttaches(String login, String message);

    boolean updateFolderFlag(String key, boolean isOn, HelpersRepository.UpdateOperationListener listener);

    void unregisterAllObservers();

    ObservableFuture startIntentCommand(Intent intent);

    void saveAttachmentsToCloud(AccessCallBackHolder holder, Callback callback, Collection items, String destinationPath);

    ScriptConfig getScriptConfig();

    void cancelSmartReplies(ReplyContainer replyContainer, SmartReplyListener smartReplyListener);

    String resolveAccountName(String login);

    /**
     * The body of a feedback letter with the device's description (model, Android release) appended.
     */
    String addInfoToFeedbackEmail(String body);

    String getSessionId();

    ObservableFuture submitIntentCommand(Intent intent);

    void setAccountSyncEnabled(MailboxProfile profile, boolean enabled);

    void unregisterObserver(ResourceObserver observer);

    void deviceTokenUpdate(String token, long version, String appName, OnCompleteStatusListener onCompleteStatusListener);

    ParentalMode getCurrentParentalMode();

    PersonalDataProcessingManager getPersonalDataManager();

    void clearPendingState();

    boolean isAccountsLoaded();

    void clearMailItems(String accountName);

    /**
     * Removes the account from the device only, as logoutProfile does: its data and the system account, with no
     * logout on the server.
     */
    void deleteLocalAccount(String login);

    void loadFiltersForAccount(String login, Callback callback);

    ObservableFuture getInitFuture();

    void changeMailCategory(MailItemTransactionCategory category, String value, boolean isAddAction);

    boolean isProfileValid(String login);

    /**
     * Whether the app is locked with a PIN for this account (a PIN is saved).
     */
    boolean isPinProtected(String login);

    boolean isAccountAuthorized(String account);

    /**
     * Whether an account with this login is on the device.
     */
    boolean hasAccountWithLogin(String login);

    void resetPrivacyAgreementForAll();

    DeleteAccountRepository getDeleteAccountRepository();

    CommandFutureResult loadCollectors();

    /**
     * Runs the data manager's start-up command again (accounts and caches loaded anew).
     */
    CommandFutureResult submitInitCommand();

    CommandFutureResult loadMyTargetAds(List slots);

    /**
     * Runs these commands one after another as one command; the result is the group's.
     */
    CommandFutureResult submitBatchCommands(List commands);

    void addContextListener(ContextChangedListener listener);

    void sendChangePhoneTokens(AccessCallBackHolder accessCallBackHolder, String account, String phoneNumber, Callback callback);

    boolean isNewsletterAccepted(String account);

    CommandFutureResult syncLocalChanges();

    /**
     * Returns a Cancelable, and the result goes to the OnCommandCompleted listener.
     */
    Cancelable changeAvatar(MailboxContext context, String filePath, ProgressListener progressListener, OnCommandCompleted listener);

    boolean setThreadsOptionGlobally(String login, boolean newValue, HelpersRepository.UpdateOperationListener updateOperationListener);

    UserMailCloudInfo getUserCloudInfo(MailboxContext mailboxContext);

    /**
     * Raw Callback: the listener type is not checked at compile time. A Callback written for the
     * wrong listener type still compiles, and the mismatch can only appear at run time when the
     * Call is applied.
     */
    void loadAliases(Callback callback);

    /**
     * Loads the account's folders, with their unread counts, from the server again, as loadMailboxFolders does; the
     * listener is an OnCompleteListener.
     */
    void refreshCounters(Callback callback);

    void logoutAccounts(List profiles, LogoutLastAccountListener listener, LogoutAccountAsyncListener asyncListener, OnCompleteListener completeListener);

    void selectMailContent(AccessCallBackHolder accessCallBackHolder, String startString, long folderId, SelectMailContentListener callback);

    /**
     * The stored content of the mail of this local id, to the listener; nothing is answered when none is stored.
     */
    void loadMailContentById(AccessCallBackHolder holder, String folderId, long messageId, SelectMailContentListener listener);

    /**
     * Returns a Cancelable. A failure hands back the login, password and id that were passed in.
     */
    Cancelable checkPayment(String peopleId, String purpose, String paymentCurrencyAbbr, long cents, FeeRequestListener listener);

    boolean isPushEnabled(String login);

    void summarizeMailMessage(String mailMessageId, String summarize, SummarizeRepository.DbCallback callback);

    /**
     * The stored summary of the mail messageId, as summarizeMessage(messageId, callback) reads it.
     */
    void summarizeMessage(String folderId, String messageId, SummarizeRepository.DbCallback callback);

    String resolveFolderId(String login);

    /**
     * The token that signs the account's server requests, as the AccountManager holds it now; null when it has
     * none.
     */
    String fetchToken(String login);

    Cancelable makeDebugDataArchive(Callback callback);

    void moveAttachmentToUri(Uri destinationUri, File attachmentFile, AttachInformation attachInformation, Callback callback);

    /**
     * Copies the attachment at src into the file destination; the listener is an OnCompleteStatusListener.
     */
    void saveAttachmentToFile(Uri src, File destination, AttachInformation attachInformation, Callback callback);

    void getFilter(String login, String filterId, Callback callback);

    /**
     * Sets the account's name on the server; the listener is a ChangeNameListener.
     */
    void updateAccountName(String accountLogin, String accountName, Callback callback);

    ObservableFuture loadMailboxMeta(String url);

    /**
     * Syncs the folder's mails from the server, as the folders that a push names are synced.
     */
    ObservableFuture submitFolderSync(String folderId);

    void getHostsFromDomain(String domain, OnCompleteStatusListener completeListener);

    /**
     * Deletes the account's stored mail (headers, contents, threads), as clearMailItems does, and tells the
     * listener whether it worked; the account itself stays.
     */
    void clearAccountData(String login, OnCompleteStatusListener listener);

    void saveRecentSearch(RecentMailboxSearch recentMailboxSearch);

    /**
     * Forgets a search the user made (its text in its account).
     */
    void removeRecentSearch(RecentMailboxSearch search);

    void resolveTaxiPlate(LinkedHashMap addresses, String source, MetaTaxi metaTaxi, TaxiAddressesListener taxiAddressesListener);

    void flushPendingUpdates();

    CommandFutureResult submitMessageMove(String fromFolderId, List messageIds, List toFolderIds, List accountNames);

    MailThread getThread(AccessCallBackHolder holder, String id);

    ResourceObservable getResourceObservable();

    boolean hasPinCode(String login);

    void changeMetaThread(long toFolderId, String threadsId, boolean addAction);

    /**
     * Marks the mail of this local id read or unread, as markMessagesRead does.
     */
    void setMessageRead(long messageId, String folderId, boolean isRead);

    void getMailMessageHeader(AccessCallBackHolder callBackHolder, String headerInfoId, Callback callback);

    /**
     * The mails of the folder in the store, to a LoadThreadRepresentationsListener.
     */
    void loadMailThreads(AccessCallBackHolder holder, String folderId, Callback callback);

    void requestSyncForAccount(String login);

    void checkPhoneConfirm(AccessCallBackHolder accessCallBackHolder, String account, String code, String phoneNumber, Callback callback);

    void uploadDeleteFile(File file);

    /**
     * Deletes a temporary file that is no longer needed.
     */
    void deleteTempFile(File sourcePath);

    void removeUserDataListener(UserDataListener listener);

    void resetSyncSettings();

    /**
     * Cancels the offline sync that runs or waits for any of the app's accounts.
     */
    void stopSync();

    void confirmPhoneChangeSend(AccessCallBackHolder accessCallBackHolder, String account, String oldPhoneNumber, String newPhoneNumber, Callback callback);

    /**
     * Puts the mail of this server id into the destination folder and takes it out of its folder (the mail API's
     * move): in the store at once, on the server at the next sync. The listener is an OnCompleteListener.
     */
    void copyMessageToFolder(AccessCallBackHolder holder, String folderId, String destinationFolderId, String messageId, Callback listener);

    void loadThumbnails(int limit, ThumbnailSource source, Callback callback);

    int getUnreadCountExcept(AccessCallBackHolder holder, long folderId);

    /**
     * The unread mails of the thread that this representation id shows, among the cached mails.
     */
    int getThreadUnreadCount(AccessCallBackHolder holder, long id);

    CommandFutureResult checkFilterExisting(FilterParameters parameters);

    void registerContentObserver(ContentObserver contentObserver);

    void updateFilter(String login, AccessCallBackHolder holder, FilterParameters parameters, String filterId, Callback handler);

    void updateAccountProfile(MailboxProfile profile);

    boolean wasLoggedIn();

    Cancelable downloadAttaches(Collection items,
                                 String fromName,
                                 String folderId,
                                 Uri uri,
                                 ProgressListener progressListener,
                                 Callback callback);

    /**
     * Same parameters as requestSync plus expedited.
     */
    void requestSyncWithFlags(Account account, String authority, Bundle extras,
                                boolean expedited);

    void unregisterProfileObserver(MailboxProfileResourceObserver observer);

    /**
     * contentTypes is varargs, so it must stay the last parameter. New parameters go before it,
     * and passing no types gives a zero-length array.
     */
    void getMailMessage(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator, OnGetMessageCompleteListener callback,
                            SelectMailContent.ContentType... contentTypes);

    /**
     * Loads the mail's content to the listener, as getMailMessage does.
     */
    void loadMessageContent(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator initiator, OnGetMessageCompleteListener listener,
                            SelectMailContent.ContentType... contentTypes);

    void setOfflineMode(boolean isOfflineMode);

    UndoController getUndoController();

    ObservableFuture loadMailboxByLogin(String url);

    /**
     * Refreshes the account of this login from the server through its transport, as refreshAccountTransport does
     * for the active one.
     */
    ObservableFuture submitAccountRefresh(String login);

    boolean isAccountDeleted(String login);

    void confirmNewPhone(AccessCallBackHolder accessCallBackHolder, String account, String code, String phoneNumber, Callback callback);

    /**
     * Moves the mail of this server id to the archive folder folderId, as copyMessageToFolder does.
     */
    void archiveMessages(AccessCallBackHolder holder, String fromFolderId, String folderId, String messageId, Callback listener);

    LoadItemsUseCase createKeyLoadUseCase(UseCaseAccessor accessor, String key, boolean useCache);

    /**
     * The list of the folder's mails, without preview, as createThreadLoadUseCase makes it.
     */
    LoadItemsUseCase createFolderLoadUseCase(UseCaseAccessor accessor, String folderId, boolean ignoreCache);

    CommandFutureResult loadFilterList();

    void savePin(PinCode pinCode, SavePinListener listener);

    MailEntityRepositoryFactory getEntityRepositoryFactory();

    boolean hasCloudInfo(MailboxContext context);

    /**
     * Whether the context's account is valid in the AccountManager.
     */
    boolean isMailboxValid(MailboxContext mailbox);

    void adaptAttachments(ContentResolver contentResolver, List itemList, AdaptAttachmentsCallback callback);

    void addAccountsChangeListener(AccountsChangeListener listener);

    void addInitializedListener(Runnable runnable);

    void addUserDataListener(UserDataListener listener);

    void checkPin(PinCode pinCode, CheckPinListener listener);

    boolean isNewslettersAvailable(MailboxProfile profile);

    /**
     * Same varargs placement as getMailMessage, with the Callback ahead of the initiator here.
     */
    void loadMailMessageContent(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, Callback callback, RequestInitiator requestInitiator,
                         SelectMailContent.ContentType... contentTypes);

    /**
     * Loads the mail's content, as loadMailMessageContent does; the listener is a GetMailMessageListener.
     */
    void loadMessageBody(AccessCallBackHolder holder, HeaderInfo headerInfo, Callback callback, RequestInitiator initiator,
                         SelectMailContent.ContentType... contentTypes);

    void updateMailToMyselfShortcut(Context context);

    /**
     * Has the offline sync run now for the active account.
     */
    void startSyncService(Context context);

    void changeNewsletterAgreement(AccessCallBackHolder accessCallBackHolder, String account, boolean receive, Callback callback);

    Cancelable shareApp(AccessCallBackHolder accessCallBackHolder, Command command, Callback callback);

    /**
     * Runs the command signed for the active account; the listener is an OnCompleteStatusListener.
     */
    Cancelable executeCommand(AccessCallBackHolder holder, Command command, Callback callback);

    CommandFutureResult refreshAccountTransport();

    /**
     * Reads the accounts of the AccountManager into the store and the caches again, as the start-up does.
     */
    CommandFutureResult submitAccountsRefresh();

    void setNewslettersSelected(String login, boolean isSelected);

    /**
     * Makes the account of this login the active one (true), or, when it is the active one, switches to the next
     * account (false).
     */
    void setAccountActive(String login, boolean active);

    /**
     * Called with no permissions, this receives an empty array.
     */
    void checkPermissionsAccess(Permission... permissions);

    void clearCache();

    ObservableFuture loadAccountFuture();

    NetworkManager getNetworkManager();

    ObservableFuture loadPushSettings();

    ObservableFuture refreshCounters();

    void deleteAllSendMessageParams(String login);

    /**
     * Raw Collection: callers receive elements as Object and must cast them.
     */
    Collection getAccountLogins();

    boolean isAccountBlocked(String login);

    void changeAuthType(String login, boolean isSmsAuthChecked, AccountAuthTypeChangeListener listener);

    /**
     * params is varargs. One Object[] argument is spread into its elements. One non-array argument
     * is wrapped in a one-element array. A lone null literal arrives as a null array, not as an
     * array holding null.
     */
    boolean isFeatureEnabled(String login, BaseMailFeature mailFeature, Object... params);

    void setAccountNotifications(String login, boolean isOn, Callback callback);

    CommandFutureResult translateLetter(TranslateLetterCommand.Params params);

    LoadRepresentationUseCase createRepresentationUseCase(UseCaseAccessor accessor, long mailId, String dstFolderId);

    void forceUpdateThreadsOptionGlobally(String login, boolean newValue, HelpersRepository.UpdateOperationListener updateOperationListener);

    Date getPolicyAcceptanceDate();

    /**
     * When the mailbox was last synced, as setLastSyncDate stored it; null before that.
     */
    Date getLastSyncDate();

    boolean isPrivacyPolicyAccepted(MailboxProfile profile);

    /**
     * Whether the offline sync runs now for this account.
     */
    boolean isAccountSyncActive(MailboxProfile profile);

    /**
     * Sends the outbox letter messageId to the mail API and removes it from the outbox once sent; a failed send
     * keeps it. The result is the send's CommandStatus.
     */
    CommandFutureResult submitSendMessage(long messageId);

    CommandFutureResult loadSurveyJson(long surveyId);

    MailboxProfile getAccount(String login);

    /**
     * The login is annotated non-null, so passing null breaks the contract. getAccount above
     * carries no such annotation.
     */
    MailboxProfile getAccountFromDB(@NotNull String login);

    int getAccountUnreadCount(String login);

    List<MailboxProfile> getAccounts();

    List<MailboxProfile> getAccountsFromDB();

    String getActiveLogin();

    Application getApplicationContext();

    MailCache getCache();

    ImapActivationStateProvider getImapActivationStateProvider();

    /**
     * This Callback carries its listener type, so the compiler checks that the receiver is a
     * MessagesCountLoadListener. Methods that take a raw Callback get no such check.
     */
    void getMessagesCount(AccessCallBackHolder holder, List<String> folderIds, List<String> messageIds, boolean loadUnread,
                          Callback<MessagesCountLoadListener> listener);

    ParentalMode getParentalMode(String login);

    AccountManagerPinStorage getPinStorage();

    /**
     * Typed like getMessagesCount, so the receiver must be a SenderNamesLoadListener.
     */
    void getSenderNamesByIds(AccessCallBackHolder holder, List<String> folderIds, List<String> messageIds,
                             Callback<SenderNamesLoadListener> listener);

    void setCreateEventFromEmailDisabled(boolean isDisabled, HelpersRepository.UpdateOperationListener listener);

    void updateThumbnails(ThumbnailsRange range, Callback callback);

    /**
     * time is a boxed Long, so callers can pass null. confirmAttempt is a plain int and cannot be
     * null.
     */
    void updatePaymentStatus(String id, String orderId, Long time, MailPaymentsMeta.Status status, MailPaymentsMeta.Type type, int confirmAttempt);

    void clearAccountCache(String login);

    void logoutProfile(MailboxProfile profile, LogoutLastAccountListener listener);

    void markPushFilterItem(PushFilter filterToUpdate, boolean toBeMarked);

    /**
     * Turns the push notifications of a filter on or off: a group filter through markGroupPushFilter, another
     * through markPushFilterItem.
     */
    void setPushFilterEnabled(PushFilter pushFilter, boolean enabled);

    MailMessage findMessage(String login, String messageId);

    /**
     * The cached mail messageId of the active account; null when it is not cached.
     */
    MailMessage getMailMessage(String folderId, String messageId);

    boolean isAllAccountsInAccountManager();

    boolean isInitialized();

    /**
     * Same varargs rules as isFeatureEnabled; calling with only the feature passes a zero-length
     * params array.
     */
    boolean isFeatureEnabled(BaseMailFeature mailFeature, Object... params);

    void addFolderNotExistsListener(OnFolderNotExistsListener onFolderNotExistsListener);

    CommandFutureResult loadSurveysAnswerTime(List surveyIds);

    void refreshUserData(MailboxContext context, Callback callback);

    /**
     * Loads the folders of the context's account from the server; the listener is an OnCompleteListener.
     */
    void loadMailboxFolders(MailboxContext context, Callback listener);

    void setMetaThreadsEnabled(boolean needSwitchedOn, String login, MetaThreadsOptionChangeListener listener);

    LoadItemsUseCase createSearchLoadUseCase(UseCaseAccessor accessor, MailboxSearch mailboxSearch, boolean useCategories, boolean useAllAccountsInfo);

    void replyMessage(AccessCallBackHolder holder, String account, String mailId, String text, Callback callback);

    void addFilter(String login, AccessCallBackHolder holder, FilterParameters parameters, Callback callback);

    ObservableFuture getAccountsFuture();

    /**
     * Has the offline sync run now for each account on the device.
     */
    ObservableFuture submitAccountsSync();

    void loadAttachMoney(int messageContentId, Callback callback);

    /**
     * Loads from the server the page of the active folder's mails that starts at offset (60 mails) into the store;
     * the listener is an OnCompleteListener.
     */
    void loadPage(int offset, Callback listener);

    void checkPhone(AccessCallBackHolder accessCallBackHolder, String account, Callback callback);

    void loadSystemProperties(Callback callback);

    boolean hasPendingSync();

    void addAccountsListChangeListener(AccountsListChangeListener listener);

    ObservableFuture submitCommand(Command command);

    void removeFolderNotExistsListener(OnFolderNotExistsListener onFolderNotExistsListener);

    void insertSendMessageParams(SendMessagePersistParamsImpl sendMessagePersistParams, Callback callback);

    void markGroupPushFilter(PushFilter filterToUpdate, boolean toBeMarked);

    /**
     * Stores whether the filter's push notifications are on, as setPushFilterEnabled does.
     */
    void updatePushFilter(PushFilter pushFilter, boolean enabled);

    void syncMessagesForFolder(long folderId);

    /**
     * Takes the letter out of the outbox, so that its queued send finds nothing to send.
     */
    void cancelSend(long messageId);

    void sendAppSizeAnalytics(Context context);

    /**
     * A lone null literal here arrives as a null Uri[], not as a one-element array. No arguments
     * at all give a zero-length array.
     */
    void notifyResourceChanged(Uri... uris);

    void loadAttachLinks(AccessCallBackHolder accessCallBackHolder, MailMessageContent mailMessageContent, Callback callback);

    /**
     * Stores the mail's content (a new one or over the stored one); the listener is an OnCompleteStatusListener.
     */
    void saveMailContent(AccessCallBackHolder holder, MailMessageContent content, Callback callback);

    void insertSendMessageParamsWithDelete(long idForDeleting, SendMessagePersistParamsImpl params, Callback callback);

    void loadRbAdsForSlot(AdConfigProvider.OnAdLoadedCallback callback, AdConfigProvider.BannersParams params, List excludeContentUnitIds);

    /**
     * Same varargs rule: contentTypes stays last.
     */
    void loadMailMessageForCallback(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, RequestInitiator requestInitiator, Callback callback,
                            SelectMailContent.ContentType... contentTypes);

    /**
     * Loads the stored header of the mail, as getMailMessageHeader does; the listener is a
     * GetMailMessageHeaderListener.
     */
    void loadMessageHeaders(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator initiator, Callback callback,
                            SelectMailContent.ContentType... contentTypes);

    void requestSyncForActiveAccount(String authority);

    /**
     * Forgets the account's password and tokens on the device; the account stays.
     */
    void removeAccountAuthParams(String login);

    FoldersManager getFoldersManager();

    void unregisterContentObserver(ContentObserver contentObserver);

    void loadThreadRepresentations(String login, String selectId, Callback callback);

    /**
     * Stores the account's new password on the device and counts it signed in again; the listener is an
     * OnCompleteListener.
     */
    void changeAccountPassword(String accountLogin, String accountPassword, Callback callback);

    void setNewsletterAccepted(String login, boolean isSelected);

    /**
     * Lets the system run the account's offline sync on its own, or not.
     */
    void setAutoSyncEnabled(String login, boolean enabled);

    ObservableFuture submitSyncRequest(Bundle bundle);

    CommandFutureResult sendSurveyAnswer(String questionId, long periodIndex, String userAnswer);

    boolean isNewslettersAccepted();

    /**
     * Whether letters of any account are queued or being sent.
     */
    boolean isSendServiceRunning();

    void setPolicyAcceptanceDate(Date date);

    /**
     * Stores when the mailbox was last synced.
     */
    void setLastSyncDate(Date lastSyncDate);

    void setNewslettersAccepted(boolean isAccepted);

    /**
     * Whether the mailbox is refreshed when the app goes to the background.
     */
    void setBackgroundSync(boolean status);

    boolean isAccountActive(String login);

    CommandFutureResult requestVkCounters();

    /**
     * Frees memory as releaseMemory does, with its result to wait on.
     */
    CommandFutureResult submitCacheCleanup();

    /**
     * This is the only method here that declares checked exceptions. Callers must catch or rethrow
     * DataManagerAccess.DataManagerNotReadyException and AuthAccessException. Implementations may
     * not throw any other checked exception from it.
     */
    CommandFutureResult refreshMetaThreads(List<MetaThreadEnableState> states)
            throws DataManagerAccess.DataManagerNotReadyException, AuthAccessException;

    /**
     * This is the only future here with a type argument. Callers get a CommandStatus<?> without
     * casting, though its payload type stays unknown.
     */
    ObservableFuture<CommandStatus<?>> refreshUserDataWithoutAuth();

    void removeMessageReminder(String messageId);

    void removeSpamMessages(List<String> folderIds, List<String> messageIds, boolean isSpam);

    void requestLogoutAll();

    void requestSync(Account account, String authority, Bundle bundle);

    CommandFutureResult countPendingSyncActions(String login);

    /**
     * Loads the folder's first page of mails from the server into the store.
     */
    CommandFutureResult submitFolderLoad(String folderId);

    void moveAttachment(File attach, File dir, Callback callback);

    /**
     * Copies the database file origin into destination; the listener is a DataFileListener.
     */
    void exportDatabase(File origin, File destination, Callback callback);

    void registerObserver(ResourceObserver observer);

    ObservableFuture startShrink();

    void setAccount(MailboxProfile profile);

    void setMessageRemindTime(String messageId, long remindTime);

    <P, T> ObservableFuture<T> submitRequest(Command<P, T> command, OnCommandCompleted listener);

    void cancelAttachMoney(String id, OnCommandCompleted listener);

    /**
     * id is a boxed Long, so null compiles here.
     */
    boolean isThreadLocal(Long id);

    void loadAllFilters(Callback callback);

    void summarizeMessage(String messageId, SummarizeRepository.DbCallback callback);

    void terminateSessions(String account, Callback callback);

    void dropMailCategory(String account, boolean addAction);

    /**
     * Marks the account syncable for the offline sync, or not.
     */
    void setAccountSyncFlag(String login, boolean enabled);

    void setWasLogin();

    void removeContextListener(ContextChangedListener listener);

    void lockSyncUntil(LockSyncUntil lock);

    CommandFutureResult loadUsersLastSeen(MailboxContext context, List emails);

    void schedulePushPolling();

    void saveWebViewImage(String login, String messageId, Uri uri, String folderId, Callback callback);

    /**
     * Uploads a file of the device into the account's cloud folder uploadFolder; the listener is a
     * SaveAttachToCloudListener.
     */
    void uploadImageFromDevice(String accountName, String uploadFolder, Uri fileUri, String accountLogin, Callback listener);

    CommandFutureResult loadAliasesFromDb();

    /**
     * Refreshes the active account's user data from the server.
     */
    CommandFutureResult submitUserDataRefresh();

    void loadScriptedBody(MailPalette palette, String html, Callback callback);

    void getSendMessageParams(long persistParamsId, Callback callback);

    /**
     * The stored header of the mail of this local id; the listener is a GetMailMessageHeaderListener.
     */
    void loadMessageById(long messageId, Callback listener);

    String getDeviceId();

    /**
     * The active account's login, as getActiveLogin gives it.
     */
    String getCurrentAccountId();

    /**
     * Same varargs rule: contentTypes stays last.
     */
    void getMailMessageContent(AccessCallBackHolder accessCallBackHolder, String mailId, Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    void loadTargetAds(List slots, Callback callback);

    /**
     * The stored representations of these threads of the active account; the listener is a
     * LoadThreadRepresentationsListener.
     */
    void loadThreadRepresentations(List threads, Callback listener);

    ObservableFuture getOutdatedSendingMessages();

    void loadAddresses(String activeLogin, LoadAddressesListener listener);

    void loadCloudInfo(MailboxContext mailboxContext, CloudInfoListener listener, AccessCallBackHolder holder);

    FoldersRepository getFoldersRepository();

    void cleanCookies(OnCleanCookieListener callback);

    /**
     * Returns a Cancelable. The outcome is reported through GooglePayListener with the amount in
     * both success and failure.
     */
    Cancelable payWithGoogle(String token, String productId, String orderId, String productPrice, String productCurrencyCode,
                            String currency, String packageName, String purchaseToken, long cents, GooglePayListener listener);

    void summarizeMail(String token, boolean needShortText, String isTldDomain, int maxSymbolsCount, int minSymbolsCount, SummarizeRepository.Callback callback);

    CalculateCounterUseCase createCounterUseCase(AccessCallBackHolder holder);

    CommandFutureResult insertMails(List messages, boolean isAfterSearch);

    void saveAttachmentToDownloads(File attachmentFile, AttachInformation attachInformation, Callback callback);

    /**
     * Receives a raw List, so the element type is not checked.
     */
    interface AdaptAttachmentsCallback {
        void onAdapted(List attach);
    }

    interface LogoutAccountAsyncListener {
        void onAsyncLogoutStarted();
    }

    interface RequestArbiterStateListener {
        /**
         * Two outcomes are declared: a state update carrying an ExecutorSelector, and a stop.
         */
        void onArbiterState(ExecutorSelector arbiterState);

        void onStopped();
    }

    interface GetVkCountersInfoListener {
    }

    interface LoadAliasesListener {
        void onCompleted(List aliases);
    }

    interface CloudInfoListener {
        void onCloudInfoLoaded(UserMailCloudInfo cloudInfo);

        void onError();
    }

    interface LoadThreadRepresentationsListener {
        void onError();

        void onSuccess(List representations);
    }

    interface SavePongUrlListener {
        void onSuccess();
    }

    interface HeaderEventListener {
        /**
         * rewriteCursorInfo travels with every error, so implementers must handle both values.
         */
        void onError(HeaderEventError error, boolean rewriteCursorInfo);

        void onSuccess(long headerId);
    }

    interface DataFileListener {
        void onSuccess(File file);

        void onError();
    }

    interface TaxiAddressesListener {
        void onAddressesResolved(Result addresses);
    }

    interface GooglePayListener {
        void onPaymentSucceeded(long amount);

        void onPaymentFailed(long amount);
    }

    interface FeeRequestListener {
        void onFeeReceived(long fee, String currency, long cents);

        void onFeeRequestFailed(long cents);
    }

    interface SmartReplyListener {
        void onSmartReplyLoaded(ReplyContainer replyContainer, SmartReplyInfo replyInfo);
    }

    interface SaveWebViewImageListener {
        void onImageSaved(Uri localPath);

        void onError();
    }

    interface LoadAttachListener {
        void onAttachNotFound();

        void onError();

        void onAttachesLoaded(Map attaches);
    }

    interface SendMessageListener {
        void onParamsSaved(SendMessagePersistParamsImpl messageParams);

        void onError();
    }

    interface DeleteAccountListener {
    }

    interface AccountActionListener {
        void onFailed(RequestError error);

        void onCodeSent(String regTokenId, int codeLength, int codeWait);
    }

    interface OnGetMessageCompleteListener {
        void onContentLoaded(MailMessageContent content);

        /**
         * The error carries a flag, so one callback covers both the deleted and the not-deleted
         * case.
         */
        void onError(boolean deleted);
    }

    interface ShareAppListener {
        void onError();

        void onSuccess();
    }

    interface GetSendMessagePersistParamListener {
        void onParamsLoaded(SendMessagePersistParamsImpl messageAccessor);

        void onError();
    }

    interface ConfirmNewPhoneListener {
        void onFailed(RequestError error);

        void onSuccess(String resendTimeout);
    }

    interface CheckPhoneConfirmListener {
        void onFailed(RequestError error);

        void onSuccess(String resendTimeout);
    }

    interface UpdateFilterListener {
        void updated(List filters, String filterId);

        void onError(List filters, String sendersInfo);
    }

    /**
     * Declares four callbacks, and every implementer must supply all of them.
     */
    interface CreateFilterListener {
        void onFilterAlreadyExists(String sendersInfo);

        void onFiltersLimitExceeded(String sendersInfo);

        void onError(String login);

        void onSuccess(List filters);
    }

    interface ChangeAvatarListener {
    }

    interface ChangeNameListener {
        void onError(String message);

        void onSuccess();
    }

    interface AgreeReceiveNewslettersListener {
        void onError();

        void onSuccess();
    }

    interface SetPersonalDataProcessingListener {
    }

    interface TerminateSessionListener {
        void onNetworkError(String login);

        void onError(String login);

        void onSuccess();
    }

    interface DeleteFilterListener {
        void onError(String message);

        void onSuccess();
    }

    interface ChangeFolderListener {
        void onFolderChangeFailed(String message);

        void onError(String message);

        void onSuccess();
    }

    interface SaveAttachToCloudListener {
        void onSaved(List savedFiles, String cloudPath);

        void onCloudFull();

        void onError();
    }

    interface RefreshAttachLinksListener {
        void onError();

        void onSuccess(List updatedAttaches);
    }

    interface GetSearchSuggestionsListener {
    }

    interface GetMailMessageListener {
        void onMessageNotFound();

        void onContentLoaded(MailMessageContent result);

        void onError();
    }

    interface GetMailMessageContentListener {
        void onContentLoaded(MailMessageContent content);

        void onError();
    }

    interface GetMailMessageHeaderListener {
        void onError();

        void onSuccess(MailMessage headerInfoAccessor);
    }

    interface OnCompleteStatusListener {
        void onError();

        void onSuccess();
    }

    /**
     * The Exception itself is passed on, so the listener can inspect the cause.
     */
    interface OnCleanCookieListener {
        void onCompleted();

        void onError(Exception exception);
    }

    interface OnCompleteListener {
        void onCompleted();
    }

    /**
     * Call has a single abstract method, so it fits a lambda. Its argument is annotated non-null,
     * so implementations may use it without a null check.
     */
    interface Call<T> {
        void call(@NonNull T t);
    }

    /**
     * A Callback is handed a Call and supplies the receiver itself by invoking c.call with its own
     * T. For a Callback<MessagesCountLoadListener>, that T is a MessagesCountLoadListener. Because
     * Call.call takes a non-null argument, a Callback with no receiver should skip the call rather
     * than pass null.
     */
    interface Callback<T> {
        void handle(Call<T> c);
    }

    interface MessagesCountLoadListener {
        void onMessagesCountLoadFailed();

        void onMessagesCountLoaded(int unread, int total);
    }

    interface SenderNamesLoadListener {
        void onSenderNamesLoadFailed();

        /**
         * Senders arrive as an array rather than a List.
         */
        void onSenderNamesLoaded(String[] senders);
    }

    interface OnFolderNotExistsListener {
        void onFolderNotExists();
    }

    interface AccountsListChangeListener {
        void onAccountAdded(MailboxProfile account);

        void onAccountRemoved(MailboxProfile account);
    }

    interface UserDataListener {
        /**
         * Both arguments are annotated non-null, so listeners may use them without checks.
         */
        void onUserDataRefreshed(@NonNull MailboxProfile profile, @NonNull GetUserDataResult userData);
    }

    interface AccountsChangeListener {
        /**
         * The account is annotated non-null on login.
         */
        void onAccountLoggedIn(@NonNull MailboxProfile account);

        /**
         * Unlike onAccountLoggedIn, this parameter has no non-null annotation, so implementers
         * cannot rely on getting a value.
         */
        void onAccountLoggedOut(MailboxProfile account);
    }

    interface MetaThreadsOptionChangeListener {
        void onOptionChanged(boolean isOn);

        void onOptionChangeFailed();
    }

    interface ContextChangedListener {
        void onContextChanged(MailboxContext mailboxContext);
    }

    interface AccountAuthTypeChangeListener {
        void onAuthTypeChanged(String login, boolean isOAuth);

        void onAuthTypeChangeFailed(String login, boolean isOAuth);
    }

    interface LoadAddressesListener {
        /**
         * The empty default body means implementers need only supply onCompleted. That leaves one
         * abstract method, so a lambda fits, but a lambda drops any list passed to
         * onLoaded.
         */
        default void onLoaded(List addresses) {}

        void onCompleted(List ids);
    }

    /**
     * Has one abstract method, so a lambda can supply the lock future.
     */
    interface LockSyncUntil<T> {
        ObservableFuture createLockFuture();
    }

    interface LogoutLastAccountListener {
        void onLogout(MailboxProfile previousProfile, boolean checkOtherAccounts);
    }

    interface LoadAssetsListener {
    }

    interface SelectAttachMoneyListener {
        void onError();

        void onSuccess(List moneys);
    }

    interface MakeDebugDataListener {
        void onDebugDataReady(File result);

        void onError();
    }

    interface GetFilterListener {
        void onFilterLoaded(Filter filter);

        void onError();
    }

    interface GetFiltersListener {
        void onError();

        void onSuccess(List filters);
    }

    interface GetSystemPropertiesListener {
        void onSuccess(String properties);
    }

    interface UpdateThumbnailsListener {
        void onSuccess(List updatedUris);
    }

    /**
     * The result is typed as ArrayList, so implementers must produce that concrete class, not just
     * any List.
     */
    interface LoadThumbnailsListener {
        void onThumbnailsLoaded(ArrayList result);
    }

    interface SelectMailContentListener {
        void onContentLoaded(MailMessageContent content);
    }

    interface TokenFromAimSidStatus {
    }

    interface LoadFiltersListener {
        void onError();

        void onSuccess(FilterAccessor filters);
    }
}
