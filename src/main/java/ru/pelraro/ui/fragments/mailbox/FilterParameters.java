package ru.pelraro.ui.fragments.mailbox;

/**
 * The conditions and action of a mail filter.
 */
public class FilterParameters {
}
