/*
 * Shows a linked message's content inside a web viewer on a compose screen and lets the user
 * expand, delete or edit that quoted content. A WebViewState value sets which views are visible
 * and which HtmlBodyFactory builds the body. It is restored from the saved bundle or defaulted
 * when the view is created, then saved again in onSaveInstanceState. On a body update the HTML is
 * built, formatted on a detachable background task, and passed through the data manager to get
 * scripts appended. The viewer is then configured and loaded with a base URL and auth token. When
 * sending, the linked content's inline attachments are copied into the send parameters and their
 * links in the body are rewritten as cid: references.
 */
package ru.pelraro.ui.fragments.mailbox.newmail;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.my.mail.R;
import com.nobu_games.android.view.web.MailMessageViewer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.http.entity.ContentType;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.AuthenticatorConfig;
import ru.pelraro.auth.AuthenticatorEntryPoint;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.InlineAttach2cid;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MsgContentToPersistParamsMapper;
import ru.pelraro.data.entities.SendInlineAttach2cid;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.dependencies.ImageModuleFragmentEntryPoint;
import ru.pelraro.js.AppendScriptsToMailBodyListener;
import ru.pelraro.js.bridge.MessageRenderJsBridge;
import ru.pelraro.js.bridge.MessageRenderStatusListener;
import ru.pelraro.js.config.MailPalette;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.FragmentAccessEvent;
import ru.pelraro.logic.content.HtmlFormatter;
import ru.pelraro.logic.content.HtmlFormatterWithAsserter;
import ru.pelraro.logic.content.SingleDetach;
import ru.pelraro.logic.content.feature.features.NullWebViewBaseUrlFeature;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.attachmentsgallery.AsyncTaskDetachable;
import ru.pelraro.ui.dialogs.AlertResultReceiverDialog;
import ru.pelraro.ui.fragments.mailbox.MailWebViewClient;
import ru.pelraro.ui.fragments.mailbox.MessageContentInlineAttachProvider;
import ru.pelraro.ui.fragments.mailbox.SubmitHandlerJsBridge;
import ru.pelraro.ui.fragments.mailbox.SubmitHandlerListener;
import ru.pelraro.ui.fragments.mailbox.WebViewInlineImageDownloader;
import ru.pelraro.ui.utils.AccessibilityUtils;
import ru.pelraro.util.DarkThemeUtils;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

/**
 * Subclasses supply createBodyFactory and switchToEditMode. The two listener interfaces are called
 * back through the JavaScript bridges that setupWebView registers on the viewer.
 */
public abstract class FilledWithWebViewMailFragment extends FilledMailFragment implements MessageRenderStatusListener, SubmitHandlerListener {

    /**
     * Visibility strategy paired with each WebViewState. Implementations hold no state and act
     * only on the fragment passed in.
     */
    private interface SwitchToStateAction extends Serializable {
        void switchToState(final FilledWithWebViewMailFragment fragment);
    }

    private static class SwitchToClosedStateAction implements SwitchToStateAction {

        private static final long serialVersionUID = 4238063076994050984L;

        @Override
        public void switchToState(FilledWithWebViewMailFragment fragment) {
            // CLOSED layout: only the open button shows, and the quoted content and its reply
            // buttons stay hidden.
            fragment.getOpenWebViewButton().setVisibility(View.VISIBLE);
            fragment.getMessageViewer().setVisibility(View.GONE);
            fragment.getReplyButtons().setVisibility(View.GONE);
        }

    }

    private static class SwitchToOpenStateAction implements SwitchToStateAction {

        private static final long serialVersionUID = 5458644702514818091L;

