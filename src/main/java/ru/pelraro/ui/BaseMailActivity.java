package ru.pelraro.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import javax.inject.Inject;

import ru.pelraro.consent.ConsentManager;
import ru.pelraro.logic.profile.AuthOperationExecutor;

import java.util.List;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.deeplink.InternalDeeplinkNavigation;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessEvent;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.EmptyCallHandler;
import ru.pelraro.logic.content.FragmentAccessEvent;
import ru.pelraro.logic.content.Recoverable;
import ru.pelraro.logic.content.SimpleAccessor;
import ru.pelraro.logic.content.impl.ActionBuilderImpl;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.portal.PortalManager;
import ru.pelraro.ui.dialogs.ResultReceiverDialog;
import ru.pelraro.portal.ui.HeaderInfoState;
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;
import ru.pelraro.ui.readmail.ReadFolderActivity;
import ru.pelraro.util.log.Logger;
import ru.pelraro.utils.Locator;

/**
 * The base of the mail screens: hosts their fragments, hands the results of the screens it started on as
 * {@link RequestCode}s, and keeps the mail the user opened from a list.
 */
public abstract class BaseMailActivity extends AppCompatActivity implements ResultReceiverDialog.DialogResultReceiver {

    @Inject
    ConsentManager consentManager;

    @Inject
    AuthOperationExecutor authOperationExecutor;

    private Logger logger;
    private HeaderInfo selectedHeader;
    private HeaderInfoState currentHeaderState;
    private SimpleAccessor accessor;
    protected final AnalyticsPostcard analyticsPostcard = new AnalyticsPostcard(this);

    @Inject
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    protected Logger getLogger() {
        return logger;
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        processActivityResult(RequestCode.from(requestCode), resultCode, data);
    }

    /** The result of a screen this one started, as it arrives. */
    protected void processActivityResult(RequestCode requestCode, int resultCode, Intent data) {
        dispatchRequestResult(requestCode, resultCode, data);
    }

    /** A result handed on to this screen by one of its dialogs. */
    public void handleRequestResult(RequestCode requestCode, int resultCode, Intent data) {
        onRequestResult(requestCode, resultCode, data);
    }

    @Override
    public void onDialogResult(RequestCode requestCode, int resultCode, Intent data) {
        handleRequestResult(requestCode, resultCode, data);
    }

    /** The result of a screen this one started with a known request code. */
    protected void onRequestResult(RequestCode requestCode, int resultCode, Intent data) {
    }

    /** A list asked to open a mail: it becomes the selected one, shown on the read screen. */
    public void handleMessageEvent(GetMessageEvent event, Object extra) {
        selectedHeader = event.getHeaderInfo();
        logger.d("Mail selected: " + selectedHeader.getMailMessageId());
        openMailViewScreen();
    }

    protected HeaderInfo getHeaderInfoOfSelected() {
        return selectedHeader;
    }

