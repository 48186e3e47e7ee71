package ru.pelraro.auth;

import android.os.Bundle;

/**
 * A sign-in message: what it asks for and its data ("authAccount", "extra_bundle").
 */
public class Message {

    public enum Id {
        START_LOGIN_SCREEN
    }

    private final Id id;
    private final Bundle data;

    public Message(Id id, Bundle data) {
        this.id = id;
        this.data = data != null ? data : new Bundle();
    }

    public Id getId() {
        return id;
    }

    public Bundle getData() {
        return data;
    }
}
