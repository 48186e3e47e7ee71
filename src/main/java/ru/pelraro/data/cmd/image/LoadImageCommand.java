package ru.pelraro.data.cmd.image;

import android.content.Context;

import java.io.File;

/**
 * The loading of a mail's image into an account's image cache.
 */
public class LoadImageCommand {

    /** What to load: the account's login, the mail the image belongs to, and whether to cache it. */
    public static class Params {

        private final String login;
        private final String account;
        private final boolean cache;
        private final File cacheDir;

        private Params(Builder builder, File cacheDir) {
            this.login = builder.login;
            this.account = builder.account;
            this.cache = builder.cache;
            this.cacheDir = cacheDir;
        }

        public static class Builder {

            private final String login;
            private String account;
            private boolean cache;

            public Builder(String login) {
                this.login = login;
            }

            public Builder withAccount(String account) {
                this.account = account;
                return this;
            }

            public Builder withCache(boolean cache) {
                this.cache = cache;
                return this;
            }

            /** The images of the login are cached in a directory of their own. */
            public Params build(Context context) {
                return new Params(this, new File(new File(context.getCacheDir(), "images"), login));
            }
        }
    }
}
