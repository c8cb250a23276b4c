/*
 * Backs the securities list in DragonTigerItemActivity: the item count and each bound row come
 * from the activity's static securities list. Each row view is inflated from
 * dragon_tiger_list_item into the activity's ItemViewHolder. ScrollAwareAdapter hands binding here
 * with a scrolling flag, which goes on to the holder, and each bind attaches a click listener that
 * carries that row's Security and position.
 */
package com.quanovel.xgg.dragontiger;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;
import com.quanovel.xgg.dragontiger.data.Security;

import java.util.List;

class SecurityAdapter extends ScrollAwareAdapter {
    final DragonTigerItemActivity activity;
    SecurityAdapter(DragonTigerItemActivity activity){
        this.activity=activity;
    }
    @Override
    public void bindWithScrollState(RecyclerView.ViewHolder holder, int position, boolean isScrolling, List payloads) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances through
        // createItem.
        bindItem((DragonTigerItemActivity.ItemViewHolder) holder, position, isScrolling, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public void bindItem(DragonTigerItemActivity.ItemViewHolder holder, int position, boolean isScrolling, List<Object> payloads) {
        Security data = DragonTigerItemActivity.securities.get(position);
        holder.bind(data, position, isScrolling, payloads);
        holder.itemView.setOnClickListener(new SecurityClickListener(this,data,position));
    }

    public DragonTigerItemActivity.ItemViewHolder createItem(ViewGroup parent, int itemType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout params.
        return new DragonTigerItemActivity.ItemViewHolder(this.activity.getLayoutInflater().inflate( R.layout.dragon_tiger_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return DragonTigerItemActivity.securities.size();
    }
}