    /** The screen is on top: shown and resumed. */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        onBecameTop();
    }

    public void onBecameTop() {
    }

    /** The account's current folder changed. */
    public void onFolderChanged(MailBoxFolder folder) {
    }

    /** Whether the screen is shown and takes input (resumed). */
    protected static boolean isActivityActive(LifecycleOwner activity) {
        return activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** The state of the mail the read screen ended on: which mail, and whether this screen applied it. */
    protected HeaderInfoState getCurrentHeaderState() {
        return currentHeaderState;
    }

    protected void setCurrentHeaderState(HeaderInfoState state) {
        currentHeaderState = state;
    }

    protected void applyHeaderState() {
        if (currentHeaderState != null) {
            currentHeaderState = new HeaderInfoState(currentHeaderState.getMailId(), true);
        }
    }

    protected boolean isHeaderInState(HeaderInfo header, HeaderInfoState state) {
        return header != null && state != null && state.getMailId().equals(header.getMailMessageId());
    }

    protected boolean isEventInState(GetMessageEvent event, HeaderInfoState state) {
        return isHeaderInState(event.getHeaderInfo(), state);
    }

    /** Opens the selected mail on the read screen, whose last mail comes back as the READ_MAIL result. */
    protected void openMailViewScreen() {
        logger.d("Read screen asked for: " + selectedHeader);
        startActivityForResult(ReadFolderActivity.createIntent(this, selectedHeader), RequestCode.READ_MAIL.id());
    }

    /** The toolbar goes back to its first state after another mail was opened. */
    protected void resetToolbarState() {
    }

    /** The view that holds the screen's toolbar. */
    protected View getToolbarHost() {
        return getWindow().getDecorView();
    }

    /** Tells which features are on for the account. */
    protected DataManager getFeatureManager() {
        return CommonDataManager.from(this);
    }

    public AuthOperationExecutor getAuthOperationExecutor() {
        return authOperationExecutor;
    }

    /** The mail the screen shows: the selected one here. */
    public HeaderInfo getCurrentHeaderInfo() {
        return selectedHeader;
    }

    protected String getCurrentMailId() {
        HeaderInfo header = getCurrentHeaderInfo();
        return header == null ? null : header.getMailMessageId();
    }

    protected String getCurrentMailIdOrEmpty() {
        String mailId = getCurrentMailId();
        return mailId == null ? "" : mailId;
    }

    /** The loaded content of the mail on screen, when the screen shows one. */
    public MailMessageContent getMailMessageContent() {
        MailViewFragment fragment = this instanceof CurrentMailViewFragmentInterface
                ? ((CurrentMailViewFragmentInterface) this).getCurrentFragment() : null;
        return fragment == null ? null : fragment.getMailMessageContent();
    }

    /** The screen was opened from a notification of a new mail. */
    protected boolean isLaunchedFromPush() {
        return getIntent().getBooleanExtra("launched_from_push", false);
    }

    protected CommonDataManager getDataManager() {
        return CommonDataManager.from(this);
    }

    protected String getLogin() {
        return getDataManager().getActiveLogin();
    }

    protected String getCurrentAccount() {
        return CommonDataManager.getCurrentAccount(this);
    }

    protected PortalManager getPortalModeManager() {
        return Locator.locate(this, PortalManager.class);
    }

    protected InternalDeeplinkNavigation.Navigator getDeeplinkNavigator() {
        return new InternalDeeplinkNavigation.Navigator(this);
    }

    protected View getContentView() {
        return findViewById(android.R.id.content);
    }

    /** The headless fragment that the screen's access events belong to. */
    protected AccessFragment getAccessFragment() {
        AccessFragment fragment = (AccessFragment) getSupportFragmentManager().findFragmentByTag("access_fragment");
        if (fragment == null) {
            fragment = new AccessFragment();
            getSupportFragmentManager().beginTransaction().add(fragment, "access_fragment").commitNowAllowingStateLoss();
        }
        return fragment;
    }

    protected SimpleAccessor getAccessor() {
        if (accessor == null) {
            AccessCallBackHolder holder = new AccessCallBackHolder(null, null);
            accessor = action -> action.run(holder);
        }
        return accessor;
    }

    /** Runs the event now; a refused one is dropped. */
    protected void performAccessEvent(AccessEvent event) {
        try {
            getAccessor().access(event::access);
        } catch (AccessibilityException e) {
            logger.w("Access event dropped: " + e.getMessage());
        }
    }

    /** The screens with an account drawer close it when a mail opens; this one has none. */
    protected void closeNavDrawerIfNeeded() {
    }

    /** Loads the screen's mail again. */
    public void refreshContent() {
    }

    /** Hands a result on to where the screen handles it. */
    protected void dispatchRequestResult(RequestCode requestCode, int resultCode, Intent data) {
        onRequestResult(requestCode, resultCode, data);
    }

    /** The screen is about to finish by itself: its dialogs go. */
    protected void prepareForFinish() {
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    protected void requestAppPermissions(List<String> permissions, RequestCode requestCode) {
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), requestCode.id());
    }

    /** Makes the mail's account the active one, when it is another signed-in account. */
    public static class ChangeAccountAccessEvent extends FragmentAccessEvent<AccessFragment, EmptyCallHandler> {
        private static final long serialVersionUID = 1L;

        public ChangeAccountAccessEvent(AccessFragment fragment) {
            super(fragment, new Recoverable.False());
        }

        @Override
        public void access(AccessCallBackHolder holder) throws AccessibilityException {
            BaseMailActivity activity = (BaseMailActivity) getOwnerOrThrow().requireActivity();
            CommonDataManager dataManager = activity.getDataManager();
            new ActionBuilderImpl(activity, dataManager).withAccessCallBack(holder).performChecks();
            HeaderInfo header = activity.getCurrentHeaderInfo();
            String login = header == null ? null : header.getAccountName();
            if (login != null && !login.equals(dataManager.getActiveLogin())) {
                MailboxProfile profile = dataManager.getAccount(login);
                if (profile == null) {
                    throw new AccessibilityException("No account " + login);
                }
                dataManager.setAccount(profile);
            }
            onEventComplete();
        }

        @NonNull
        @Override
        protected EmptyCallHandler getCallHandler(@NonNull AccessFragment fragment) {
            return new EmptyCallHandler();
        }
    }
}
