package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.cmd.database.DeletePongUrlCommand;
import ru.pelraro.data.cmd.database.SelectPongUrlsCommand;
import ru.pelraro.data.cmd.server.SendPongCmd;
import ru.pelraro.data.entities.PongUrl;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class SendAllPongRequestWorker {

    private SendAllPongRequestWorker() {
    }

    /**
     * Answers the server's pings with pong requests: each pong address that DataManager.savePongUrl stored gets its
     * pong (SendPongCmd) and is dropped once sent; one that failed waits for the next run. The result is the last step's.
     */
    public static class SendPongRequestCommand extends CommandGroup<Object> {

        private final Context context;

        public SendPongRequestCommand(Context context) {
            this.context = context.getApplicationContext();
            addCommand(new SelectPongUrlsCommand(context));
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
            Object result = super.onExecuteCommand(command, selector);
            if (command instanceof SelectPongUrlsCommand && DatabaseCommandBase.statusOK(result)) {
                for (PongUrl pongUrl : ((AsyncDbHandler.CommonResponse<PongUrl, String>) result).getList()) {
                    addCommand(new SendPongCmd(context, pongUrl));
                }
            } else if (command instanceof SendPongCmd && NetworkCommand.statusOK(result)) {
                addCommand(new DeletePongUrlCommand(context, ((SendPongCmd) command).getParams().getPongUrl()));
            }
            return result;
        }
    }
}
