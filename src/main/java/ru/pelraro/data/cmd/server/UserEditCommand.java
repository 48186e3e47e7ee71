/*
 * Sends one pair of field name and value to the user edit path; UserEditCommandFactory supplies
 * the pair.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Sets one field of the account's settings on the server.
 */
public class UserEditCommand extends NetworkCommand<ServerCommandEmailParams, Void> {

    private final String field;
    private final String value;

    /**
     * Package-private, so only code of this package can build one, as UserEditCommandFactory does.
     */
    UserEditCommand(Context context, ServerCommandEmailParams params, String field, String value, boolean usePost) {
        super(context, params, usePost);
        this.field = field;
        this.value = value;
    }

    @Override
    protected String getPath() {
        return "api/v1/user/edit";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The value is sent exactly as given; boolean settings arrive already turned into true or
        // false.
        params.put("field", field);
        params.put("value", value);
    }
}
