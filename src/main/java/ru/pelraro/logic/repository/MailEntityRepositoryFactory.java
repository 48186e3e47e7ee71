package ru.pelraro.logic.repository;

/**
 * Makes the repositories the mail lists load from.
 */
public interface MailEntityRepositoryFactory {
}
