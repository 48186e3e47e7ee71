/*
 * Scans the text once, tracking whether it is inside double quotes and how deep it is inside angle
 * brackets. It cuts a part at each comma outside both, and addToken trims each part and splits it
 * into a name and an address.
 */
package ru.pelraro.utils.rfc822;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an RFC 822 address list ("Name <a@b>, c@d") into its addresses; commas inside quotes or
 * angle brackets do not split.
 */
public final class Rfc822Tokenizer {

    private Rfc822Tokenizer() {
    }

    public static Rfc822Token[] tokenize(CharSequence text) {
        List<Rfc822Token> tokens = new ArrayList<>();
        if (text == null) {
            return new Rfc822Token[0];
        }
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        int angle = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '<' && !quoted) {
                angle++;
            } else if (c == '>' && !quoted && angle > 0) {
                angle--;
            } else if (c == ',' && !quoted && angle == 0) {
                addToken(tokens, part.toString());
                part.setLength(0);
                continue;
            }
            part.append(c);
        }
        addToken(tokens, part.toString());
        return tokens.toArray(new Rfc822Token[0]);
    }

    private static void addToken(List<Rfc822Token> tokens, String part) {
        String trimmed = part.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        int open = trimmed.lastIndexOf('<');
        int close = trimmed.lastIndexOf('>');
        if (open >= 0 && close > open) {
            String name = trimmed.substring(0, open).trim().replace("\"", "");
            tokens.add(new Rfc822Token(name, trimmed.substring(open + 1, close).trim()));
        } else {
            tokens.add(new Rfc822Token("", trimmed));
        }
    }
}
