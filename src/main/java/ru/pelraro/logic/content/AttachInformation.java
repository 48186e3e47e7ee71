package ru.pelraro.logic.content;

/**
 * An attachment of a mail, as the reader shows and saves it.
 */
public class AttachInformation implements java.io.Serializable {
}
