package ru.pelraro.data.entities;

/**
 * A mail waiting in the outbox, kept until it is sent.
 */
public class SendMessagePersistParamsImpl {
}
