/*
 * Asks the "api/v1/surveys/answer_time" path for the answer times of several surveys at once.
 * fillParams joins the ids from Params into one parameter. parseBody keeps the body's "times"
 * object as JSON text in Result and leaves it unparsed here.
 */
package ru.pelraro.survey.network;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * Asks when the account last answered each of the given surveys; the answer time is the JSON
 * object of survey id to time (ms), holding only the answered ones.
 */
public class GetSurveysAnswerTimeCommand extends NetworkCommand<GetSurveysAnswerTimeCommand.Params, GetSurveysAnswerTimeCommand.Result> {

    public GetSurveysAnswerTimeCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/surveys/answer_time";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // Joins each element's toString with commas: ids 3 and 7 give "3,7", and an empty list
        // gives an empty string.
        params.put("ids", TextUtils.join(",", getParams().surveyIds));
    }

    @Override
    protected Result parseBody(JSONObject body) throws JSONException {
        // A missing or non-object "times" makes getJSONObject throw JSONException.
        return new Result(body.getJSONObject("times").toString());
    }

    public static class Params extends ServerCommandEmailParams {
        /**
         * Typed List<?> because only each element's string form is used.
         */
        private final List<?> surveyIds;

        public Params(List<?> surveyIds, AccountInfo accountInfo, FolderState folderState) {
            super(accountInfo, folderState);
            this.surveyIds = surveyIds;
        }
    }

    public static class Result {
        private final String answerTime;

        Result(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getAnswerTime() {
            return answerTime;
        }
    }
}
