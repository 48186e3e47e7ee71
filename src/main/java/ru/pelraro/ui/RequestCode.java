package ru.pelraro.ui;

/**
 * The request codes of the screens started for a result.
 */
public enum RequestCode {
    OPEN_BARCODE_SCANNER(301),
    QR_PAYMENT_ACTIVITY(302),
    EDIT_WEB_VIEW(303),
    DELETE_WEB_VIEW(304),
    GOOGLE_PAY(310),
    ATTACHMENTS_ACTIVITY(311),
    ADD_CONTACT(312),
    CONTACT_INFO(313),
    CONTEXT_MENU(314),
    CANCEL_TRANSACTION(315),
    LETTER_REMINDER(316),
    MOVE_MAIL(317),
    CHANGE_COLORED_LABELS(318),
    READ_MAIL(319),
    SIGN_IN_DIALOG(305),
    GET_POST_NOTIFICATIONS_PERMISSION(306),
    SET_CHILDBOX_PASS_SUCCESS(307),
    GET_BASE_PERMISSIONS(308),
    INSTALL_SSL_CERTIFICATES(309),
    PLUS_ONE(320),
    GET_EXTERNAL_STORAGE_PERMISSION(321),
    /** A code that is none of the others. */
    UNKNOWN(-1);

    private final int id;

    RequestCode(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    /** The code of [id], or UNKNOWN when it is none of these. */
    public static RequestCode from(int id) {
        for (RequestCode code : values()) {
            if (code.id == id) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
