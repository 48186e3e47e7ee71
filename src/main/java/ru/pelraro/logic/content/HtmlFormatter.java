package ru.pelraro.logic.content;

import android.content.Context;

/**
 * Makes a mail body a page for the web view: a document with the screen's viewport and the given base, so that
 * relative links resolve against it.
 */
public class HtmlFormatter {

    public static class FormatterParams {
        private final int screenWidthDp;

        public FormatterParams(Context context) {
            screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        }
    }

    public static class FormatResult {
        private final String formattedHtml;

        public FormatResult(String formattedHtml) {
            this.formattedHtml = formattedHtml;
        }

        public String getFormattedHtml() {
            return formattedHtml;
        }
    }

    private final FormatterParams params;

    public HtmlFormatter(FormatterParams params) {
        this.params = params;
    }

    public FormatResult format(String html, String baseUrl) {
        String head = "<head><meta name=\"viewport\" content=\"width=" + params.screenWidthDp + "\">"
                + (baseUrl.isEmpty() ? "" : "<base href=\"" + baseUrl + "\">") + "</head>";
        return new FormatResult("<html>" + head + "<body>" + html + "</body></html>");
    }
}
