package ru.pelraro.util.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * The background work whose command the data manager runs directly.
 */
public final class StartServiceWorker {

    private StartServiceWorker() {
    }

    /**
     * Starts the service that the intent names: OK with its component, ERROR when no service
     * answers the intent or the app may not start it now.
     */
    public static class StartServiceCommand extends Command<Intent, CommandStatus<?>> {

        private final Context context;

        public StartServiceCommand(Context context, Intent data) {
            super(data);
            this.context = context.getApplicationContext();
        }

        @Override
        protected CommandStatus<?> onExecute(ExecutorSelector selector) {
            try {
                ComponentName started = context.startService(getParams());
                return started != null ? new CommandStatus.OK<>(started) : new CommandStatus.ERROR<>();
            } catch (IllegalStateException | SecurityException e) {
                return new CommandStatus.ERROR<>(e);
            }
        }

        @Override
        protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
            return selector.getSingleCommandExecutor("SERVICE_START");
        }
    }
}
