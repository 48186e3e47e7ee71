/*
 * A settings-schema object with any keys, each value read by one template field.
 */
package ru.pelraro.flexsettings.field;

public class FreeObjectField extends Field {

    private final Field template;

    FreeObjectField(String name, Field template) {
        super(name);
        this.template = template;
    }

    public Field getTemplate() {
        return template;
    }
}
