package ru.pelraro.ui.readmail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.my.mail.R;

import dagger.hilt.android.AndroidEntryPoint;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.header.HeaderInfo;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;
import ru.pelraro.ui.fragments.mailbox.ReadMailsAccessorFragment;

/**
 * The read screen of a folder's mails: it pages through the mails of the opened mail's folder.
 */
@AndroidEntryPoint
public class ReadFolderActivity extends Hilt_ReadFolderActivity {

    private boolean openedChecked;
    private boolean lookingForOpened;

    /** Opens the mail of [header] among its folder's mails. */
    public static Intent createIntent(Context context, HeaderInfo header) {
        return new Intent(context, ReadFolderActivity.class).putExtra("extra_mail_header_info", header);
    }

    @Override
    protected ReadMailsAccessorFragment createAccessorFragment(HeaderInfo info) {
        return ReadMailsAccessorFragment.newInstance(info);
    }

    @Override
    public void onMessageLoadFailed(String mailId) {
    }

    /**
     * The mail the screen was opened for (a link's) is not among the first mails of its folder that came: its content is
     * asked for, and when the server does not have it, or it cannot be fetched while the list lacks it, the screen says
     * so and closes (onMessageRemoved) instead of showing another; when another folder holds it, the screen opens again
     * on that folder. Until the list holds it (the server's page of its folder, stored, or a later page) the pager stays,
     * or shows the loading page while the folder has more mails, and the page it shows is not selected, so that no other
     * mail takes the opened one's place (and is read).
     */
    @Override
    protected void updatePagerPosition() {
        HeaderInfo opened = getIntent().getParcelableExtra("extra_mail_header_info");
        if (!openedChecked && opened != null && getPagerAdapter() != null && getPagerAdapter().getHeadersCount() != 0) {
            openedChecked = true;
            if (getPagerAdapter().getPosition(opened.getMailMessageId()) == -1) {
                lookFor(opened);
            }
        }
        if (lookingForOpened && getPagerAdapter().getPosition(opened.getMailMessageId()) != -1) {
            lookingForOpened = false;
        }
        // while the list lacks it and can load more, the pager goes to the loading page, which asks for the next mails
        if (!lookingForOpened || getPagerAdapter().getCount() > getPagerAdapter().getHeadersCount()) {
            super.updatePagerPosition();
        }
    }

    /** A page that the pager selects while the list lacks the opened mail (its mail moved in the list) is not opened. */
    @Override
    public void onPageSelected(int position) {
        if (!lookingForOpened) {
            super.onPageSelected(position);
        }
    }

    private void lookFor(HeaderInfo opened) {
        lookingForOpened = true;
        getDataManager().getMailMessage(new AccessCallBackHolder(null, null), opened, null, new DataManager.OnGetMessageCompleteListener() {
            @Override
            public void onContentLoaded(MailMessageContent content) {
                if (content.getFolderId() == opened.getFolderId()) {
                    return;
                }
                // a link names no folder: the screen opens again on the mail's, its result going on to the caller
                runOnUiThread(() -> {
                    startActivity(createIntent(ReadFolderActivity.this, new HeaderInfo(opened.getMailMessageId(), content.getFolderId()))
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    finish();
                });
            }

            @Override
            public void onError(boolean report) {
                // a failed fetch (a network failure) closes the screen only while the list lacks the mail: once listed,
                // its page tells the failure and offers the retry
                runOnUiThread(() -> {
                    if (!report || lookingForOpened) {
                        onMessageRemoved(opened.getMailMessageId());
                    }
                });
            }
        });
    }

    /**
     * A mail that is gone leaves the pager with the list, which follows the store; when it is the mail the screen was
     * opened for (a link to a mail the server does not have), the user is told and the screen closes.
     */
    @Override
    public void onMessageRemoved(String mailId) {
        HeaderInfo opened = getIntent().getParcelableExtra("extra_mail_header_info");
        if (opened != null && opened.getMailMessageId().equals(mailId) && !isFinishing()) {
            Toast.makeText(this, R.string.unable_to_load_message, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public View getRootReadLayout() {
        return findViewById(com.my.mail.R.id.root_read_layout);
    }

    @Override
    public void onMailViewResumed() {
    }

    @Override
    public void onPrepareMailMenu() {
    }

    @Override
    public boolean hasHostSupport() {
        return true;
    }

    @Override
    public void onReplyTargetChanged(String email) {
        onReplyMenuMailChanged(getCurrentMailId());
    }

    @Override
    public void onReplyTargetUpdated(String email) {
        onReplyMenuMailChanged(getCurrentMailId());
    }

    @Override
    public boolean isPromoEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarLocked() {
        return false;
    }

    @Override
    public boolean isToolbarCollapsed() {
        return false;
    }

    @Override
    public boolean isMailViewReady() {
        MailViewFragment fragment = getCurrentFragment();
        return fragment != null && fragment.isReady();
    }

    @Override
    public boolean isMailViewActive() {
        MailViewFragment fragment = getCurrentFragment();
        return fragment != null && fragment.isMailViewActive();
    }

    @Override
    public boolean isMailViewExpanded() {
        MailViewFragment fragment = getCurrentFragment();
        return fragment != null && fragment.isExpanded();
    }

    @Override
    public int getSlideStackWidth() {
        // No side panel on this screen.
        return -1;
    }
}
