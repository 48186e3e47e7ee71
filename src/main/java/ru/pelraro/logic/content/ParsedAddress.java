package ru.pelraro.logic.content;

/**
 * A mail address as written in a header, "Name <email>" or a bare email.
 */
public class ParsedAddress {

    private final String name;

    public ParsedAddress(String address) {
        String text = address.trim();
        int open = text.lastIndexOf('<');
        String email = open >= 0 ? text.substring(open + 1).replace(">", "").trim() : text;
        String display = open >= 0 ? text.substring(0, open).trim() : "";
        if (display.length() > 1 && display.startsWith("\"") && display.endsWith("\"")) {
            display = display.substring(1, display.length() - 1).trim();
        }
        this.name = display.isEmpty() ? email : display;
    }

    /** The display name, or the email when the address has none. */
    public String getName() {
        return name;
    }
}
