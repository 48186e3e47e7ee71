package ru.pelraro.data.cmd.server.summarize;

import android.content.Context;

/**
 * What to summarize: the letter named by the token, for the account of the email.
 */
public class SummarizeParams {

    final String email;
    final String token;
    final boolean needShortText;
    final String isTldDomain;

    public SummarizeParams(String email, Context context, String token, boolean needShortText, String isTldDomain) {
        this.email = email;
        this.token = token;
        this.needShortText = needShortText;
        this.isTldDomain = isTldDomain;
    }
}
