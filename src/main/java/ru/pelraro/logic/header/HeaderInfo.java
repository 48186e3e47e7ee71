package ru.pelraro.logic.header;

/**
 * What identifies a mail header: the mail and its folder.
 */
public class HeaderInfo {
}
