package ru.pelraro.logic.child;

/**
 * Reads the parental mode that the account data stores by name.
 */
public final class ParentalModeStorageMapper {

    private ParentalModeStorageMapper() {
    }

    /** An absent or unknown name is OFF. */
    public static ParentalMode fromString(String mode) {
        for (ParentalMode value : ParentalMode.values()) {
            if (value.name().equals(mode)) {
                return value;
            }
        }
        return ParentalMode.OFF;
    }
}
