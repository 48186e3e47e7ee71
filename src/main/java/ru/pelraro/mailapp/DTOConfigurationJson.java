package ru.pelraro.mailapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.flexsettings.field.Field;
import ru.pelraro.flexsettings.field.FreeObjectField;
import ru.pelraro.flexsettings.field.StrictObjectField;
import ru.pelraro.util.log.Log;

/**
 * DTOConfiguration read from a JSON document. Each getter reads the key that its name gives in snake case
 * ({@code getConfigV} reads "config_v", {@code isPlateEnabled} reads "plate_enabled"), and a getter ending in Set
 * tells whether that key is present; a getter whose name is no key reads the child that its return type names.
 * Inside the schema of ConfigSettingsDefinition only its keys are read; a
 * getter whose key the schema lacks, or that the document leaves out, returns null (false or 0 when primitive).
 * merge copies the other document's values over this one's, object by object; a merged value that its getter
 * cannot read falls back to the value it replaced.
 */
public final class DTOConfigurationJson implements InvocationHandler {

    private static final Field SCHEMA = ConfigSettingsDefinition.createBaseConfig();
    private static final Log LOG = Log.getLog("DTOConfigurationJson");

    private final JSONObject json;
    private final Field schema;
    private JSONObject replaced;

    private DTOConfigurationJson(JSONObject json, Field schema, JSONObject replaced) {
        this.json = json;
        this.schema = schema;
        this.replaced = replaced;
    }

    public static DTOConfiguration parse(String document) throws JSONException {
        return proxy(DTOConfiguration.class, new JSONObject(document), SCHEMA, null);
    }

    private static <T> T proxy(Class<T> type, JSONObject json, Field schema, JSONObject replaced) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new DTOConfigurationJson(json, schema, replaced)));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return json.toString();
            }
        }
        if (name.equals("merge")) {
            replaced = new JSONObject(json.toString());
            merge(json, ((DTOConfigurationJson) Proxy.getInvocationHandler(args[0])).json);
            return null;
        }
        Class<?> type = method.getReturnType();
        boolean presence = type == boolean.class && name.endsWith("Set");
        String key = key(presence ? name.substring(0, name.length() - 3) : name);
        Field field = schema instanceof StrictObjectField ? ((StrictObjectField) schema).getChild(key) : null;
        if (field == null && !presence && schema instanceof StrictObjectField && type.isInterface()) {
            key = childOfType(type, (StrictObjectField) schema, key);
            field = ((StrictObjectField) schema).getChild(key);
        }
        boolean known = schema == null || field != null;
        if (presence) {
            return known && json.has(key);
        }
        if (!known || json.isNull(key)) {
            return absent(type);
        }
        if (type.isInterface() && type != Map.class && type != List.class && json.get(key) instanceof JSONObject) {
            return proxy(type, json.getJSONObject(key), field, replaced == null ? null : replaced.optJSONObject(key));
        }
        try {
            return convert(json.get(key), method.getGenericReturnType(), field);
        } catch (ClassCastException | IllegalArgumentException e) {
            // A value of another type than its getter's is dropped, not the whole configuration: the value it
            // replaced stands (the shipped one), else it reads as left out.
            LOG.w("Config value \"" + key + "\" dropped: " + e.getMessage());
            return replaced != null && !replaced.isNull(key) ? convert(replaced.get(key), method.getGenericReturnType(), field) : absent(type);
        }
    }

    /**
     * The schema child that a getter's return type names, for a getter whose own name is no key ({@code Notes.z()}
     * returns NotesBundleUpdate: "bundle_update", the type's name less an enclosing type's name that begins it);
     * the getter's key when no child or more than one is named so.
     */
    private static String childOfType(Class<?> type, StrictObjectField schema, String key) {
        String found = null;
        for (Class<?> outer = type.getEnclosingClass(); outer != null; outer = outer.getEnclosingClass()) {
            String name = type.getSimpleName();
            String child = name.startsWith(outer.getSimpleName()) ? key(name.substring(outer.getSimpleName().length())) : null;
            if (child != null && !child.isEmpty() && schema.getChild(child) != null && !child.equals(found)) {
                if (found != null) {
                    return key;
                }
                found = child;
            }
        }
        return found != null ? found : key;
    }

    /**
     * The value of {@code key} in a section read by this class, as the schema names the key, for a value that no
     * getter of the section's interface reads by name; null when the schema lacks the key, the document leaves it
     * out or its value is of another type.
     */
    public static <T> T read(Object section, String key, Class<T> type) {
        DTOConfigurationJson reader = (DTOConfigurationJson) Proxy.getInvocationHandler(section);
        Field field = reader.schema instanceof StrictObjectField ? ((StrictObjectField) reader.schema).getChild(key) : null;
        if (field == null || reader.json.isNull(key)) {
            return null;
        }
        try {
            return type.cast(convert(reader.json.get(key), type, field));
        } catch (JSONException | ClassCastException | IllegalArgumentException e) {
            LOG.w("Config value \"" + key + "\" dropped: " + e.getMessage());
            return null;
        }
    }

    private static Object absent(Class<?> type) throws JSONException {
        return type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? convert(0, type, null) : null;
    }

    private static String key(String getter) {
        String name = getter;
        if (name.startsWith("get") && name.length() > 3 && Character.isUpperCase(name.charAt(3))) {
            name = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2))) {
            name = name.substring(2);
        }
        StringBuilder key = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                if (key.length() > 0) {
                    key.append('_');
                }
                key.append(Character.toLowerCase(c));
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }

    private static Object convert(Object value, Type type, Field field) throws JSONException {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw == String.class) {
            return String.valueOf(value);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (raw == Integer.class || raw == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(String.valueOf(value));
        }
        if (raw == Long.class || raw == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(String.valueOf(value));
        }
        if (raw == List.class) {
            Type element = argument(type, 0);
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(array.isNull(i) ? null : convert(array.get(i), element, null));
                } catch (ClassCastException | IllegalArgumentException e) {
                    LOG.w("Config list entry dropped: " + e.getMessage());
                }
            }
            return list;
        }
        if (raw == Map.class) {
            Type element = argument(type, 1);
            Field template = field instanceof FreeObjectField ? ((FreeObjectField) field).getTemplate() : null;
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : convert(object.get(key), element, template));
            }
            return map;
        }
        if (raw.isInterface() && value instanceof JSONObject) {
            return proxy(raw, (JSONObject) value, field, null);
        }
        if (raw.isInterface() || !raw.isInstance(value)) {
            throw new ClassCastException(value.getClass().getSimpleName() + " is not " + raw.getSimpleName());
        }
        return value;
    }

    private static Type argument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static void merge(JSONObject target, JSONObject source) throws JSONException {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = source.get(key);
            Object current = target.opt(key);
            if (value instanceof JSONObject && current instanceof JSONObject) {
                merge((JSONObject) current, (JSONObject) value);
            } else {
                target.put(key, value);
            }
        }
    }
}
