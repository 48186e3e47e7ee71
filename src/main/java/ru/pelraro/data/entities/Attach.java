package ru.pelraro.data.entities;

import java.io.Serializable;

/**
 * An attachment of a mail: its id, file name and whether the body shows it inline.
 */
public class Attach implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Disposition {
        ATTACHMENT, INLINE
    }

    private final String id;
    private final String name;
    private final Disposition disposition;

    public Attach(String id, String name, Disposition disposition) {
        this.id = id;
        this.name = name;
        this.disposition = disposition;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Disposition getDisposition() {
        return disposition;
    }
}
