/*
 * Feeds a list of strings to a layout as one text view per string, followed by one extra trailing
 * view. The trailing view's text is the etc_num string formatted with the list size.
 */
package com.quanovel.xgg.ploy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovel.search.R;

import java.util.List;

public class PloyStrAdapter extends BaseAdapter {

    public PloyStrAdapter(List<String> strings) {
        this.strings = strings;
    }

    private List<String> strings;

    @Override
    public int getCount() {
        // This is one more than the list size because of the trailing view: an empty list still
        // gives one view, and 3 strings give 4.
        return strings.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < strings.size()) {
            return strings.get(position);
        }
        // The trailing position has no data object behind it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled view skips inflation. Only a freshly inflated view gets the item or trailing
        // layout that matches its position.
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (position < strings.size()) {
                textView = (TextView) inflater.inflate(R.layout.ploy_str_item, parent, false);
            } else {
                textView = (TextView) inflater.inflate(R.layout.ploy_str_etc, parent, false);
            }
        }
        if (position < strings.size()) {
            textView.setText(strings.get(position));
        } else {
            // For 3 strings this sets etc_num formatted with 3.
            textView.setText(textView.getResources().getString(R.string.etc_num, strings.size()));
        }
        return textView;
    }
}
