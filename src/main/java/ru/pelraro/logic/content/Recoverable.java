package ru.pelraro.logic.content;

import java.io.Serializable;

/**
 * Whether an access event is run again once the refused access is given back; False: it is not.
 */
public interface Recoverable extends Serializable {

    final class False implements Recoverable {
        private static final long serialVersionUID = 1L;
    }
}
