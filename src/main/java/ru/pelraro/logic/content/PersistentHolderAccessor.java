package ru.pelraro.logic.content;

/**
 * The accessor of a mail-list use case that keeps its screen's callback holder for as long as the
 * use case lives, so that the data manager's access checks reach that screen.
 */
public class PersistentHolderAccessor implements UseCaseAccessor {

    private final AccessCallBackHolder holder;
    private final DataManager dataManager;

    public PersistentHolderAccessor(AccessCallBackHolder holder, DataManager dataManager) {
        this.holder = holder;
        this.dataManager = dataManager;
    }

    @Override
    public AccessCallBackHolder getHolder() {
        return holder;
    }
}
