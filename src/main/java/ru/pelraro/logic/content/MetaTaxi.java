package ru.pelraro.logic.content;

/**
 * The taxi ride a mail is about.
 */
public class MetaTaxi {
}
