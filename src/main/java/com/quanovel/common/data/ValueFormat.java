/*
 * Declares a runtime-visible annotation that carries an int value, an optional suffix and a
 * formatter class, and nests the default formatter, which shortens chart values with the 亿 and 万
 * large-number units.
 */
package com.quanovel.common.data;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface ValueFormat {

	int value();

	String suffix() default "";

	Class<? extends UnitValueFormatter> formatter() default UnitValueFormatter.class;

	class UnitValueFormatter implements ValueFormatter {
		private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

		private String suffix = "";

		public UnitValueFormatter() {

		}

		public UnitValueFormatter(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			// Magnitudes above 100000000 are divided by 1e8 and tagged 亿, magnitudes above 10000
			// are divided by 1e4 and tagged 万, and anything else is printed as is; for example
			// 25000 gives 2.5万, with at most two decimals.
			return (Math.abs(value) > 100000000f ? decimalFormat.format(value / 100000000f) + "亿" + suffix :
					(Math.abs(value) > 10000f ? decimalFormat.format(value / 10000f) + "万" + suffix : decimalFormat.format(value) + suffix));
		}
	}
}
