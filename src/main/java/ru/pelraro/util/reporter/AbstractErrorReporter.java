package ru.pelraro.util.reporter;

import android.content.Context;

import ru.pelraro.uikit.reporter.ErrorReporter;
import ru.pelraro.utils.Locator;

/**
 * Shows messages and errors to the user; the app's one is registered in the Locator.
 */
public abstract class AbstractErrorReporter implements ErrorReporter {

    public static AbstractErrorReporter from(Context context) {
        return Locator.locate(context, AbstractErrorReporter.class);
    }

    public abstract Builder builder();

    public abstract static class Builder {

        public abstract Builder setMessage(CharSequence message);

        public abstract Builder setError();

        public abstract void show();
    }
}
