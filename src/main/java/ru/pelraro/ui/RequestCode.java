package ru.pelraro.ui;

import androidx.annotation.Nullable;

/**
 * The request codes of the screens started for a result.
 */
public enum RequestCode {
    OPEN_BARCODE_SCANNER(301),
    QR_PAYMENT_ACTIVITY(302),
    EDIT_WEB_VIEW(303),
    DELETE_WEB_VIEW(304);

    private final int id;

    RequestCode(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    /** The code of [id], or null when it is none of these. */
    @Nullable
    public static RequestCode from(int id) {
        for (RequestCode code : values()) {
            if (code.id == id) {
                return code;
            }
        }
        return null;
    }
}
