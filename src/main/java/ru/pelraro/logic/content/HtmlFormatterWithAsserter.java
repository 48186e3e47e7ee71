/*
 * Wraps HtmlFormatter.format. Any RuntimeException is reported to an asserter configured as
 * "HtmlFormatter", with the base URL, and the raw body is returned instead of a page. A null
 * baseUrl is such a case, because isEmpty() throws in the base class.
 */
package ru.pelraro.logic.content;

import android.content.Context;

import ru.pelraro.asserter.core.AsserterConfigFactory;
import ru.pelraro.asserter.core.AsserterFactory;
import ru.pelraro.asserter.description.Descriptions;
import ru.pelraro.utils.Locator;

/**
 * An HtmlFormatter that reports a body it fails on to the asserter and hands the body on unformatted.
 */
public class HtmlFormatterWithAsserter extends HtmlFormatter {

    private final Context context;

    public HtmlFormatterWithAsserter(Context context, FormatterParams params) {
        super(params);
        this.context = context;
    }

    @Override
    public FormatResult format(String html, String baseUrl) {
        try {
            return super.format(html, baseUrl);
        } catch (RuntimeException e) {
            // Without a context no report is made, but the raw body is still returned.
            if (context != null) {
                AsserterFactory.create(Locator.locate(context, AsserterConfigFactory.class).createConfig("HtmlFormatter"))
                        .report("Mail body formatting failed", e, Descriptions.text("base=" + baseUrl));
            }
            return new FormatResult(html);
        }
    }
}
