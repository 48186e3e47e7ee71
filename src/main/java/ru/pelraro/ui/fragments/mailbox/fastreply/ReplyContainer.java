package ru.pelraro.ui.fragments.mailbox.fastreply;

/**
 * The mail a fast reply answers.
 */
public class ReplyContainer {
}
