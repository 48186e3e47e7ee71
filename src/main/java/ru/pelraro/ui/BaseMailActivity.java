package ru.pelraro.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import ru.pelraro.consent.ConsentManager;
import ru.pelraro.logic.profile.AuthOperationExecutor;

import ru.pelraro.logic.header.HeaderInfo;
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
        RequestCode code = RequestCode.from(requestCode);
        if (code != null) {
            onRequestResult(code, resultCode, data);
        }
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

    public AuthOperationExecutor getAuthOperationExecutor() {
        return authOperationExecutor;
    }
}
