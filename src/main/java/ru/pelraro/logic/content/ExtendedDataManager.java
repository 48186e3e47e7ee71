/*
 * Extends DataManager with accessors for its sub-managers (mail, folders, threads, meta threads,
 * contacts, ads) and with work done per account. The asynchronous operations come in three shapes:
 * some return a Cancelable, some return an ObservableFuture or a CommandFutureResult, and the rest
 * report only through callbacks or listeners. Reads of mail content take an AccessCallBackHolder
 * and a RequestInitiator besides the mail itself.
 */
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

    /**
     * The caller can stop the work through the returned Cancelable, and the outcome arrives
     * through the callback.
     */
    Cancelable calcImageAttachSizes(List attaches, DataManager.Callback callback);

    /**
     * A ProgressListener and a completion listener are taken separately, so progress and the end
     * of the upload are heard apart.
     */
    Cancelable changeAvatar(MailboxContext context, String filePath, ProgressListener progressListener, OnCommandCompleted listener);

    /**
     * folderFrom is a folder id, in the same id space as FolderMatcher's constants.
     */
    void checkNewInFolder(long folderFrom);

    MailboxContext createMailboxContext(String login);

    AdsManager getAdsManager();

    BaseMailboxContext getBaseMailboxContext();

    ContactDataManager getContactDataManager();

    /** A Success with the account's checked mailbox context, or a Failure with the access error. */
    Result resolveMailboxAccess(String login);

    Set getDomains();

    MailBoxFolderManager getMailBoxFolderManager();

    MailManager getMailManager();

    /**
     * The four mail reads differ in what names the mail (a HeaderInfo or a mail id) and in where
     * callback and requestInitiator sit, so check the argument order when switching between them.
     * contentTypes is varargs and comes last in each of them.
     */
    void getMailMessage(AccessCallBackHolder holder, HeaderInfo headerInfo, RequestInitiator requestInitiator, DataManager.OnGetMessageCompleteListener callback, SelectMailContent.ContentType... contentTypes);

    void getMailMessageContent(AccessCallBackHolder accessCallBackHolder, String mailId, DataManager.Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    MetaThreadManager getMetaThreadManager();

    ThreadManager getThreadManager();

    boolean isCorporateAccount(String login);

    ObservableFuture loadAccountsByLogins(List logins);

    void loadAliases(DataManager.Callback callback);

    void loadMailMessageContent(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, DataManager.Callback callback, RequestInitiator requestInitiator, SelectMailContent.ContentType... contentTypes);

    void loadMailMessageForCallback(AccessCallBackHolder accessCallBackHolder, HeaderInfo headerInfo, RequestInitiator requestInitiator, DataManager.Callback callback, SelectMailContent.ContentType... contentTypes);

    /**
     * Takes mailbox contexts rather than logins, and three separate listeners.
     */
    void logoutAccountsList(List mailboxContextsList, DataManager.LogoutLastAccountListener logoutListener, DataManager.LogoutAccountAsyncListener asyncListener, DataManager.OnCompleteListener completeListener);

    void requestSyncWithFlags(Account account, String authority, Bundle extras, boolean expedited);

    /**
     * Pairs with wasNewslattersCheckboxShown: this one records the flag and that one reads it.
     */
    void setNewslattersCheckboxShown();

    /**
     * isEnable gives the new state, and the outcome goes to updateOperationListener.
     */
    void setToMyselfMetaThread(String activeLogin, boolean isEnable, HelpersRepository.UpdateOperationListener updateOperationListener);

    /**
     * This returns a CommandFutureResult, unlike syncPushFolders and loadAccountsByLogins, which
     * return an ObservableFuture.
     */
    CommandFutureResult submitCommandResult(Command command);

    ObservableFuture syncPushFolders(Set folders);

    boolean wasNewslattersCheckboxShown();

    boolean wasNewsletterSelected(String account);
}
