/*
 * Fetches one survey's definition from the "api/v1/surveys/survey" path. fillParams sends the id
 * from Params, and parseBody returns the body's "survey" object re-serialized as JSON text for the
 * caller to parse. Params also carries the account and folder state.
 */
package ru.pelraro.survey.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Loads a survey's questions (as JSON) for the account.
 */
public class GetSurveyJsonCommand extends NetworkCommand<GetSurveyJsonCommand.Params, GetSurveyJsonCommand.Result> {

    public GetSurveyJsonCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/surveys/survey";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The id goes as a decimal string, so 15 becomes "15".
        params.put("id", String.valueOf(getParams().surveyId));
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // getJSONObject throws JSONException when "survey" is missing or is not an object, so no
        // Result is made.
        return new Result(body.getJSONObject("survey").toString());
    }

    public static class Params extends ServerCommandEmailParams {
        private final long surveyId;

        public Params(long surveyId, AccountInfo accountInfo, FolderState folderState) {
            super(accountInfo, folderState);
            this.surveyId = surveyId;
        }
    }

    public static class Result {
        private final String json;

        Result(String json) {
            this.json = json;
        }

        public String getJson() {
            return json;
        }
    }
}
