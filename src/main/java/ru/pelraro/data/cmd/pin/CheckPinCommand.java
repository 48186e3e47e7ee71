/*
 * Asks the pin storage whether the entered pin matches the stored one and maps the boolean answer
 * to a status, on the executor the selector gives for "DATABASE".
 */
package ru.pelraro.data.cmd.pin;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.pin.AccountManagerPinStorage;
import ru.pelraro.pin.PinCode;
import ru.pelraro.pin.check.CheckPinStatus;

/**
 * Checks an entered pin code against the account's stored one, on the DATABASE executor.
 */
public class CheckPinCommand extends Command<PinCode, CheckPinStatus> {

    private final AccountManagerPinStorage storage;

    public CheckPinCommand(AccountManagerPinStorage storage, PinCode pinCode) {
        super(pinCode);
        this.storage = storage;
    }

    @Override
    protected CheckPinStatus onExecute(ExecutorSelector selector) {
        // A true answer gives OK and a false one gives WRONG, so no other status comes from this
        // command.
        return storage.checkPin(getParams()) ? CheckPinStatus.OK : CheckPinStatus.WRONG;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("DATABASE");
    }
}
