package ru.pelraro.data.cmd.server;

import java.util.Map;

import ru.pelraro.auth.ActiveProfileManager;
import ru.pelraro.logic.content.MailboxContext;

/**
 * The confirmations by SMS code share its parameters: the account, the code and the phone it was
 * sent to.
 */
public class DeleteAccountConfirmCommand {

    public static class Params extends DeleteAccountCommand.Params {
        private final String code;
        private final String phone;

        public Params(MailboxContext context, ActiveProfileManager profileManager, String code, String phone) {
            super(context, profileManager);
            this.code = code;
            this.phone = phone;
        }

        void putCode(Map<String, String> params) {
            params.put("code", code);
            params.put("phone", phone);
        }
    }
}
