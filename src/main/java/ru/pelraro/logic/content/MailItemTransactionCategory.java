package ru.pelraro.logic.content;

/**
 * The kind of transaction a mail is about, as its plates show it.
 */
public enum MailItemTransactionCategory {
    FEES, FINANCE, ORDER;

    /**
     * How a category is drawn: its icon and the colour the icon is tinted with (resource ids).
     */
    public static class TransactionInfo {
        private final int iconRes;
        private final int colorRes;

        public TransactionInfo(int iconRes, int colorRes) {
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
