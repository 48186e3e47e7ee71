/*
 * A settings-schema node whose value is read as a string.
 */
package ru.pelraro.flexsettings.field;

public class StringField extends Field {

    StringField(String name) {
        super(name);
    }
}
