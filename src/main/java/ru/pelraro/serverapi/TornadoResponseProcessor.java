package ru.pelraro.serverapi;

import com.my.mail.R;

import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.NetworkCommandStatus;

/**
 * Reads the mail API's answer, {"status": code, "body": {...}}: 200 is OK, 403 a rejected token, 401
 * an ended session, 451 a closed folder; any other code fails with the body's "error" name.
 */
public class TornadoResponseProcessor {

    /** The parser of the body of an OK answer. */
    public interface BodyParser<T> {
        T parse(JSONObject body) throws Exception;
    }

    /** The failure to show: a string resource and the server's own words for the log. */
    public static class ErrorForFlurry {
        public final int mErrorStringId;
        public final String mFlurryMessage;

        public ErrorForFlurry(int errorStringId, String flurryMessage) {
            mErrorStringId = errorStringId;
            mFlurryMessage = flurryMessage;
        }

        @Override
        public String toString() {
            return mFlurryMessage;
        }
    }

    public <T> CommandStatus<?> process(String answer, BodyParser<T> parser) {
        try {
            JSONObject json = new JSONObject(answer);
            JSONObject body = json.optJSONObject("body");
            if (body == null) {
                body = new JSONObject();
            }
            int status = json.getInt("status");
            switch (status) {
                case 200:
                    return new CommandStatus.OK<>(parser.parse(body));
                case 401:
                    return new NetworkCommandStatus.BAD_SESSION<>(body.optString("error"));
                case 403:
                    return new NetworkCommandStatus.NO_AUTH<>(body.optString("error"));
                case 451:
                    return new NetworkCommandStatus.FOLDER_ACCESS_DENIED<>(body.optString("error"));
                default:
                    return processError(body.optString("error", "status " + status));
            }
        } catch (Exception e) {
            return new CommandStatus.ERROR<>(new ErrorForFlurry(R.string.operation_unsuccess, "bad answer: " + e.getMessage()));
        }
    }

    private CommandStatus<?> processError(String error) {
        switch (error) {
            case "attempts_exceeded":
                return new MailCommandStatus.ATTEMPTS_EXCEEDED<>(error);
            case "attach_not_found":
                return new MailCommandStatus.ERROR_ATTACH_NOT_FOUND<>(error);
            case "cloud_is_full":
                return new MailCommandStatus.ERROR_CLOUD_IS_FULL<>(error);
            case "no_msg":
                return new MailCommandStatus.NO_MSG<>(error);
            default:
                return new CommandStatus.ERROR<>(new ErrorForFlurry(R.string.operation_unsuccess, error));
        }
    }
}
