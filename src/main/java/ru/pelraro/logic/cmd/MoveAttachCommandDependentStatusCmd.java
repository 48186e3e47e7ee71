package ru.pelraro.logic.cmd;

import ru.pelraro.logic.cmd.attachments.MoveAttachmentCommand;
import ru.pelraro.mailbox.cmd.CommandGroup;

/**
 * Runs an attachment move as a request; the result is the move's status.
 */
public class MoveAttachCommandDependentStatusCmd extends CommandGroup<Object> {

    public MoveAttachCommandDependentStatusCmd(MoveAttachmentCommand command) {
        addCommand(command);
    }
}
