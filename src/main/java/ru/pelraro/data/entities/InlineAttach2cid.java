package ru.pelraro.data.entities;

import java.io.Serializable;

/**
 * An inline image of a received mail: the link the mail's body loads it from and the content id that a letter
 * quoting the mail refers to it by.
 */
public class InlineAttach2cid implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String attachLinkFrom;
    private final String cidTo;

    public InlineAttach2cid(String attachLinkFrom, String cidTo) {
        this.attachLinkFrom = attachLinkFrom;
        this.cidTo = cidTo;
    }

    public String getAttachLinkFrom() {
        return attachLinkFrom;
    }

    public String getCidTo() {
        return cidTo;
    }
}
