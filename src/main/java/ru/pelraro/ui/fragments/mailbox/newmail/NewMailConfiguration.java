package ru.pelraro.ui.fragments.mailbox.newmail;

/**
 * The compose screen's settings: its value is the number of lines the text field shows at least.
 */
public class NewMailConfiguration {

    private final int configValue;

    public NewMailConfiguration(int configValue) {
        this.configValue = configValue;
    }

    public int getConfigValue() {
        return configValue;
    }
}
