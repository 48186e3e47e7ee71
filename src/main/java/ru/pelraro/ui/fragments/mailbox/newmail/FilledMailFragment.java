/*
 * Drives a compose screen from its arguments to the outbox. onCreate builds the accessor component
 * and the attachments presenter. onCreateContentView binds the fields, wires send and attach, and
 * prefills from the arguments on first creation. onViewCreated passes any shared intent to the
 * presenter and loads the linked mail, whose result comes back through LoadLinkedMessageEvent to
 * onMessageContentLoaded or onEmptyMessageContent. send fills SendMessagePersistParamsImpl from
 * the fields and the added files and hands it to the subclass's sending strategy, with SendEvent
 * closing the activity or showing the error.
 */
package ru.pelraro.ui.fragments.mailbox.newmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.pelraro.attachments.AddAttachmentsPresenter;
import ru.pelraro.attachments.AddAttachmentsPresenterImpl;
import ru.pelraro.data.entities.Attach;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.SendMessagePersistParamsImpl;
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.AccessorComponent;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.interactor.InteractorFactory;
import ru.pelraro.interactor.InteractorFactoryCreator;
import ru.pelraro.logic.content.FragmentAccessEvent;
import ru.pelraro.logic.content.MailAttacheEntry;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.logic.share.IntentProcessor;
import ru.pelraro.logic.share.NewMailParameters;
import ru.pelraro.march.interactor.InteractorObtainers;
import ru.pelraro.ui.RequestCode;
import ru.pelraro.ui.dialogs.AlertResultReceiverDialog;
import ru.pelraro.ui.fragments.InteractorAccessor;
import ru.pelraro.ui.fragments.mailbox.MailWebViewClient;
import ru.pelraro.ui.fragments.mailbox.WebViewInlineImageDownloader;
import ru.pelraro.ui.fragments.mailbox.newmail.presenter.NewMessageSendingStrategy;
import ru.pelraro.ui.fragments.mailbox.newmail.presenter.SendingMessageStrategy;
import ru.pelraro.util.DarkThemeUtils;
import ru.pelraro.util.log.Log;

/**
 * A compose screen filled from a mail: addressee, subject and text fields, the mail of the arguments'
 * NewMailParameters loaded through the data manager, and the send that hands the letter's parameters to the outbox.
 * It is the view of the attachments' presenter: files picked with the attach control or shared with the screen
 * (the arguments' share intent) are added to the letter.
 */
