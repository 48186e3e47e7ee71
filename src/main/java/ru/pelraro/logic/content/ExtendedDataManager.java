package ru.pelraro.logic.content;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.cmd.server.summarize.SummarizeRepository;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.RecentMailboxSearch;
import ru.pelraro.error_resolver.interceptor.CommandFutureResult;
import ru.pelraro.filemanager.thumbsource.ThumbnailSource;
import ru.pelraro.kit.result.tools.Result;
import ru.pelraro.logic.content.ad.AdsManager;
import ru.pelraro.logic.content.impl.BaseMailboxContext;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.helpers.HelpersRepository;
import ru.pelraro.logic.pushfilters.PushFilter;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.mailbox.cmd.Cancelable;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;

/**
 * The data manager as the app's own parts use it: the operations of DataManager and those that
 * its implementations offer beyond it.
 */
public interface ExtendedDataManager extends DataManager {

    void addFilter(String login, AccessCallBackHolder holder, FilterParameters parameters, DataManager.Callback callback);

    Cancelable calcImageAttachSizes(List attaches, DataManager.Callback callback);

    void cancelAttachMoney(String id, OnCommandCompleted listener);

    Cancelable changeAvatar(MailboxContext context, String filePath, ProgressListener progressListener, OnCommandCompleted listener);

    void changeMailCategory(MailItemTransactionCategory category, String value, boolean isAddAction);

    void changeMetaThread(long toFolderId, String threadsId, boolean addAction);

    void changeNewsletterAgreement(AccessCallBackHolder accessCallBackHolder, String account, boolean receive, DataManager.Callback callback);

    void changePhoneNumber(AccessCallBackHolder accessCallBackHolder, String account, String password, String phoneNumber, DataManager.Callback callback);

    CommandFutureResult checkFilterExisting(FilterParameters parameters);

    void checkNewInFolder(long folderFrom);

    void checkPhone(AccessCallBackHolder accessCallBackHolder, String account, DataManager.Callback callback);

    void checkPhoneConfirm(AccessCallBackHolder accessCallBackHolder, String account, String code, String phoneNumber, DataManager.Callback callback);

    void clearMailItems(String accountName);

    void confirmNewPhone(AccessCallBackHolder accessCallBackHolder, String account, String code, String phoneNumber, DataManager.Callback callback);

    void confirmPhoneChangeSend(AccessCallBackHolder accessCallBackHolder, String account, String oldPhoneNumber, String newPhoneNumber, DataManager.Callback callback);

    CommandFutureResult countPendingSyncActions(String login);

    LoadItemsUseCase createKeyLoadUseCase(UseCaseAccessor accessor, String key, boolean useCache);

    MailboxContext createMailboxContext(String login);

    Cancelable downloadAttaches(Collection items, String fromName, String folderId, Uri uri, ProgressListener progressListener, DataManager.Callback callback);

    void dropMailCategory(String account, boolean addAction);

    MailMessage findMessage(String login, String messageId);

    ObservableFuture getAccountsFuture();

    AdsManager getAdsManager();

    BaseMailboxContext getBaseMailboxContext();

    ContactDataManager getContactDataManager();

    /** A Success with the account's checked mailbox context, or a Failure with the access error. */
    Result resolveMailboxAccess(String login);

    String getDeviceId();

    Set getDomains();

    void getFilter(String login, String filterId, DataManager.Callback callback);

    void getHostsFromDomain(String domain, DataManager.OnCompleteStatusListener completeListener);

    ObservableFuture getInitFuture();

    MailBoxFolderManager getMailBoxFolderManager();

    MailManager getMailManager();

    void getMailMessage(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator, DataManager.OnGetMessageCompleteListener callback, SelectMailContent.ContentType... contentTypes);

