package ru.pelraro.flexsettings.field;

/**
 * A node of a settings schema: a named value, array or object. The factories build the tree that a settings
 * document is read by.
 */
public abstract class Field {

    private final String name;

    protected Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static StringField stringField(String name) {
        return new StringField(name);
    }

    public static BooleanField booleanField(String name) {
        return new BooleanField(name);
    }

    public static IntegerField integerField(String name) {
        return new IntegerField(name);
    }

    public static LongField longField(String name) {
        return new LongField(name);
    }

    /**
     * An array entry whose elements have no schema of their own, named "key | ArrayType ".
     */
    public static EmptyField emptyField(String name) {
        return new EmptyField(name);
    }

    /**
     * An object with any keys, each value read by the template.
     */
    public static FreeObjectField freeObjectField(String name, Field template) {
        return new FreeObjectField(name, template);
    }

    /**
     * An object with exactly the given children.
     */
    public static StrictObjectField strictObjectField(String name, Field... children) {
        return new StrictObjectField(name, children);
    }
}
