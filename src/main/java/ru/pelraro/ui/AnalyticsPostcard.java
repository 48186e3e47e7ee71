package ru.pelraro.ui;

import android.content.Context;

import ru.pelraro.analytics.MailAppDependencies;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.header.HeaderInfo;

/**
 * The read screen's analytics: how the user moved to another mail (a swipe, a button, the screen itself).
 */
public class AnalyticsPostcard {

    private final Context context;

    public AnalyticsPostcard(Context context) {
        this.context = context;
    }

    public void trackPageChange(String method, String mailId, String account, HeaderInfo header, MailMessageContent content) {
        MailAppDependencies.analytics(context).onReadMailPageChanged(method, content != null);
    }
}
