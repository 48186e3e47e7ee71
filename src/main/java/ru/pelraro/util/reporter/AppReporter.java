/*
 * Shows each report as a toast in the application context. The builder gathers a message and an
 * error flag, and show() picks the toast length from that flag: long for errors, short otherwise.
 * The abstract setters setMessage and setError delegate to the builder's own message() and
 * error().
 */
package ru.pelraro.util.reporter;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user; an error report is shown the same way, marked as an error.
 */
public class AppReporter extends AbstractErrorReporter {

    private final Context context;

    private AppReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a new reporter on each call, unlike AbstractErrorReporter.from, which looks one up in
     * the Locator.
     */
    public static AppReporter from(Context context) {
        return new AppReporter(context);
    }

    @Override
    public Builder builder() {
        return new Builder();
    }

    public class Builder extends AbstractErrorReporter.Builder {

        private CharSequence message = "";
        private boolean error;

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Takes a string resource id and resolves it in the application context.
         */
        public Builder withMessage(int message) {
            return message(context.getString(message));
        }

        public Builder build() {
            return this;
        }

        public Builder error() {
            this.error = true;
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            return message(message);
        }

        @Override
        public Builder setError() {
            return error();
        }

        @Override
        public void show() {
            Toast.makeText(context, message, error ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
