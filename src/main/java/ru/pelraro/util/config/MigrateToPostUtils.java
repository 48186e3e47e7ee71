package ru.pelraro.util.config;

import android.content.Context;

/**
 * Whether a group of server requests sends its parameters as a form POST (true) or in the query of a
 * GET. The configuration holds no switch per group, so every group follows isPostEnabled.
 */
public final class MigrateToPostUtils {

    private MigrateToPostUtils() {
    }

    public static boolean isPostEnabled(Context context) {
        return true;
    }

    public static boolean forAds(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forAuthType(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forCloud(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forPayments(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forPhone(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forPhoneConfirm(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forSanitizeUrl(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forSurveys(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forTerminateSessions(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forTokensSend(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forTranslate(Context context) {
        return isPostEnabled(context);
    }

    public static boolean forUserData(Context context) {
        return isPostEnabled(context);
    }
}