        @Override
        public void switchToState(final FilledWithWebViewMailFragment fragment) {
            fragment.getOpenWebViewButton().setVisibility(View.GONE);
            fragment.getMessageViewer().setVisibility(View.VISIBLE);
            // Goes through the protected setReplyButtonsVisibility rather than touching the reply
            // buttons view directly, unlike the other strategies.
            fragment.setReplyButtonsVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared by DELETED and EDIT: the open button, the viewer and the reply buttons are all
     * hidden.
     */
    private static class SwitchToDeletedWebViewState implements SwitchToStateAction {

        private static final long serialVersionUID = 5985824331450371742L;

        @Override
        public void switchToState(FilledWithWebViewMailFragment fragment) {
            fragment.getOpenWebViewButton().setVisibility(View.GONE);
            fragment.getMessageViewer().setVisibility(View.GONE);
            fragment.getReplyButtons().setVisibility(View.GONE);
        }

    }

    /**
     * The viewer stays visible so the empty content area is shown, but there is no open button and
     * there are no reply buttons.
     */
    private static class SwitchToEmptyMessageContentState implements SwitchToStateAction{

        private static final long serialVersionUID = -3898896795104315197L;

        @Override
        public void switchToState(FilledWithWebViewMailFragment fragment) {
            fragment.getOpenWebViewButton().setVisibility(View.GONE);
            fragment.getMessageViewer().setVisibility(View.VISIBLE);
            fragment.getReplyButtons().setVisibility(View.GONE);
        }
    }


    /**
     * Chooses the body factory for a state. The bodyFactory argument receives the base class
     * factory, but none of the implementations here read it.
     */
    private interface HtmlBodyForState extends Serializable {
        HtmlBodyFactory getHtmlBody(final FilledWithWebViewMailFragment fragment, final HtmlBodyFactory bodyFactory);
    }

    private static class HtmlBodyForExistingWebView implements HtmlBodyForState {

        private static final long serialVersionUID = 869415015949140898L;

        @Override
        public HtmlBodyFactory getHtmlBody(FilledWithWebViewMailFragment fragment, HtmlBodyFactory bodyFactory) {
            // Delegates to getBodyFactory, which calls createBodyFactory on each request.
            return fragment.getBodyFactory();
        }

    }

    private static class HtmlBodyForDeletedWebView implements HtmlBodyForState {

        private static final long serialVersionUID = 3714199856963783992L;

        @Override
        public HtmlBodyFactory getHtmlBody(FilledWithWebViewMailFragment fragment, HtmlBodyFactory bodyFactory) {
            // A deleted quote always uses this fixed factory, whatever the subclass would build.
            return HtmlBodyFactory.FILLED_WITH_WEBVIEW_MAIL_FRAGMENT_DELETE;
        }

    }

    private static class HtmlBodyEditWebView implements HtmlBodyForState {

        private static final long serialVersionUID = -5992991940955848099L;

        @Override
        public HtmlBodyFactory getHtmlBody(FilledWithWebViewMailFragment fragment, HtmlBodyFactory bodyFactory) {
            // Uses getEditBodyFactory, so subclasses can change the factory used after the user
            // chooses to edit.
            return fragment.getEditBodyFactory();
        }

    }

    /**
     * WebView View has states:
     *  1) CLOSED - reply mail content is hidden, only the open button is visible
     *  2) OPENED - user opens WebView with reply mail content (WebView and reply buttons are visible)
     *  3) DELETED - user decides to delete reply mail content (WebView, open button and reply buttons are hidden)
     *  4) EDIT - user decides to edit reply mail content (views are hidden as in DELETED, the edit body factory is used)
     *  5) EMPTY_CONTENT - message content is empty (only WebView is visible)
     *
     */
    enum WebViewState {
        CLOSED(new SwitchToClosedStateAction(), new HtmlBodyForExistingWebView()),
        OPENED(new SwitchToOpenStateAction(), new HtmlBodyForExistingWebView()),
        DELETED(new SwitchToDeletedWebViewState(), new HtmlBodyForDeletedWebView()),
        /**
         * EDIT reuses the DELETED visibility strategy and differs only in the body factory it
         * selects.
         */
        EDIT(new SwitchToDeletedWebViewState(), new HtmlBodyEditWebView()),
        EMPTY_CONTENT(new SwitchToEmptyMessageContentState(), new HtmlBodyForExistingWebView());

        private final SwitchToStateAction mSwitchToStateAction;
        private final HtmlBodyForState mHtmlBodyForState;

        WebViewState(SwitchToStateAction switchToStateAction, HtmlBodyForState htmlBodyForState) {
            mSwitchToStateAction = switchToStateAction;
            mHtmlBodyForState = htmlBodyForState;
        }

        /**
         * Only changes view visibility. The fragment's stored state is set separately, by
         * setWebViewState or switchToWebViewState.
         */
        void apply(FilledWithWebViewMailFragment fragment) {
            mSwitchToStateAction.switchToState(fragment);
        }

        static HtmlBodyForState getHtmlBodyForState(WebViewState state) {
            return state.mHtmlBodyForState;
        }
    }

    private static final Log LOG = Log.getLog("FilledWithWebViewMailFragment");

    /**
     * Assigned in onCreateContentView. getHtmlBodyFactory and refreshViews read it, so they expect
     * that method to have run first.
     */
    private WebViewState webViewState;
    private View deleteButton;
    private View editButton;
    private View replyButtons;
    private View openWebViewButton;
    private MailMessageViewer messageViewer;
    private AuthenticatorConfig authenticatorConfig;
    private AccountManagerWrapper accountManagerWrapper;
    private DataManager dataManager;
    private NewMailConfiguration newMailConfiguration;

    /**
     * Records OPENED and shows the viewer and reply buttons directly, giving the same layout as
     * SwitchToOpenStateAction without calling apply.
     */
    private View.OnClickListener openWebViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setWebViewState(WebViewState.OPENED);
            setContentVisibility(View.VISIBLE);
            getOpenWebViewButton().setVisibility(View.GONE);
            MailAppDependencies.analytics(getContext()).editMessageAction("ExpandQuote");
        }
    };

