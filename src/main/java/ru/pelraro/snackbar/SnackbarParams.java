package ru.pelraro.snackbar;

/**
 * What a snackbar shows: its message and how the message is aligned.
 */
public class SnackbarParams {

    public enum TextAlignment {
        START, CENTER
    }

    private String message;
    private TextAlignment textAlignment = TextAlignment.START;

    public SnackbarParams message(String message, TextAlignment textAlignment) {
        this.message = message;
        this.textAlignment = textAlignment;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }
}
