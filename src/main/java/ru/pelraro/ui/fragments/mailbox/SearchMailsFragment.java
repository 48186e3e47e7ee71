/*
 * Lists the account's mails that match the query passed in the fragment's arguments, using a
 * search load use case that the data manager builds once access is granted. The use case lives
 * from view creation to view destruction: it is created inside the access callback and released in
 * onDestroyView.
 */
package ru.pelraro.ui.fragments.mailbox;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.logic.content.PersistentHolderAccessor;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.usecase.LoadItemsUseCase;
import ru.pelraro.ui.fragments.InteractorAccessor;

/**
 * The mails of the account whose subject holds the query of its "extra_search_query" argument, searched in the
 * mails kept on the device and searched again when they change.
 */
public class SearchMailsFragment extends MailsAbstractFragment {

    public static final String EXTRA_SEARCH_QUERY = "extra_search_query";

    private LoadItemsUseCase<?> useCase;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle returns the default when the key is missing or maps to null, so MailboxSearch
        // always gets a non-null string.
        String query = requireArguments().getString(EXTRA_SEARCH_QUERY, "");
        CommonDataManager dataManager = CommonDataManager.from(requireContext());
        // The callback is a Kotlin function type, so it has to return Unit.INSTANCE when written
        // in Java.
        new InteractorAccessor(dataManager).runWithAccess(holder -> {
            useCase = dataManager.createSearchLoadUseCase(new PersistentHolderAccessor(holder, dataManager),
                    new MailboxSearch(query), true, false);
            // Only the items reach showItems; the page argument is not used.
            useCase.load((items, page) -> showItems(items));
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        // The use case stays null until the access callback has run, so a view destroyed before
        // then has nothing to release.
        if (useCase != null) {
            useCase.release();
            useCase = null;
        }
        super.onDestroyView();
    }
}
