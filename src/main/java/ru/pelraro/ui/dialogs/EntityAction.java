package ru.pelraro.ui.dialogs;

import androidx.annotation.Nullable;

import ru.pelraro.ui.RequestCode;

/**
 * What a screen started for a result does to a mail, by its request code.
 */
public enum EntityAction {
    MOVE(RequestCode.MOVE_MAIL),
    CHANGE_LABELS(RequestCode.CHANGE_COLORED_LABELS);

    private final RequestCode requestCode;

    EntityAction(RequestCode requestCode) {
        this.requestCode = requestCode;
    }

    /** The action of [requestCode], or null when it edits no mail. */
    @Nullable
    public static EntityAction from(RequestCode requestCode) {
        for (EntityAction action : values()) {
            if (action.requestCode == requestCode) {
                return action;
            }
        }
        return null;
    }
}
