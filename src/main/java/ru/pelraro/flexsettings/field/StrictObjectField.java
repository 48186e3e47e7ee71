package ru.pelraro.flexsettings.field;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StrictObjectField extends Field {

    private final List<Field> children;

    StrictObjectField(String name, Field... children) {
        super(name);
        this.children = Collections.unmodifiableList(Arrays.asList(children));
    }

    public List<Field> getChildren() {
        return children;
    }

    /**
     * The child read under this key, arrays by their key without the type suffix; null when there is none.
     */
    public Field getChild(String key) {
        for (Field child : children) {
            String childKey = child instanceof EmptyField ? ((EmptyField) child).getKey() : child.getName();
            if (childKey.equals(key)) {
                return child;
            }
        }
        return null;
    }
}
