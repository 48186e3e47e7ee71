package ru.pelraro.logic.share;

import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.logic.header.HeaderInfo;

/**
 * What a letter being written starts from: the header of the mail it answers, forwards or redirects (none for a new
 * letter).
 */
public class NewMailParameters implements Parcelable {

    private final HeaderInfo headerInfo;

    private NewMailParameters(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public static class Builder {
        private HeaderInfo headerInfo;

        public Builder setHeaderInfo(HeaderInfo headerInfo) {
            this.headerInfo = headerInfo;
            return this;
        }

        public NewMailParameters build() {
            return new NewMailParameters(headerInfo);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (headerInfo != null ? 1 : 0));
        if (headerInfo != null) {
            dest.writeString(headerInfo.getMailMessageId());
            dest.writeLong(headerInfo.getFolderId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewMailParameters> CREATOR = new Creator<NewMailParameters>() {
        @Override
        public NewMailParameters createFromParcel(Parcel in) {
            return new NewMailParameters(in.readByte() == 1 ? new HeaderInfo(in.readString(), in.readLong()) : null);
        }

        @Override
        public NewMailParameters[] newArray(int size) {
            return new NewMailParameters[size];
        }
    };
}
