/*
 * Orders reflected fields by ascending flags of their SaveState annotation, for use as a raw
 * Comparator; both fields must carry that annotation.
 */
package com.quanovel.library.util;

import java.lang.reflect.Field;
import java.util.Comparator;

import com.quanovel.library.SaveState;

final class FieldOrderComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to Field, so sorting any other type throws ClassCastException.
        return compareFields((Field) lhs, (Field) rhs);
    }

    // Compare two fields, ordered by the flags of their SaveState annotation
    public int compareFields(Field lhs, Field rhs) {
        SaveState stateLhs = lhs.getAnnotation(SaveState.class);
        SaveState stateRhs = rhs.getAnnotation(SaveState.class);
        return stateLhs.flags() - stateRhs.flags();
    }
}
