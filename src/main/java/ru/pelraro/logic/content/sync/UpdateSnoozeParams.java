package ru.pelraro.logic.content.sync;

/**
 * The sync action that sets when a snoozed mail comes back, or removes its reminder.
 */
public class UpdateSnoozeParams {

    private final long snoozeTime;
    private final String mailId;
    private final boolean remove;

    public UpdateSnoozeParams(long snoozeTime, String mailId, boolean remove) {
        this.snoozeTime = snoozeTime;
        this.mailId = mailId;
        this.remove = remove;
    }

    public long getSnoozeTime() {
        return snoozeTime;
    }

    public String getMailId() {
        return mailId;
    }

    public boolean isRemove() {
        return remove;
    }
}
