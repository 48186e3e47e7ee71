package ru.pelraro.data.entities;

import java.util.List;

/**
 * The smart replies offered for a mail, and whether they are to be shown.
 */
public class SmartReplyInfo {

    private final List<String> replies;
    private final boolean show;

    public SmartReplyInfo(List<String> replies, boolean show) {
        this.replies = replies;
        this.show = show;
    }

    public List<String> getReplies() {
        return replies;
    }

    public boolean isShow() {
        return show;
    }
}
