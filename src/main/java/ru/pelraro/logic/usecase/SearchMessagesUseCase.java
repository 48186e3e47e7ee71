package ru.pelraro.logic.usecase;

import ru.pelraro.data.cmd.imap.ImapActivationStateProvider;
import ru.pelraro.data.dao.ObservableContent;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.logic.content.UseCaseAccessor;
import ru.pelraro.logic.folders.grouping.GroupingStrategy;
import ru.pelraro.logic.repository.MailEntityRepository;

/**
 * Searches the mails kept on the device: the search repository's matches, page by page, searched
 * again when the mails change.
 */
public class SearchMessagesUseCase extends LoadItemsUseCase<MailboxSearch> {

    public SearchMessagesUseCase(UseCaseAccessor accessor, ObservableContent observableContent, int pageSize, MailboxSearch search,
                                 boolean preview, MailEntityRepository<MailboxSearch> repository, boolean useCache,
                                 ImapActivationStateProvider imapActivationStateProvider, GroupingStrategy groupingStrategy) {
        super(accessor, observableContent, pageSize, search, preview, repository, useCache, imapActivationStateProvider, groupingStrategy);
    }
}
