package ru.pelraro.data.cmd.server.pusher;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

import ru.pelraro.network.ActiveAccountCommand;
import ru.pelraro.portal.app.adapter.TabAppAdapter;
import ru.pelraro.portal.kit.PortalKit;

/**
 * Sends the push settings of the portal's apps to the server: the apps of the portal, and whether the
 * app may show their notifications.
 */
public class SyncPortalAppsPushSettingsCommand extends ActiveAccountCommand<Void> {

    public SyncPortalAppsPushSettingsCommand(Context context) {
        super(context, null);
    }

    @Override
    protected String getPath() {
        return "api/v1/push/portal_apps";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        StringBuilder apps = new StringBuilder();
        for (TabAppAdapter app : PortalKit.INSTANCE.getApps()) {
            apps.append(apps.length() == 0 ? "" : ",").append(app.getAdapterId());
        }
        params.put("apps", apps.toString());
        params.put("enabled", String.valueOf(NotificationManagerCompat.from(getContext()).areNotificationsEnabled()));
    }
}
