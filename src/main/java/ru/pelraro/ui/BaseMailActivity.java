package ru.pelraro.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import javax.inject.Inject;

import ru.pelraro.consent.ConsentManager;
import ru.pelraro.logic.profile.AuthOperationExecutor;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.portal.ui.HeaderInfoState;
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent;
import ru.pelraro.util.log.Logger;

/**
 * The base of the mail screens: hosts their fragments, hands the results of the screens it started on as
 * {@link RequestCode}s, and keeps the mail the user opened from a list.
 */
public abstract class BaseMailActivity extends AppCompatActivity {

    @Inject
    ConsentManager consentManager;

    @Inject
    AuthOperationExecutor authOperationExecutor;

    private Logger logger;
    private HeaderInfo selectedHeader;
    private HeaderInfoState currentHeaderState;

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
        onRequestResult(requestCode, resultCode, data);
    }

    /** A result handed on to this screen by one of its dialogs. */
    public void handleRequestResult(RequestCode requestCode, int resultCode, Intent data) {
        onRequestResult(requestCode, resultCode, data);
    }

    /** The result of a screen this one started with a known request code. */
    protected void onRequestResult(RequestCode requestCode, int resultCode, Intent data) {
    }

    /**
     * A list asked to open a mail: it becomes the selected one. The read screen that shows it is not in the
     * build yet.
     */
    public void handleMessageEvent(GetMessageEvent event, Object extra) {
        selectedHeader = event.getHeaderInfo();
        logger.d("Mail selected: " + selectedHeader.getMailMessageId());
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

    /**
     * Opens the selected mail on the read screen (READ_MAIL). The read screen is not in the build yet
     * (its base waits for the portal screen), so the mail stays selected only.
     */
    protected void openMailViewScreen() {
        logger.d("Read screen asked for: " + selectedHeader);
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
}
