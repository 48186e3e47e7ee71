/*
 * Sends the account's sign-in type to the server as one network command on api/v1/user/auth_type,
 * by POST when usePost is set. Params supply both the login the command runs for and the type,
 * which goes out as the lowercased enum name. The result type is Void, so no data is returned.
 */
package ru.pelraro.logic.auth;

import android.content.Context;

import java.util.Map;

import ru.pelraro.auth.request.AuthType;
import ru.pelraro.network.NetworkCommand;

/**
 * Sets how the account signs in on the server.
 */
public class ChangeAuthTypeCommand extends NetworkCommand<ChangeAuthTypeCommand.Params, Void> {

    public ChangeAuthTypeCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/user/auth_type";
    }

    @Override
    protected String getLogin() {
        return getParams().login;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The enum constant's name is lowercased before sending, so a constant FOO_BAR goes out as
        // "foo_bar".
        params.put("type", getParams().authType.name().toLowerCase());
    }

    public static class Params {
        private final String login;
        private final AuthType authType;

        public Params(String login, AuthType authType) {
            this.login = login;
            this.authType = authType;
        }
    }
}
