package ru.pelraro.logic.content.impl;

/**
 * The folders of the active account.
 */
public interface FoldersRepository {
}
