package ru.pelraro.data.cmd.server;

import android.content.Context;

/**
 * The user data from the newer user service, used when the configuration enables the new meta-thread
 * settings; same answer as GetUserDataCommand.
 */
public class GolangGetUserDataCommand extends GetUserDataCommand {

    public GolangGetUserDataCommand(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "api/v2/user";
    }
}
