package ru.pelraro.util;

import ru.pelraro.mailbox.cmd.Command;

/**
 * Describes a finished command for a log line: its class and its result.
 */
public class CommandResultLogEvaluator {

    public String evaluate(Command command) {
        return command.getClass().getSimpleName() + " -> " + command.getResult();
    }
}
