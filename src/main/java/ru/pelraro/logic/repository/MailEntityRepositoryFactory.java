package ru.pelraro.logic.repository;

import ru.pelraro.data.entities.MailboxSearch;

/**
 * Makes the repositories the mail lists load from.
 */
public interface MailEntityRepositoryFactory {

    MailEntityRepository<Long> getFolderRepository();

    MailEntityRepository<Long> getImapFolderRepository();

    MailEntityRepository<String> getStringIdRepository();

    MailEntityRepository<MailboxSearch> getSearchRepository();
}
