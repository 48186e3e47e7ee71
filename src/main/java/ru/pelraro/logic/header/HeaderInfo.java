package ru.pelraro.logic.header;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What identifies a mail header: the mail and its folder, with what the list showed of it (its
 * account, subject, sender and reminder time; -1 for none).
 */
public class HeaderInfo implements Parcelable {

    private final String mailMessageId;
    private final long folderId;
    private final String accountName;
    private final String subject;
    private final String from;
    private final long reminderTime;

    public HeaderInfo(String mailMessageId, long folderId) {
        this(mailMessageId, folderId, null, null, null, -1L);
    }

    public HeaderInfo(String mailMessageId, long folderId, String accountName, String subject, String from,
            long reminderTime) {
        this.mailMessageId = mailMessageId;
        this.folderId = folderId;
        this.accountName = accountName;
        this.subject = subject;
        this.from = from;
        this.reminderTime = reminderTime;
    }

    public String getMailMessageId() {
        return mailMessageId;
    }

    /** A mail can show beside the list on a tablet in landscape; a mail without an id can't. */
    public boolean supportMailViewTabletLandscape() {
        return mailMessageId != null;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSubject() {
        return subject;
    }

    public String getFrom() {
        return from;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mailMessageId);
        dest.writeLong(folderId);
        dest.writeString(accountName);
        dest.writeString(subject);
        dest.writeString(from);
        dest.writeLong(reminderTime);
    }

    public static final Creator<HeaderInfo> CREATOR = new Creator<HeaderInfo>() {
        @Override
        public HeaderInfo createFromParcel(Parcel in) {
            return new HeaderInfo(in.readString(), in.readLong(), in.readString(), in.readString(), in.readString(),
                    in.readLong());
        }

        @Override
        public HeaderInfo[] newArray(int size) {
            return new HeaderInfo[size];
        }
    };
}
