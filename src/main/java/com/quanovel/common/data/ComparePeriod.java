/*
 * Fixed set of compare spans, each holding a title string resource, a days count and an offset;
 * for example month holds 22 days with offset 4, and five_days has offset 0.
 */
package com.quanovel.common.data;

import android.support.annotation.StringRes;

import com.quanovel.common.R;

public enum ComparePeriod {
	five_days(R.string.compare_five_days, 5, 0),
	month(R.string.compare_month, 22, 4),
	quarter(R.string.compare_quarter, 66, 13),
	half_year(R.string.compare_half_year, 125, 21),
	year(R.string.compare_year, 250, 43);

	@StringRes
	public final int titleRes;
	public final int days;
	public final int offset;

	private ComparePeriod(@StringRes int title, int days, int offset) {
		this.titleRes = title;
		this.days = days;
		this.offset = offset;
	}
}
