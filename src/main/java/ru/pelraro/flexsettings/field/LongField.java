/*
 * A settings-schema node whose value is read as a long.
 */
package ru.pelraro.flexsettings.field;

public class LongField extends Field {

    LongField(String name) {
        super(name);
    }
}
