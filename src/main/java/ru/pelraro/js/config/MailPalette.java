/*
 * An immutable value set once in the constructor: a dark-theme flag plus background and link
 * colours as ints, read back unchanged through the getters.
 */
package ru.pelraro.js.config;

/**
 * The colours a mail body is drawn in.
 */
public class MailPalette {

    private final boolean darkTheme;
    private final int backgroundColor;
    private final int linkColor;

    public MailPalette(boolean darkTheme, int backgroundColor, int linkColor) {
        this.darkTheme = darkTheme;
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLinkColor() {
        return linkColor;
    }
}
