package ru.pelraro.data.entities;

/**
 * The content of a mail: its body and attachments.
 */
public class MailMessageContent {
}