    void getMailMessageContent(AccessCallBackHolder accessCallBackHolder, String mailId, DataManager.Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    void getMailMessageHeader(AccessCallBackHolder callBackHolder, String headerInfoId, DataManager.Callback callback);

    MetaThreadManager getMetaThreadManager();

    ObservableFuture getOutdatedSendingMessages();

    Date getPolicyAcceptanceDate();

    void getSendMessageParams(long persistParamsId, DataManager.Callback callback);

    ThreadManager getThreadManager();

    boolean hasCloudInfo(MailboxContext context);

    CommandFutureResult insertMails(List messages, boolean isAfterSearch);

    boolean isAccountAuthorized(String account);

    boolean isChildAccount(String login);

    boolean isCorporateAccount(String login);

    boolean isNewsletterAccepted(String account);

    boolean isNewslettersAccepted();

    boolean isNewslettersAvailable(MailboxProfile profile);

    boolean isPrivacyPolicyAccepted(MailboxProfile profile);

    boolean isProfileValid(String login);

    ObservableFuture loadAccountFuture();

    ObservableFuture loadAccountsByLogins(List logins);

    void loadAliases(DataManager.Callback callback);

    CommandFutureResult loadAliasesFromDb();

    void loadAllFilters(DataManager.Callback callback);

    void loadAttachLinks(AccessCallBackHolder accessCallBackHolder, MailMessageContent mailMessageContent, DataManager.Callback callback);

    void loadAttachMoney(int messageContentId, DataManager.Callback callback);

    CommandFutureResult loadCollectors();

    CommandFutureResult loadFilterList();

    void loadMailMessageContent(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, DataManager.Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    void loadMailMessageForCallback(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, RequestInitiator requestInitiator, DataManager.Callback callback, SelectMailContent.ContentType... contentTypes);

    ObservableFuture loadMailboxByLogin(String url);

    ObservableFuture loadMailboxMeta(String url);

    CommandFutureResult loadMyTargetAds(List slots);

    CommandFutureResult loadSurveyJson(long surveyId);

    CommandFutureResult loadSurveysAnswerTime(List surveyIds);

    void loadSystemProperties(DataManager.Callback callback);

    void loadTargetAds(List slots, DataManager.Callback callback);

    void loadThreadRepresentations(String login, String selectId, DataManager.Callback callback);

    void loadThumbnails(int limit, ThumbnailSource source, DataManager.Callback callback);

    CommandFutureResult loadUsersLastSeen(MailboxContext context, List emails);

    void logoutAccountsList(List mailboxContextsList, DataManager.LogoutLastAccountListener logoutListener, DataManager.LogoutAccountAsyncListener asyncListener, DataManager.OnCompleteListener completeListener);

    Cancelable makeDebugDataArchive(DataManager.Callback callback);

    void markGroupPushFilter(PushFilter filterToUpdate, boolean toBeMarked);

    void markPushFilterItem(PushFilter filterToUpdate, boolean toBeMarked);

    void moveAttachment(File attach, File dir, DataManager.Callback callback);

    void moveAttachmentToUri(Uri destinationUri, File attachmentFile, AttachInformation attachInformation, DataManager.Callback callback);

    CommandFutureResult refreshAccountTransport();

    ObservableFuture refreshCounters();

    void refreshMoneyAttaches(String login, String message);

    void refreshUserData(MailboxContext context, DataManager.Callback callback);

    void replyMessage(AccessCallBackHolder holder, String account, String mailId, String text, DataManager.Callback callback);

    void requestSyncForAccount(String login);

    void requestSyncForActiveAccount(String authority);

    void requestSyncWithFlags(Account account, String authority, Bundle extras, boolean expedited);

    CommandFutureResult requestVkCounters();

    void resetPrivacyAgreementForAll();

    void resetSyncSettings();

    String resolveAccountName(String login);

    String resolveFolderId(String login);

    void saveAttachmentToDownloads(File attachmentFile, AttachInformation attachInformation, DataManager.Callback callback);

    void saveAttachmentsToCloud(AccessCallBackHolder holder, DataManager.Callback callback, Collection items, String destinationPath);

    void saveRecentSearch(RecentMailboxSearch recentMailboxSearch);

    void saveWebViewImage(String login, String messageId, Uri uri, String folderId, DataManager.Callback callback);

    void schedulePushPolling();

    void selectMailContent(AccessCallBackHolder accessCallBackHolder, String startString, long folderId, DataManager.SelectMailContentListener callback);

    void sendAppSizeAnalytics(Context context);

    void sendChangePhoneTokens(AccessCallBackHolder accessCallBackHolder, String account, String phoneNumber, DataManager.Callback callback);

    CommandFutureResult sendSurveyAnswer(String questionId, long periodIndex, String userAnswer);

    void setCreateEventFromEmailDisabled(boolean isDisabled, HelpersRepository.UpdateOperationListener listener);

    void setNewslattersCheckboxShown();

    void setNewsletterAccepted(String login, boolean isSelected);

    void setNewslettersAccepted(boolean isAccepted);

    void setNewslettersSelected(String login, boolean isSelected);

    void setPolicyAcceptanceDate(Date date);

    void setPrivacyAgreementAccepted(MailboxContext context, boolean isAccepted);

    void setToMyselfMetaThread(String activeLogin, boolean isEnable, HelpersRepository.UpdateOperationListener updateOperationListener);

    void setWasLogin();

    Cancelable shareApp(AccessCallBackHolder accessCallBackHolder, Command command, DataManager.Callback callback);

    ObservableFuture startShrink();

    CommandFutureResult submitCommandResult(Command command);

    void summarizeMail(String token, boolean needShortText, String isTldDomain, int maxSymbolsCount, int minSymbolsCount, SummarizeRepository.Callback callback);

    void summarizeMailMessage(String mailMessageId, String summarize, SummarizeRepository.DbCallback callback);

    void summarizeMessage(String messageId, SummarizeRepository.DbCallback callback);

    CommandFutureResult syncLocalChanges();

    void syncMessagesForFolder(long folderId);

    ObservableFuture syncPushFolders(Set folders);

    void terminateSessions(String account, DataManager.Callback callback);

    void unregisterAllObservers();

    void updateFilter(String login, AccessCallBackHolder holder, FilterParameters parameters, String filterId, DataManager.Callback handler);

    void updateMailToMyselfShortcut(Context context);

    void updateThumbnails(ThumbnailsRange range, DataManager.Callback callback);

    void uploadDeleteFile(File file);

    boolean wasLoggedIn();

    boolean wasNewslattersCheckboxShown();

    boolean wasNewsletterSelected(String account);
}
