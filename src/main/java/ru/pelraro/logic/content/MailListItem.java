package ru.pelraro.logic.content;

/**
 * An entry of a mail list: a mail, a thread or a group of them.
 */
public interface MailListItem {
}