public abstract class FilledMailFragment extends Fragment implements AlertResultReceiverDialog.ResultReceiver,
        AddAttachmentsPresenter.View {

    private static final Log LOG = Log.getLog("FilledMailFragment");

    /**
     * Key of the NewMailParameters parcelable whose header info names the mail to load; without it
     * the screen starts with no mail.
     */
    protected static final String ARG_NEW_MAIL_PARAMS = "extra_new_mail_params";
    /** What another app shared with the letter (an ACTION_SEND or ACTION_SEND_MULTIPLE intent). */
    protected static final String ARG_SHARED = "shared_intent";

    /** The loaded mail; null until it loads, and when there is none. */
    protected MessageContentEntity mMessageContent;
    /** The text the user wrote, as last read from its field. */
    protected String plainBodyText = "";

    /**
     * The same object as mMessageContent once loaded, kept with its concrete type for the getters
     * and subclasses.
     */
    private MailMessageContent mailMessageContent;
    private AccessorComponent accessorComponent;
    /**
     * Made with the view in onCreateContentView and null before it, so showAttachments and
     * refreshViews need the view to exist.
     */
    private AttachesController attachesController;
    private MessageScrollView messageScrollView;
    private EditText toView;
    private EditText subjectView;
    private EditText bodyView;
    /**
     * Created in onCreate; the file picker's callback and onViewCreated both use it, so it must
     * exist before either runs.
     */
    private AddAttachmentsPresenter addAttachmentsPresenter;
    /** The system's file picker; the picked files are added to the letter. */
    private final ActivityResultLauncher<String[]> filePicker = registerForActivityResult(
            new ActivityResultContracts.OpenMultipleDocuments(), uris -> {
                // An empty list means the picker was closed without a choice; nothing is added
                // then.
                if (!uris.isEmpty()) {
                    addAttachmentsPresenter.addFiles(uris);
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessorComponent = new AccessorComponent(new AccessCallBackHolder(null, null));
        DataManager dataManager = BaseModuleEntryPoint.getDataManager(requireContext());
        InteractorFactory interactorFactory = InteractorFactoryCreator.create(requireActivity(), InteractorObtainers.from(this),
                new InteractorAccessor(dataManager), BaseModuleEntryPoint.getAuthOperationExecutor(requireContext()));
        // This fragment is the presenter's view: picked or shared files come back to it through
        // showAttachments.
        addAttachmentsPresenter = new AddAttachmentsPresenterImpl(this, interactorFactory,
                new IntentProcessor(requireContext().getContentResolver()));
    }

    public AddAttachmentsPresenter getAddAttachmentsPresenter() {
        return addAttachmentsPresenter;
    }

    @Override
    public void showAttachments(@NonNull List<? extends MailAttacheEntry> attaches) {
        // The controller appends, so files from several picks and shares accumulate in the order
        // they arrive.
        attachesController.addFiles(new ArrayList<>(attaches));
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final, so subclasses shape the view by overriding onCreateContentView instead.
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Not attached to the parent here; the fragment manager attaches the returned view.
        View root = inflater.inflate(getLayoutId(), parent, false);
        messageScrollView = root.findViewById(R.id.message_scroll_view);
        toView = root.findViewById(R.id.to);
        subjectView = root.findViewById(R.id.subject);
        bodyView = root.findViewById(R.id.body);
        // A value of 3, for example, keeps at least three lines of the text field visible even
        // while it is empty.
        bodyView.setMinLines(getNewMailConfigValue());
        attachesController = new AttachesController(root.findViewById(R.id.attaches));
        root.findViewById(R.id.send_button).setOnClickListener(v -> send());
        // The wildcard type lets the picker offer files of any kind; the chosen ones reach
        // filePicker's callback.
        root.findViewById(R.id.attach_button).setOnClickListener(v -> filePicker.launch(new String[]{"*/*"}));
        Bundle args = getArguments();
        // Prefilled only on first creation; after a restore the fields keep the text the system
        // saved for them, which may hold the user's edits.
        if (args != null && savedInstanceState == null) {
            String[] to = args.getStringArray(Intent.EXTRA_EMAIL);
            // Addressees are joined with commas and no space, so {a, b} becomes "a,b"; a missing
            // array leaves the field empty.
            toView.setText(to == null ? "" : TextUtils.join(",", to));
            // The empty default applies both when the key is missing and when a null was stored
            // under it.
            subjectView.setText(args.getString(Intent.EXTRA_SUBJECT, ""));
            bodyView.setText(args.getString(Intent.EXTRA_TEXT, ""));
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent shared = getArguments() == null ? null : getArguments().getParcelable(ARG_SHARED);
        // A shared intent is handled only on first creation, so a restore does not add its files a
        // second time.
        if (shared != null && savedInstanceState == null) {
            addAttachmentsPresenter.handleIntent(shared);
        }
        HeaderInfo linked = getLinkedHeaderInfo();
        // With no linked header info the screen is set up at once with no mail; otherwise it waits
        // for the load to end in one of the two callbacks.
        if (linked == null) {
            onEmptyMessageContent();
        } else {
            getAccessorComponent().access(new LoadLinkedMessageEvent(this, linked));
        }
    }

    @Override
    public void onDestroy() {
        // The component lives as long as the fragment, not its view, so it is released here rather
        // than when the view goes.
        accessorComponent.detach();
        super.onDestroy();
    }

    private HeaderInfo getLinkedHeaderInfo() {
        // Null arguments and missing parameters both lead to no linked mail.
        NewMailParameters params = getArguments() == null ? null : getArguments().getParcelable(ARG_NEW_MAIL_PARAMS);
        return params == null ? null : params.getHeaderInfo();
    }

    public AccessorComponent getAccessorComponent() {
        return accessorComponent;
    }

    /**
     * The layout must hold the ids bound in onCreateContentView, and send_error for SendEvent's
     * error path.
     */
    protected abstract int getLayoutId();

    protected abstract int getNewMailConfigValue();

    protected abstract boolean hasMessageContent();

    /**
     * Turns the user's plain text into the body html that fillPersistParams puts in the outbox
     * parameters.
     */
    public abstract String getBodyHtmlValue(HtmlBodyFactory.BodyPlain body);

    public MessageScrollView getMessageScrollView() {
        return messageScrollView;
    }

    public AttachesController getAttachesController() {
        return attachesController;
    }

    protected EditText getToView() {
        return toView;
    }

    protected EditText getSubjectView() {
        return subjectView;
    }

    protected EditText getBodyView() {
        return bodyView;
    }

    public MailMessageContent getMailMessageContent() {
        return mailMessageContent;
    }

    /** The mail this letter starts from, once loaded. */
    public MailMessageContent getLinkedMessage() {
        return mailMessageContent;
    }

    public HtmlBodyFactory getHtmlBodyFactory() {
        // NEW_MAIL has no quote header, so a body built with it is the user's text alone.
        return HtmlBodyFactory.NEW_MAIL;
    }

    protected HtmlBodyFactory.BodyHtmlParams getBodyHtmlParams() {
        // The quote's bar is #777777 on a dark theme and #cccccc otherwise.
        return new HtmlBodyFactory.BodyHtmlParams(DarkThemeUtils.isDarkThemeEnabled(requireContext()));
    }

    protected Locale getLocale() {
        // The first of the configuration's locales, the one highest in the user's list.
        return getResources().getConfiguration().getLocales().get(0);
    }

    protected String getWebViewBase() {
        // The https scheme, the host from resources and a trailing slash.
        return "https://" + getString(R.string.webview_base_host) + "/";
    }

    /**
     * Empty, never null, when no mail is loaded; otherwise the mail's attachments with exactly
     * this disposition, in their order.
     */
    protected List<Attach> getAttachesByDisposition(Attach.Disposition disposition) {
        List<Attach> result = new ArrayList<>();
        if (mMessageContent != null) {
            for (Attach attach : mMessageContent.getAttachList()) {
                if (attach.getDisposition() == disposition) {
                    result.add(attach);
                }
            }
        }
        return result;
    }

    public void onMessageContentLoaded(MailMessageContent content) {
        mailMessageContent = content;
        // Both fields are set before onBodyUpdate and refreshViews, so those hooks see the loaded
        // mail.
        mMessageContent = content;
        onBodyUpdate();
        refreshViews();
    }

    public void onEmptyMessageContent() {
        refreshViews();
    }

    protected void onBodyUpdate() {
    }

    public void refreshViews() {
        // Setting the controller's own list back copies it and redraws the names and the view's
        // visibility.
        attachesController.setAttaches(attachesController.getAttaches());
    }

    protected void onWebViewInitError() {
        ((View) messageScrollView.getMailMessageViewer()).setVisibility(View.GONE);
    }

    protected void setupWebViewClient(WebView webView, MessageContentEntity content, MailWebViewClient.InlineAttachProvider provider,
                                      WebViewInlineImageDownloader downloader, Object listener) {
        webView.setWebViewClient(new MailWebViewClient(provider, downloader));
    }

    /** A form of the quoted mail was submitted; the compose screen keeps the quote's forms inert. */
    protected void handleSubmit() {
        LOG.d("form submit in the quote ignored");
    }

    @Override
    public void onDialogResult(RequestCode requestCode, int resultCode, Intent data) {
    }

    /** The letter's addressees, subject and html body (the user's text with what the body factory adds). */
    public void fillPersistParams(SendMessagePersistParamsImpl data) {
        // Refreshed as a side effect, so plainBodyText holds the text as of the last send.
        plainBodyText = bodyView.getText().toString();
        data.setTo(toView.getText().toString());
        data.setSubject(subjectView.getText().toString());
        data.setMessageBodyHtml(getBodyHtmlValue(HtmlBodyFactory.BodyPlain.from(plainBodyText)));
        // Only the files the user added go in; the quoted mail's attachments are not in this list.
        data.setAttaches(attachesController.getAddedFiles());
    }

    protected SendingMessageStrategy getSendingMessageStrategy() {
        return new NewMessageSendingStrategy();
    }

    /** Puts the letter in the outbox; the screen closes once its parameters are saved. */
    public void send() {
        DataManager dataManager = BaseModuleEntryPoint.getDataManager(requireContext());
        // The parameters belong to the current profile's login and are then filled from the
        // fields.
        SendMessagePersistParamsImpl params = new SendMessagePersistParamsImpl(dataManager.getMailboxContext().getProfile().getLogin());
        fillPersistParams(params);
        // ReplyMailFragment overrides the strategy to edit saved parameters when it has their id;
        // SendEvent reports the outcome.
        getSendingMessageStrategy().sendMessage(params, dataManager, new SendEvent(this));
    }

    private static class SendEvent extends FragmentAccessEvent<FilledMailFragment, DataManager.SendMessageListener> {

        private static final long serialVersionUID = 1L;

        SendEvent(FilledMailFragment fragment) {
            super(fragment);
        }

        @Override
        public void access(AccessCallBackHolder holder) {
        }

        @NonNull
        @Override
        protected DataManager.SendMessageListener getCallHandler(@NonNull FilledMailFragment fragment) {
            return new DataManager.SendMessageListener() {
                @Override
                public void onParamsSaved(SendMessagePersistParamsImpl messageParams) {
                    // The whole activity closes, not just this fragment, once the letter's
                    // parameters are saved.
                    fragment.requireActivity().finish();
                }

                @Override
                public void onError() {
                    ((TextView) fragment.requireView().findViewById(R.id.send_error)).setVisibility(View.VISIBLE);
                }
            };
        }
    }

    private static class LoadLinkedMessageEvent extends FragmentAccessEvent<FilledMailFragment, DataManager.OnGetMessageCompleteListener> {

        private static final long serialVersionUID = 1L;
        /**
         * Being transient, the header is left out of the event's serialized form and is null after
         * deserialization.
         */
        private final transient HeaderInfo header;

        LoadLinkedMessageEvent(FilledMailFragment fragment, HeaderInfo header) {
            super(fragment);
            this.header = header;
        }

        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            getDataManagerOrThrow().loadMailMessageForCallback(holder, header, null, this);
        }

        @NonNull
        @Override
        protected DataManager.OnGetMessageCompleteListener getCallHandler(@NonNull FilledMailFragment fragment) {
            return new DataManager.OnGetMessageCompleteListener() {
                @Override
                public void onContentLoaded(MailMessageContent content) {
                    fragment.onMessageContentLoaded(content);
                }

                @Override
                public void onError(boolean report) {
                    // Any load error, reported or not, leaves the screen in its no-mail state.
                    fragment.onEmptyMessageContent();
                }
            };
        }
    }
}
