/*
 * Requests the cloud space endpoint with the account and folder of the ServerCommandEmailParams
 * and turns the answer into two byte counts kept in a Result.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Loads the account's cloud storage quota.
 */
public class GetCloudInfoCommand extends NetworkCommand<ServerCommandEmailParams, GetCloudInfoCommand.Result> {

    public GetCloudInfoCommand(Context context, ServerCommandEmailParams params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/cloud/space";
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // Both "total" and "used" are required: getLong throws JSONException when either is
        // missing or not a number, and the whole answer fails.
        return new Result(body.getLong("total"), body.getLong("used"));
    }

    /**
     * Plain holder of the two counts as the server sent them; nothing here checks that the used
     * count stays within the total.
     */
    public static class Result {
        private final long totalBytes;
        private final long usedBytes;

        public Result(long totalBytes, long usedBytes) {
            this.totalBytes = totalBytes;
            this.usedBytes = usedBytes;
        }

        public long getTotalBytes() {
            return totalBytes;
        }

        public long getUsedBytes() {
            return usedBytes;
        }
    }
}
