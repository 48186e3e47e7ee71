/*
 * Sends one answer to the "api/v1/surveys/answer" path as three parameters: question id, period
 * index and answer text. Its result type is Void. Unlike the other survey commands here, its
 * Params holds no account or folder state.
 */
package ru.pelraro.survey.network;

import android.content.Context;

import java.util.Map;

import ru.pelraro.network.NetworkCommand;

/**
 * Sends the user's answer to a survey question for one survey period.
 */
public class SendAnswerCommand extends NetworkCommand<SendAnswerCommand.Params, Void> {

    public SendAnswerCommand(Context context, Params params, boolean usePost) {
        super(context, params, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/surveys/answer";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("question", getParams().questionId);
        // The period index goes as a decimal string, so 4 becomes "4"; the other two values go as
        // given.
        params.put("period", String.valueOf(getParams().periodIndex));
        params.put("answer", getParams().userAnswer);
    }

    public static class Params {
        private final String questionId;
        private final long periodIndex;
        private final String userAnswer;

        public Params(String questionId, long periodIndex, String userAnswer) {
            this.questionId = questionId;
            this.periodIndex = periodIndex;
            this.userAnswer = userAnswer;
        }
    }
}
