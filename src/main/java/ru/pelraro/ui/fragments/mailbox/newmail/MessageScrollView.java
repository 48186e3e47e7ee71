package ru.pelraro.ui.fragments.mailbox.newmail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.my.mail.R;
import com.nobu_games.android.view.web.MailMessageViewer;

/**
 * The compose screen's scrolling body: the fields and the quote's viewer, which is as tall as its page so that the
 * whole screen scrolls as one.
 */
public class MessageScrollView extends ScrollView {

    public MessageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailMessageViewer getMailMessageViewer() {
        return (MailMessageViewer) findViewById(R.id.message_viewer);
    }

    /** The page's height in CSS pixels. */
    public void setContentHeight(int contentHeight) {
        View viewer = (View) getMailMessageViewer();
        ViewGroup.LayoutParams params = viewer.getLayoutParams();
        params.height = Math.round(contentHeight * getResources().getDisplayMetrics().density);
        viewer.setLayoutParams(params);
    }
}
