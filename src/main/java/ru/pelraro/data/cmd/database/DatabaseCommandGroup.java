package ru.pelraro.data.cmd.database;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;

/**
 * Runs one database command as a group: the group's result is the command's, and the group tells
 * which command it ran.
 */
public class DatabaseCommandGroup<R> extends CommandGroup<R> {

    private final Class<?> commandClass;

    private DatabaseCommandGroup(Command<?, R> command) {
        commandClass = command.getClass();
        addCommand(command);
    }

    public static <R> DatabaseCommandGroup<R> create(Command<?, R> command) {
        return new DatabaseCommandGroup<>(command);
    }

    public Class<?> getCommandClass() {
        return commandClass;
    }
}
