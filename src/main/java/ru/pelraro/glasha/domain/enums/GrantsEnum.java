package ru.pelraro.glasha.domain.enums;

/**
 * What the owner of a shared folder lets the user do with its mail.
 */
public enum GrantsEnum {
    READ,
    WRITE,
    FORWARD,
    REPLY
}
