package ru.pelraro.data.entities;

/**
 * A search the user made recently.
 */
public class RecentMailboxSearch {
}
