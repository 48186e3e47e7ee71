package ru.pelraro.logic.helpers;

/**
 * A change of one helper option: its new state, for one account or for all of them.
 */
public class HelperUpdateTransaction {

    private final int index;
    private boolean state;
    private boolean global;

    public HelperUpdateTransaction(int index) {
        this.index = index;
    }

    public HelperUpdateTransaction withState(boolean state) {
        this.state = state;
        return this;
    }

    public HelperUpdateTransaction global() {
        this.global = true;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public boolean getState() {
        return state;
    }

    public boolean isGlobal() {
        return global;
    }
}
