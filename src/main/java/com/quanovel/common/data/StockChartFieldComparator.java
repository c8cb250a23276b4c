/*
 * Orders reflected fields by the int in their ValueFormat annotation, smallest first. It refuses,
 * by throwing, to order any field that lacks the annotation or shares its value with the other
 * field.
 */
package com.quanovel.common.data;

import java.lang.reflect.Field;
import java.util.Comparator;

final class StockChartFieldComparator implements Comparator<Field> {

    @Override
    public int compare(Field o1, Field o2) {
        return compareFields(o1, o2);
    }

    /**
     * StockChartField 定义值从小到大排序
     *
     * @param f1 Field对象，必须定义StockChartField注解
     * @param f2 Field对象，必须定义StockChartField注解
     * @return {@link Comparable#compareTo(Object) compareTo} ( {@link ValueFormat#value()})
     */
    public int compareFields(Field f1, Field f2) {
        // A missing annotation throws at once instead of giving the field some default place in
        // the order.
        ValueFormat v1 = f1.getAnnotation(ValueFormat.class);
        if (v1 == null) {
            throw new RuntimeException("Class: "
                    + f1.getType().getName()
                    + ", Field: "
                    + f1.getName()
                    + " -----> Please declare StockChartField Annotation!");
        }
        ValueFormat v2 = f2.getAnnotation(ValueFormat.class);
        if (v2 == null) {
            throw new RuntimeException("Class: "
                    + f2.getType().getName()
                    + ", Field: "
                    + f2.getName()
                    + " -----> Please declare StockChartField Annotation!");
        }
        // Example: values 1 and 3 give -2, so f1 sorts before f2.
        int result = v1.value() - v2.value();
        // Equal values throw even when a field is compared with itself, so every field being
        // sorted needs its own distinct value.
        if (result == 0) {
            throw new RuntimeException("Class: "
                    + f1.getType().getName()
                    + ", Field: "
                    + f1.getName()
                    + " & Field: "
                    + f2.getName()
                    + " -----> StockChartField cannot be same!");
        }
        return result;
    }
}
