package ru.pelraro.data.cmd.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A confirmation code sent by SMS: its registration token, the code's length and how long to wait
 * before another may be asked for (seconds).
 */
public class TokenResult {

    private final String regTokenId;
    private final int codeLength;
    private final int codeWait;

    TokenResult(JSONObject body) throws JSONException {
        regTokenId = body.getString("reg_token_id");
        codeLength = body.getInt("code_length");
        codeWait = body.getInt("code_wait");
    }

    public String getRegTokenId() {
        return regTokenId;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public int getCodeWait() {
        return codeWait;
    }
}
