package ru.pelraro.search.portalwidget;

import android.content.Context;
import android.content.Intent;

/**
 * The home screen search widget, which also shows the mail of the active account.
 */
public final class PortalWidget {

    public static final PortalWidget INSTANCE = new PortalWidget();
    public static final String ACTION_UPDATE_MAIL_INFO = "ru.pelraro.search.portalwidget.UPDATE_MAIL_INFO";

    private PortalWidget() {
    }

    /**
     * Asks the widget to show the current mail info again.
     */
    public void updateMailInfo(Context context) {
        context.sendBroadcast(new Intent(ACTION_UPDATE_MAIL_INFO).setPackage(context.getPackageName()));
    }
}
