package ru.pelraro.imageloader;

import ru.pelraro.mailbox.cmd.Command;

/**
 * Loads the images of one account.
 */
public interface ImageLoader {

    /**
     * A command that removes the images this loader has stored.
     */
    Command createClearCommand();
}
