/*
 * A settings-schema node whose value is read as an integer.
 */
package ru.pelraro.flexsettings.field;

public class IntegerField extends Field {

    IntegerField(String name) {
        super(name);
    }
}
