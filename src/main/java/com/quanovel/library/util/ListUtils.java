package com.quanovel.library.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Cleans lists in place.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Removes the null items.
     */
    public static void normalize(List<?> list) {
        normalize(list, false);
    }

    /**
     * Removes the null items and, when removeDuplicates is set, every item equal to an earlier one.
     */
    public static void normalize(List<?> list, boolean removeDuplicates) {
        if (list == null) {
            return;
        }
        Set<Object> seen = new HashSet<>();
        for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
            Object item = it.next();
            // seen.add is false for an item equal to one already kept, so the first of each equal
            // group stays. This relies on equals and hashCode, and nulls never reach the set.
            if (item == null || (removeDuplicates && !seen.add(item))) {
                // Removes through the iterator, so the list must support removal.
                it.remove();
            }
        }
    }
}
