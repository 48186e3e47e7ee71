package ru.pelraro.logic.content;

/**
 * Whether a detachable is dropped from its accessor once it has been detached.
 */
public abstract class SingleDetach {

    public abstract boolean isSingle();

    /** Detached once, then forgotten. */
    public static class True extends SingleDetach {
        @Override
        public boolean isSingle() {
            return true;
        }
    }
}
