package ru.pelraro.data.entities;

/**
 * The smart replies offered for a mail.
 */
public class SmartReplyInfo {
}
