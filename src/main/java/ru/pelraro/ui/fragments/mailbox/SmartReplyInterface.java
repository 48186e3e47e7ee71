package ru.pelraro.ui.fragments.mailbox;

import android.view.View;

import kotlin.Pair;

/**
 * A screen that shows smart replies under its mail: told when the reply target changes, it shows
 * or locates views of the mail.
 */
public interface SmartReplyInterface {
    void onReplyTargetChanged(String email);

    void onReplyTargetUpdated(String email);

    void showContentView(int id);

    Pair<View, int[]> findViewLocation(int id);
}
