package ru.pelraro.logic.content;

/**
 * The taxi ride a mail is about: the address as a reader sees it, and the locale it is written in.
 */
public class MetaTaxi {

    private final String readableAddress;
    private final String locale;

    public MetaTaxi(String readableAddress, String locale) {
        this.readableAddress = readableAddress;
        this.locale = locale;
    }

    public String getReadableAddress() {
        return readableAddress;
    }

    public String getLocale() {
        return locale;
    }
}
