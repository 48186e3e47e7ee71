package ru.pelraro.logic.analytics;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * Sends the notification analytics that the manager collected.
 */
public class NotificationAnalyticsCommand extends PlainCommand<NotificationAnalyticsManager> {

    public NotificationAnalyticsCommand(NotificationAnalyticsManager manager) {
        super(manager, "NETWORK");
    }
}
