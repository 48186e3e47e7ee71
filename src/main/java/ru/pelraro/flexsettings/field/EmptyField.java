package ru.pelraro.flexsettings.field;

public class EmptyField extends Field {

    private static final String ARRAY_SUFFIX = " | ArrayType ";

    EmptyField(String name) {
        super(name);
    }

    /**
     * The key of the array in a document: the name without its " | ArrayType " suffix.
     */
    public String getKey() {
        String name = getName();
        return name.endsWith(ARRAY_SUFFIX) ? name.substring(0, name.length() - ARRAY_SUFFIX.length()) : name;
    }
}
