/*
 * A settings-schema node whose value is read as a boolean.
 */
package ru.pelraro.flexsettings.field;

public class BooleanField extends Field {

    BooleanField(String name) {
        super(name);
    }
}
