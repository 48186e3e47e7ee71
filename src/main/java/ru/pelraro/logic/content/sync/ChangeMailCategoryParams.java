package ru.pelraro.logic.content.sync;

import ru.pelraro.logic.content.MailItemTransactionCategory;

/**
 * The sync action that adds a transaction category to the account's mail, or takes it off.
 */
public class ChangeMailCategoryParams {

    private final MailItemTransactionCategory category;
    private final boolean addAction;
    private final String value;

    public ChangeMailCategoryParams(MailItemTransactionCategory category, boolean addAction, String value) {
        this.category = category;
        this.addAction = addAction;
        this.value = value;
    }

    public MailItemTransactionCategory getCategory() {
        return category;
    }

    public boolean isAddAction() {
        return addAction;
    }

    public String getValue() {
        return value;
    }
}
