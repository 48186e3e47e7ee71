/*
 * Passes the pin code to the storage's savePin on the executor the selector gives for "DATABASE"
 * and reports OK.
 */
package ru.pelraro.data.cmd.pin;

import ru.pelraro.MailApplication;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.pin.AccountManagerPinStorage;
import ru.pelraro.pin.PinCode;

/**
 * Keeps an account's pin code in the pin storage, on the DATABASE executor.
 */
public class SavePinCommand extends Command<PinCode, CommandStatus<?>> {

    private final AccountManagerPinStorage storage;

    public SavePinCommand(MailApplication application, AccountManagerPinStorage storage, PinCode pinCode) {
        super(pinCode);
        this.storage = storage;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        // Any exception thrown by savePin propagates out of onExecute.
        storage.savePin(getParams());
        // The OK status carries no value.
        return new CommandStatus.OK<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
