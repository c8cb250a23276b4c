/*
 * Wraps a list of strings on top of PloyStrAdapter. The count comes from that list, and positions
 * past its end return null before the parent's getView is called.
 */
package com.quanovel.xgg.ploy;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class StringListAdapter extends PloyStrAdapter {
    private List<String> strings;

    public StringListAdapter(List<String> strings) {
        super(strings);
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= strings.size()) {
            return null;
        }
        return super.getView(position, convertView, parent);
    }
}
