/*
 * Adapts one GiftPage to a grid of gift cells, each with an icon, a title and a price label.
 * getView fills a reused or newly inflated cell and stores the gift on the icon view as a tag. It
 * attaches a GiftItemClickListener, which reads that tag back and reports the gift to the listener
 * held here.
 */
package com.quanovel.xgg.message.data;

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
import com.quanovel.xgg.message.GiftDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftItemAdapter implements ListAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * After construction this is the page's own mGifts list, assigned by reference rather than
     * copied, so count and items follow that list.
     */
    private List<GiftItem> gifts = new ArrayList<>();

    /**
     * Left package-visible so GiftItemClickListener can reach it through the adapter.
     */
    GiftDialogFragment.OnGiftSelectedListener listener;

    public GiftItemAdapter(Context context,
                           GiftPage page,
                           GiftDialogFragment.OnGiftSelectedListener onGiftSelectedListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        gifts = page.mGifts;
        listener = onGiftSelectedListener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;

    }

    /**
     * Only positions inside the gift list are clickable; for example, with 3 gifts, position 3 is
     * disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return position < gifts.size();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    /**
     * The position doubles as the id, and hasStableIds reports false to match, since ids change
     * when the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past the end yield no view, mirroring isEnabled.
        if (position >= gifts.size()) {
            return null;
        }

        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.gift_item_view, parent, false);
        } else {
            view = convertView;
        }

        GiftItem gift = gifts.get(position);

        // The inflated layout's root must be a LinearLayout, or this cast throws.
        RoundRectImageView imageView = (RoundRectImageView) ((LinearLayout) view).findViewById(R.id.icon);
        // The tag is rewritten on every bind, so a recycled cell always carries the gift now
        // shown, and the click listener reads it at click time.
        imageView.setTag(R.id.gift_data, gift);
        // Loads the icon string rather than icon_url, showing the placeholder drawable until it
        // arrives.
        ImageLoader.instance.display(imageView, R.drawable.eee_drawable, gift.icon, false);
        imageView.setOnClickListener(new GiftItemClickListener(this));

        TextView gift_title = (TextView) view.findViewById(R.id.gift_title);
        gift_title.setText(gift.title);

        TextView gift_coin = (TextView) view.findViewById(R.id.gift_coin);
        // Price followed by the niubi string; for example, price 20 shows "20" with that suffix
        // appended.
        gift_coin.setText("" + gift.price + context.getString(R.string.niubi));

        return view;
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
        return gifts.size() == 0;
    }
}
