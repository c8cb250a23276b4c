package com.quanovel.library.util;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanovel.library.SaveState;
import com.quanovel.library.SaveStateListener;
import com.quanovel.library.json.JsonErrorHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Saves {@link SaveState} fields into a Bundle and restores them. Primitives, strings, enums and
 * Parcelables (and lists of Parcelables) are stored as such; any other value is stored as JSON of
 * the field's declared type.
 */
public final class StateUtils {

    private StateUtils() {
    }

    /**
     * The SaveState fields of the object's class and its superclasses, accessible, ordered by
     * {@link SaveState#flags()}.
     */
    @SuppressWarnings("unchecked")
    public static Field[] getStateFields(Object target) {
        List<Field> result = new ArrayList<>();
        // Collects from the runtime class up to, but not including, Object, so superclass fields
        // are included. Fields of equal order stay in this collected order, because Arrays.sort on
        // objects is stable.
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getAnnotation(SaveState.class) != null) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        Field[] fields = result.toArray(new Field[result.size()]);
        Arrays.sort(fields, new FieldOrderComparator());
        return fields;
    }

    public static void save(Bundle bundle, String key, Field field, Object target, SaveState saveState)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Object value = field.get(target);
        // A null value removes the key, so restore leaves the field as it is instead of reading
        // back a value saved earlier.
        if (value == null) {
            bundle.remove(key);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Enum) {
            bundle.putSerializable(key, (Enum<?>) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof List && allParcelable((List<?>) value)) {
            bundle.putParcelableArrayList(key, new ArrayList<>((List<Parcelable>) value));
        } else {
            // Uses the field's generic type (e.g. List<Stock>), so restore can parse the text back
            // with the same type.
            bundle.putString(key, JsonErrorHandler.toJson(value, field.getGenericType()));
        }
    }

    /**
     * Reads the stored value back and hands it to the field's {@link SaveState#listener()}, which
     * writes it into the field. A key that was never stored leaves the field as it is.
     */
    @SuppressWarnings("unchecked")
    public static void restore(Bundle bundle, String key, Field field, Object target, SaveState saveState)
            throws IllegalAccessException, NoSuchMethodException, InstantiationException, InvocationTargetException {
        if (!bundle.containsKey(key)) {
            return;
        }
        Object stored = bundle.get(key);
        Object value = stored;
        Class<?> type = field.getType();
        // A String stored for a field that cannot hold a String must be JSON from save. A String
        // or CharSequence field receives the raw value.
        if (stored instanceof String && !type.isAssignableFrom(String.class)) {
            value = JsonErrorHandler.fromJson((String) stored, field.getGenericType());
        } else if (stored instanceof Collection && !type.isInstance(stored)) {
            // e.g. a LinkedList field saved as a parcelable ArrayList
            Collection<Object> collection = (Collection<Object>) type.getDeclaredConstructor().newInstance();
            collection.addAll((Collection<Object>) stored);
            value = collection;
        }
        // A fresh listener is created for each restore, through its no-argument constructor, which
        // may be private. It gets both the raw stored value and the converted one.
        Constructor<? extends SaveStateListener> listener = saveState.listener().getDeclaredConstructor();
        listener.setAccessible(true);
        listener.newInstance().onRestored(field, target, stored, value);
    }

    private static boolean allParcelable(List<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }
}
