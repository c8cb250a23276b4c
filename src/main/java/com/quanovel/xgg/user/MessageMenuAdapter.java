/*
 * Feeds the message screen's menu list into a RecyclerView. Items are read from the activity's
 * menuInfos list, each row is inflated from one layout and bound by the activity's view holder.
 * Each bind attaches a click listener that holds the row's menu entry and position.
 */
package com.quanovel.xgg.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;

import java.util.List;

class MessageMenuAdapter extends ScrollAwareAdapter {
    final MessageActivity activity;

    MessageMenuAdapter(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, the item layout id, which onCreateViewHolder passes
        // straight to the inflater.
        return R.layout.message_list_item;
    }

    @Override
    public int getItemCount() {
        return activity.menuInfos.size();
    }

    @Override
    public void bindWithScrollState(RecyclerView.ViewHolder holder, int position, boolean scrollingUp, List payloads) {
        // The cast holds because holders come from inflateViewHolder, which always returns a
        // MessageMenuViewHolder.
        bindViewHolder((AnnotatedViewHolder) holder, position, scrollingUp, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindViewHolder(AnnotatedViewHolder holder, int position, boolean scrollingUp, List<Object> payloads) {

        MessageMenuInfo menuInfo = activity.menuInfos.get(position);

        ((MessageActivity.MessageMenuViewHolder) holder).bind(menuInfo, position, scrollingUp, payloads);

        // A new listener is set on each bind, so its position and menu entry match the row now
        // shown.
        holder.itemView.setOnClickListener(new MessageMenuItemClickListener(this, menuInfo, position));
    }

    // the view type is the item layout id
    public AnnotatedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MessageActivity.MessageMenuViewHolder(view);
    }
}
