/*
 * Switches the self-selection list between quota and change-percent display. It flips editMode,
 * relabels the column header to match, then notifies the adapter so the rows are rebound after the
 * change.
 */
package com.quanovel.xgg.home;

import android.view.View;

import com.quanovel.search.R;

class QuotaToggleListener implements View.OnClickListener {
    final SelfSelectionFragment fragment;

    QuotaToggleListener(SelfSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editMode = !fragment.editMode;
        fragment.changePercentText.setText(
                fragment.editMode ? R.string.stock_quota : R.string.change_percent);
        fragment.adapter.notifyDataSetChanged();
    }
}