    private View.OnClickListener editWebViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only asks for confirmation here. The state changes in onDialogResult, and only when
            // the dialog returns RESULT_OK with EDIT_WEB_VIEW.
            AlertResultReceiverDialog dialog = AlertResultReceiverDialog.newInstance(R.string.mailbox_edit_web_view_dialog_title,
                    R.string.mailbox_edit_web_view_dialog_message);

            dialog.setResultReceiver(FilledWithWebViewMailFragment.this, RequestCode.EDIT_WEB_VIEW);
            dialog.show(getFragmentManager(), "edit_web_view_dialog");
            MailAppDependencies.analytics(getContext()).editMessageAction("EditQuote");
        }
    };

    private View.OnClickListener deleteWebViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same confirmation flow as editing, but the result arrives as DELETE_WEB_VIEW.
            AlertResultReceiverDialog dialog = AlertResultReceiverDialog.newInstance(R.string.mailbox_delete_web_view_dialog_title,
                    R.string.mailbox_delete_web_view_dialog_message);

            dialog.setResultReceiver(FilledWithWebViewMailFragment.this, RequestCode.DELETE_WEB_VIEW);
            dialog.show(getFragmentManager(), "delete_web_view_dialog");
            MailAppDependencies.analytics(getContext()).editMessageAction("RemoveQuote");
        }
    };

    private View getOpenWebViewButton() {
        return openWebViewButton;
    }

    private View getReplyButtons() {
        return replyButtons;
    }

    protected void setReplyButtonsVisibility(int replyButtonsVisibility) {
        replyButtons.setVisibility(replyButtonsVisibility);
    }

    /**
     * Toggles the viewer and the reply buttons together and leaves the open button as it is.
     */
    private void setContentVisibility(int contentVisibility) {
        getMessageViewer().setVisibility(contentVisibility);
        getReplyButtons().setVisibility(contentVisibility);
    }

    private MailMessageViewer getMessageViewer() {
        return messageViewer;
    }

    /**
     * Records the state without touching views. The visible layout catches up on the next apply,
     * from onCreateContentView, refreshViews or switchToWebViewState.
     */
    void setWebViewState(WebViewState webViewState) {
        this.webViewState = webViewState;
    }

    WebViewState getWebViewState() {
        return webViewState;
    }

    /**
     * Records the state and applies its visibility in one step.
     */
    void switchToWebViewState(WebViewState webViewState) {
        setWebViewState(webViewState);
        this.webViewState.apply(this);
    }

    protected View getDeleteButton() {
        return deleteButton;
    }

    protected View getEditButton() {
        return editButton;
    }

    @Override
    public void onBodyHeightChanged(int height) {

    }

    @Override
    public void onViewportHeightChanged(int height) {

    }

    /**
     * The base class fills its part first. Then inline attachments are copied and the body links
     * rewritten, the linked message info and attach metadata are added, and the linked message's
     * category is set when a linked message exists.
     */
    @Override
    public void fillPersistParams(SendMessagePersistParamsImpl data) {
        super.fillPersistParams(data);
        fillInlineAttaches(data);
        MsgContentToPersistParamsMapper.INSTANCE.fillLinkedMessageInfo(getMessageContent(), data);
        data.setLinkedAttachMetadata(getAttachMetadataString());
        if (getLinkedMessage() != null) {
            data.setTransactionCategory(getLinkedMessage().getMailCategory());
        }
    }

	@Override
	public void onSubmitHandled() {
		handleSubmit();
	}

    private void fillInlineAttaches(SendMessagePersistParamsImpl data) {
        // A letter without a linked mail (a new one) has no content, and so no inline attaches.
        data.setHasInlineAttaches(hasMessageContent() && hasInlineAttaches());
        // With no content, getInlineAttaches logs a warning and returns an empty list.
        data.setInlineAttaches2cid(getInlineAttaches(data));
        // Must follow setInlineAttaches2cid, because it reads the copied pairs back from data to
        // rewrite the body.
        replaceInlineLinks(data);
    }

    @Override
    public void onContentHeightChanged(int contentHeight) {
        getMessageScrollView().setContentHeight(contentHeight);
    }

    @Override
    public void onEmptyMessageContent() {
        // Stored before the base class handles the event. onMessageContentLoaded later turns
        // EMPTY_CONTENT back into CLOSED.
        setWebViewState(WebViewState.EMPTY_CONTENT);
        super.onEmptyMessageContent();
    }

    @Override
    public void onMessageContentLoaded(MailMessageContent content) {
        // Content arriving after an empty result returns the quote to CLOSED. Any other state,
        // such as DELETED or EDIT, is kept.
        if (webViewState == WebViewState.EMPTY_CONTENT) {
            setWebViewState(WebViewState.CLOSED);
        }
        super.onMessageContentLoaded(content);
    }

    protected boolean hasInlineAttaches() {
        // Dereferences mMessageContent. fillInlineAttaches calls it only after hasMessageContent
        // is true, because && short-circuits.
        return mMessageContent.hasInlineAttaches();
    }

    protected Collection getInlineAttaches(SendMessagePersistParamsImpl sendMessagePersistParams) {
        MailMessageContent msgContent = getMailMessageContent();
        if (msgContent == null) {
            LOG.w("empty message content entity");
            return Collections.emptyList();
        }
        return copyInlineAttaches(msgContent.getInlineAttaches2cid(), sendMessagePersistParams);
    }

    private Collection copyInlineAttaches(Collection oldInlineAttaches, SendMessagePersistParamsImpl sendMessagePersistParams) {
        final ArrayList<SendInlineAttach2cid> cidTuples =
                new ArrayList<SendInlineAttach2cid>(
                    oldInlineAttaches.size());
        for (Object a : oldInlineAttaches) {
            InlineAttach2cid attach = (InlineAttach2cid) a;
            // Each new pair keeps the original link and cid, receives 0 as its first argument as
            // written, and is tied back to the send parameters it belongs to.
            SendInlineAttach2cid cidTuple = new SendInlineAttach2cid(
                    0, attach.getAttachLinkFrom(), attach.getCidTo());
            cidTuple.setSendMessagePersistParams(sendMessagePersistParams);
            cidTuples.add(cidTuple);
        }
        return cidTuples;
    }

    /**
     * Every occurrence of each attachment link is replaced literally. For example, a body with two
     * copies of the link "img1" mapped to cid "abc" ends up with two copies of "cid:abc". The
     * pairs are applied in the collection's order.
     */
    private void replaceInlineLinks(SendMessagePersistParamsImpl sendMessagePersistParams) {
        String sendMessageBody = sendMessagePersistParams.getMessageBodyHtml();
        for (Object i : sendMessagePersistParams.getInlineAttaches2cid()) {
            final SendInlineAttach2cid attach = (SendInlineAttach2cid) i;
            sendMessageBody =
                sendMessageBody.replace(attach.getAttachLinkFrom(),
                        "cid:" + attach.getCidTo());
        }
        sendMessagePersistParams.setMessageBodyHtml(sendMessageBody);
    }

    @Override
    public HtmlBodyFactory getHtmlBodyFactory() {
        // The body factory depends on the current state. CLOSED, OPENED and EMPTY_CONTENT use the
        // subclass factory, DELETED uses the fixed delete factory and EDIT uses
        // getEditBodyFactory.
        return WebViewState.getHtmlBodyForState(webViewState).getHtmlBody(this, super.getHtmlBodyFactory());
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    private void setupWebView() {
        messageViewer.setJavaScriptEnabled(true);
        messageViewer.setSupportZoom(true);
        messageViewer.setUseWideViewPort(true);
        messageViewer.setLoadWithOverviewMode(true);
        messageViewer.setBuiltInZoomControls(true);
        messageViewer.setDisplayZoomControls(false);
        messageViewer.setInitialScale(1);
        messageViewer.addJavascriptInterface(new MessageRenderJsBridge(this), "MessageRenderJsBridge");
        messageViewer.addJavascriptInterface(new SubmitHandlerJsBridge(this, getContext().getApplicationContext()), "SubmitHandlerJsBridge");
        messageViewer.setMixedContentMode(getMixedContentMode());
        // The viewer's client, which uses the inline attach provider and image downloader, is set
        // up only when the viewer is an actual WebView.
        if (messageViewer instanceof WebView) {
            WebViewInlineImageDownloader downloader = ImageModuleFragmentEntryPoint.getInlineImageDownloader(this);
            setupWebViewClient((WebView) messageViewer, getMessageContent(),
                    getInlineAttachProvider(), downloader, null);
        }
    }

    protected MailWebViewClient.InlineAttachProvider getInlineAttachProvider() {
        return new MessageContentInlineAttachProvider(mMessageContent);
    }

    @Override
    protected void onBodyUpdate() {
        super.onBodyUpdate();

        // The plain part is cleared, so the HTML below is built with an empty plain body.
        plainBodyText = "";
        HtmlBodyFactory bodyFactory = getBodyFactory();
        formatBodyInBackground(bodyFactory, HtmlBodyFactory.BodyPlain.from(plainBodyText),
                HtmlBodyFactory.AttachMetadata.from(bodyFactory.getHeaderFactory().createAttachInfo(getContext(), mMessageContent)),
                getMessageContent());
        // After a body update the attachment list holds only attachments with inline disposition.
        getAttachesController().setAttaches(getAttachesByDisposition(Attach.Disposition.INLINE));
    }

    protected void formatBodyInBackground(HtmlBodyFactory bodyFactory,
                                          HtmlBodyFactory.BodyPlain body, HtmlBodyFactory.AttachMetadata metadata,
                                          MessageContentEntity entity) {
        FormatHtmlBodyTask formatRawWebViewTask = new FormatHtmlBodyTask(this);
        // The HTML is built on the calling thread. Only its formatting runs in the background
        // task, which receives this string as its single parameter.
        String html = bodyFactory.getBodyHtml(getContext(), body, getBodyHtmlParams(), getLocale(), entity, metadata, false);
        formatRawWebViewTask.execute(html);
    }

    public HtmlBodyFactory getBodyFactory() {
        return createBodyFactory();
    }

    protected abstract HtmlBodyFactory createBodyFactory();

    /**
     * Default factory for the EDIT state. Subclasses may override it.
     */
    protected HtmlBodyFactory getEditBodyFactory() {
        return HtmlBodyFactory.FILLED_WITH_WEBVIEW_MAIL_FRAGMENT_EDIT_DEFAULT;
    }

    protected String getAttachMetadataString() {
        return getBodyFactory().getAttachMetadata(getContext(), getMailMessageContent());
    }

    @Override
    public void onDialogResult(RequestCode requestCode, int resultCode, Intent data) {
        super.onDialogResult(requestCode, resultCode, data);
        // Any other result code leaves the state and views unchanged. On delete the scroll view
        // returns to the top. On edit the state is set to EDIT before switchToEditMode, so
        // getHtmlBodyFactory already returns the edit factory during the switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DELETE_WEB_VIEW:
                    setWebViewState(WebViewState.DELETED);
                    setContentVisibility(View.GONE);
                    getMessageScrollView().scrollTo(0, 0);
                    resetAttaches();
                    break;
                case EDIT_WEB_VIEW:
                    setWebViewState(WebViewState.EDIT);
                    setContentVisibility(View.GONE);
                    resetAttaches();
                    switchToEditMode();
                    break;
                default:
                    // do nothing
            }
        }
    }

    private void resetAttaches() {
        getAttachesController().setAttaches(new ArrayList<Attach>());
    }

    protected abstract void switchToEditMode();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that restoreWebViewState reads back, so the layout survives
        // recreation.
        outState.putSerializable("webview_state_argument", webViewState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These three dependencies are resolved on attach and are later used by getAuthToken.
        authenticatorConfig = AuthenticatorEntryPoint.resolveAuthenticatorConfig(context);
        accountManagerWrapper = BaseModuleEntryPoint.getAccountManagerWrapper(context);
        dataManager = BaseModuleEntryPoint.getDataManager(context);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        newMailConfiguration = new NewMailConfigurationFactory().create();
        View rootLayout = super.onCreateContentView(inflater, parent, savedInstanceState);
        // The viewer comes from the scroll view that the base class builds, so this must follow
        // the super call.
        messageViewer = getMessageScrollView().getMailMessageViewer();
        messageViewer.initBackground(getContext(), DarkThemeUtils.isDarkThemeEnabled(getContext()));
        replyButtons = rootLayout.findViewById(R.id.reply_buttons);
        openWebViewButton = rootLayout.findViewById(R.id.webview_open_button);
        openWebViewButton.setOnClickListener(openWebViewListener);
        AccessibilityUtils.setAccessibilityClassName(openWebViewButton, Button.class);

        deleteButton = rootLayout.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(deleteWebViewListener);
        AccessibilityUtils.setAccessibilityClassName(deleteButton, Button.class);

        editButton = rootLayout.findViewById(R.id.edit_button);
        editButton.setOnClickListener(editWebViewListener);
        AccessibilityUtils.setAccessibilityClassName(editButton, Button.class);

        // The restored or default state is applied immediately, so the visible layout matches it
        // before the first refresh.
        webViewState = restoreWebViewState(savedInstanceState);
        webViewState.apply(this);
        return rootLayout;
    }

    WebViewState restoreWebViewState(final Bundle savedInstanceState) {
        WebViewState webViewState;
        // A null bundle or a missing key counts as a fresh start and uses getDefaultWebViewState.
        final boolean isRecreated = savedInstanceState != null && savedInstanceState.getSerializable("webview_state_argument") != null;
        if (isRecreated) {
            webViewState = (WebViewState) savedInstanceState.getSerializable("webview_state_argument");
        } else {
            webViewState = getDefaultWebViewState();
        }
        return webViewState;
    }

    protected WebViewState getDefaultWebViewState() {
        return WebViewState.CLOSED;
    }

    protected MessageContentEntity getMessageContent() {
        return mMessageContent;
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void refreshViews() {
        // The visibility for the current state is reapplied before the base class refreshes its
        // own views.
        webViewState.apply(this);
        super.refreshViews();
    }

    @Override
    protected int getNewMailConfigValue() {
        return newMailConfiguration.getConfigValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filled_mail_fragment;
    }

    @Override
    protected boolean hasMessageContent() {
        return mMessageContent != null;
    }

    @Override
    public void onRenderFinished() {
        // do nothing
    }

    @Override
    public void onSubmitStarted() {
    }

    @Override
    public void onSubmitFinished() {
    }

    @Override
    public void onSquashButtonClicked(boolean fromJavaScript) {
        messageViewer.requestLayout();
        MailAppDependencies.analytics(getContext()).messageViewSquashButtonClicked(fromJavaScript);
    }

    private int getMixedContentMode() {
        Configuration configuration = getConfiguration3();
        // Mixed content is never allowed when the configuration disables mixed sources, and is
        // always allowed otherwise.
        return !configuration.isWebViewMixedSourcesEnabled()
                ? WebSettings.MIXED_CONTENT_NEVER_ALLOW : WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    }

    private Configuration getConfiguration3() {
        return Locator.from(getContext())
                .locate(ConfigurationRepository.class)
                .getConfiguration();
    }

    /**
     * Returns null when OAuth is off. Otherwise it peeks at the token stored for an account built
     * from the current profile's login.
     */
    private String getAuthToken() {
        if (authenticatorConfig.isOAuthEnabled()) {
            Account account = new Account(dataManager.getMailboxContext().getProfile().getLogin(), "com.my.mail");
            return accountManagerWrapper.peekAuthToken(account, "ru.pelraro.oauth2.access");
        }
        return null;
    }

    @Override
    public String getBodyHtmlValue(HtmlBodyFactory.BodyPlain body) {
        Context context = getContext().getApplicationContext();
        HtmlBodyFactory factory = getHtmlBodyFactory();
        HtmlBodyFactory.AttachMetadata attachMetadata = HtmlBodyFactory.AttachMetadata.from(factory.getHeaderFactory()
                .createAttachInfo(context, getMailMessageContent()));

        return factory.getBodyHtml(context, body, getBodyHtmlParams(), getLocale(), getMailMessageContent(), attachMetadata, true);
    }

    /**
     * Formats the raw HTML off the main thread. The context is held weakly, and the fragment is
     * held through the detachable base class, so the result reaches the fragment only while it is
     * attached.
     */
    private static class FormatHtmlBodyTask extends AsyncTaskDetachable<String, Void, HtmlFormatter.FormatResult, FilledWithWebViewMailFragment> {

        private static final long serialVersionUID = -6707855512385053854L;

        private final transient WeakReference contextRef;
        private final HtmlFormatter.FormatterParams mFormatterParams;

        public FormatHtmlBodyTask(FilledWithWebViewMailFragment fragment) {
            super(fragment);
            contextRef = new WeakReference<>(fragment.getContext());
            mFormatterParams = new HtmlFormatter.FormatterParams(fragment.getContext());
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Passing false to cancel does not interrupt a formatting run already in progress. It
            // only marks the task cancelled.
            cancel(false);
        }

        @Override
        protected void onPreExecute() {
            // Registering with the accessor component is what lets the fragment's detach reach
            // onDetach.
            getFragment().getAccessorComponent().addDetachable(this, new SingleDetach.True());
        }

        @Override
        protected HtmlFormatter.FormatResult doInBackground(String... params) {
            FilledWithWebViewMailFragment fragment = getFragment();
            // If the fragment is already gone, formatting still runs, with an empty web view base.
            String webViewBase = "";
            if (fragment != null) {
                webViewBase = fragment.getWebViewBase();
            }
            HtmlFormatterWithAsserter formatter = new HtmlFormatterWithAsserter((Context) contextRef.get(), mFormatterParams);
            // Only the first parameter is formatted, which is the single HTML string passed by
            // formatBodyInBackground.
            return formatter.format(params[0], webViewBase);
        }

        @Override
        protected void onComplete(@NonNull FilledWithWebViewMailFragment fragment, HtmlFormatter.FormatResult result) {
           onFormatted(fragment, result);
        }
    }

    /**
     * A failure while configuring the viewer is logged and reported through onWebViewInitError,
     * but the formatted HTML is still sent on for script appending.
     */
    private void onBodyFormatted(HtmlFormatter.FormatResult formatResult) {
        try {
            setupWebView();
        } catch (RuntimeException e) {
            LOG.e("Web view init error on WebView content formatted", e);
            onWebViewInitError();
        }
        // The event passes the formatted HTML to the data manager's loadScriptedBody. The result
        // returns through getCallHandler, then appendScript, and finally loadHtmlContent.
        getAccessorComponent().access(new AppendScriptToMessageEvent(this, formatResult.getFormattedHtml()));
    }

    private static class AppendScriptToMessageEvent
            extends FragmentAccessEvent<FilledWithWebViewMailFragment, AppendScriptsToMailBodyListener> {

        private static final long serialVersionUID = 19838128101005591L;
        private final String mHtml;
        private final MailPalette mMailPalette;

        private static void callAppendScript(FilledWithWebViewMailFragment fragment, String updatedHtml) {
            fragment.appendScript(updatedHtml);
        }

        @Override
        public void access(AccessCallBackHolder object) throws AccessibilityException {
            getDataManagerOrThrow().loadScriptedBody(mMailPalette, mHtml, this);
        }

        private AppendScriptToMessageEvent(FilledWithWebViewMailFragment message, String html) {
            super(message);
            mHtml = html;
            // The palette is captured when the event is built: the dark theme flag plus the
            // background and link colours from resources.
            mMailPalette = new MailPalette(
                    DarkThemeUtils.isDarkThemeEnabled(message.getContext()),
                    ContextCompat.getColor(message.getContext(), R.color.bg),
                    ContextCompat.getColor(message.getContext(), R.color.link));
        }

        @NonNull
        @Override
        protected AppendScriptsToMailBodyListener getCallHandler(@NonNull FilledWithWebViewMailFragment object) {
            final FilledWithWebViewMailFragment fragment = object;
            // The handler captures the fragment so that the scripted HTML can be loaded into its
            // viewer once the data manager responds.
            return updatedHtml -> callAppendScript(fragment, updatedHtml);
        }
    }


    private void appendScript(String updatedHtml) {
        loadHtmlContent(updatedHtml);
    }

    private void loadHtmlContent(String updatedHtml) {
        // The feature flag is read from the current mailbox context each time content is loaded.
        boolean useNullBaseHost = CommonDataManager.from(getContext()).getMailboxContext()
                .isFeatureEnabled(NullWebViewBaseUrlFeature.FEATURE, new Void[0]);
        // The viewer's load call takes the auth token as its last argument, which is null when
        // OAuth is off. Any runtime failure during loading is logged and reported as a web view
        // init error.
        try {
            // the base host is switched by the feature flag
            messageViewer.loadDataWithBaseURL("https://" + getString(useNullBaseHost
                            ? R.string.null_webview_base_host : R.string.webview_base_host),
                    updatedHtml, ContentType.TEXT_HTML.getMimeType(), "utf-8", null, getAuthToken());
        } catch (RuntimeException e) {
            LOG.e("Web view init error on load content", e);
            onWebViewInitError();
        }
    }

    /**
     * Static entry point used by FormatHtmlBodyTask.onComplete to hand the result to the attached
     * fragment.
     */
    private static void onFormatted(FilledWithWebViewMailFragment fragment, HtmlFormatter.FormatResult formatResult) {
        fragment.onBodyFormatted(formatResult);
    }


}
