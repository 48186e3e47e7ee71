package ru.pelraro.logic.content;

/**
 * The folders of the accounts.
 */
public interface FoldersManager {
}
