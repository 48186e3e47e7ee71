/*
 * Builds one inline script from the palette and the script config and inserts it just before the
 * last closing body tag, or appends it when there is none. The result goes to the listener
 * synchronously, within the same call.
 */
package ru.pelraro.js;

import java.util.Locale;

import javax.inject.Inject;

import ru.pelraro.js.config.MailPalette;
import ru.pelraro.js.config.ScriptConfig;

/**
 * Appends to a mail body the script that hands the palette and the script settings to the
 * body's scripts, as the object window.mailConfig.
 */
public class JsScriptAppender {

    private static final String BODY_END = "</body>";

    @Inject
    public JsScriptAppender() {
    }

    public void appendScripts(MailPalette palette, ScriptConfig config, String html, AppendScriptsToMailBodyListener listener) {
        String script = String.format(Locale.US, "<script>window.mailConfig = {darkTheme: %b, backgroundColor: '%s', "
                        + "linkColor: '%s', mediaQueries: %b, darkModeAsync: %s, darkModeSneaky: %b};</script>",
                palette.isDarkTheme(), color(palette.getBackgroundColor()), color(palette.getLinkColor()),
                config.isMediaQueriesEnabled(), config.getDarkModeAsync(), config.isDarkModeSneaky());
        // Lowercasing finds the tag in any letter case; for "<p>x</BODY>" the index is 4, so the
        // script goes between x and the tag.
        int end = html.toLowerCase(Locale.US).lastIndexOf(BODY_END);
        listener.onScriptsAppended(end < 0 ? html + script : html.substring(0, end) + script + html.substring(end));
    }

    private static String color(int argb) {
        // Masking drops the alpha byte: 0xFF336699 gives "#336699".
        return String.format(Locale.US, "#%06x", argb & 0xffffff);
    }
}
