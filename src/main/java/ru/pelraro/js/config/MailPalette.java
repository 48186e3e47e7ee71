package ru.pelraro.js.config;

/**
 * The colours a mail body is drawn in.
 */
public class MailPalette {
}
