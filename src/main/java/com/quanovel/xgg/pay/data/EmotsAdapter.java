/*
 * ListAdapter for one emot page shown in a grid. It uses the page's mObjs list and inflates
 * emots_item_view for each cell. Each cell gets its icon through ImageLoader and its title, and a
 * click on the icon reaches the EmotSelectListener through EmotClickListener. Data set observers
 * are not stored, so the grid only sees new data when a new adapter is set, as
 * EmotsPagerAdapter.createPage does for each page.
 */
package com.quanovel.xgg.pay.data;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.RoundRectImageView;
import com.quanovel.search.R;
import com.quanovel.xgg.pay.RedPacketActivity;

import java.util.ArrayList;
import java.util.List;

public class EmotsAdapter implements ListAdapter {
    private List<Emots> emots = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Package-private so EmotClickListener can reach it when an icon is clicked.
     */
    RedPacketActivity.EmotSelectListener listener;

    public EmotsAdapter(Context context, EmotsPage emots, RedPacketActivity.EmotSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The page's list is held by reference, so later changes to mObjs show up on the next
        // getView.
        this.emots = emots.mObjs;
        this.listener = listener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions past the end report disabled, matching getView, which returns null for them.
        return position < emots.size();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getCount() {
        return emots.size();
    }

    @Override
    public Object getItem(int position) {
        return emots.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= emots.size()) {
            return null;
        }
        // A recycled row is reused when given; the tag, image, click listener and title are all
        // set again below, so a reused view shows only the current emot.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emots_item_view, parent, false);
        }
        Emots message = emots.get(position);
        RoundRectImageView icon = (RoundRectImageView) ((LinearLayout) convertView).findViewById(R.id.icon);
        // The icon carries its Emots in this tag so EmotClickListener can tell which emot was
        // clicked.
        icon.setTag(R.id.emots_data, message);
        ImageLoader.instance.display(icon, R.drawable.eee_drawable, message.icon, false);
        icon.setOnClickListener(new EmotClickListener(this));
        ((TextView) convertView.findViewById(R.id.title)).setText(message.title);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return emots.size() == 0;
    }
}
