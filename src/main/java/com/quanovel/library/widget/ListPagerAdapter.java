/*
 * PagerAdapter backed by a list, where subclasses build one view per item. That view is also the
 * page key, so adding, matching and removing a page all work on the view itself.
 */
package com.quanovel.library.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ListPagerAdapter<E> extends PagerAdapter {
    private List<E> items;

    public ListPagerAdapter(@NonNull List<E> items) {
        // The list is held by reference and getCount reads its size on each call, so outside
        // changes reach the pager only after notifyDataSetChanged.
        this.items = items;
    }

    public List<E> getItems() {
        return items;
    }

    public void setItems(@NonNull List<E> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are inflated with the container's context, and each new page is added to the
        // container before it is returned as its key.
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View v = createPage(inflater, container, items.get(position), position);
        container.addView(v);
        return v;
    }

    protected abstract View createPage(LayoutInflater inflater, ViewGroup parent, E value, int position);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view, so it can be removed directly.
        container.removeView((View) object);
    }
}
