/*
 * Lists the friend requests the user has received. It relies on BaseListActivity for the list
 * mechanics and supplies the API name, server, parameters, two header rows and item binding. Rows
 * 0 and 1 are the search and phone entry headers. Each request row shows the sender's profile plus
 * an accept button or an added mark, depending on its status. Tapping accept calls acceptRequest,
 * which posts status 1 with the request id and passes the item and its position to the callback.
 */
package com.quanovel.xgg.friend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseListActivity;
import com.quanovel.common.widget.DividerItemDecoration;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;

import java.util.List;
import java.util.Map;

public class NewFriendsActivity extends BaseListActivity<ReceiveInfo> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFriendsActivity.class));
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        super.configureRecyclerView(recyclerView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected String getApiName() {
        return "friends_receive_list";
    }

    @Override
    protected ApiParams.ApiServer getApiServer() {
        return ApiParams.ApiServer.UC;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // Extends the base parameters with page "0" and method "POST".
        Map<String, String> params = super.getRequestParams();
        params.put("page", "0");
        params.put("method", "POST");
        return params;
    }

    @Override
    protected int getHeaderCount() {
        return 2;
    }

    @Override
    protected int getHeaderViewType(int position) {
        // Position 0 is the search header; any other header position, here only 1, is the phone
        // header.
        return position == 0 ? R.layout.new_friends_header_search : R.layout.new_friends_header_phone;
    }

    @Override
    protected void bindHeader(AnnotatedViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
        // The listener receives the position so one class can serve both entry rows.
        holder.itemView.setOnClickListener(new InviteEntryClickListener(this, position));
    }

    @Override
    protected AnnotatedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds a request row. Any other value is inflated as a layout id.
        if (viewType == 0) {
            return new ReceiveViewHolder(getLayoutInflater().inflate(R.layout.new_friends_list_item, parent, false));
        } else {
            return new AnnotatedViewHolder(getLayoutInflater().inflate(viewType, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(AnnotatedViewHolder holder, ReceiveInfo receiveInfo, int position, boolean scrolling, List<Object> payloads) {
        ReceiveViewHolder friendHolder = (ReceiveViewHolder) holder;
        ImageLoader.instance.display(friendHolder.avatarView, R.drawable.default_avatar, receiveInfo.invite_info.avatar128, scrolling);
        friendHolder.friendNameView.setText(receiveInfo.invite_info.nickname);
        friendHolder.descView.setText(receiveInfo.invite_info.signature);
        friendHolder.descView.setVisibility(TextUtils.isEmpty(receiveInfo.invite_info.signature) ? View.GONE : View.VISIBLE);
        // Status "1" shows the added mark and "0" shows the accept button. Any other status shows
        // neither.
        friendHolder.addedView.setVisibility(TextUtils.equals(receiveInfo.status, "1") ? View.VISIBLE : View.GONE);
        friendHolder.acceptButton.setVisibility(TextUtils.equals(receiveInfo.status, "0") ? View.VISIBLE : View.GONE);
        friendHolder.friendListItem.setOnClickListener(new ReceiveUserClickListener(this, receiveInfo));
        // Passes the request and its adapter position along to acceptRequest.
        friendHolder.acceptButton.setOnClickListener(new AcceptFriendClickListener(this, receiveInfo, position));
    }

    void acceptRequest(ReceiveInfo receiveInfo, int position) {
        // Marks the request accepted by sending status "1" and the request id as data_id to
        // friends_receive on the UC server.
        String url = ApiParams.buildUrl("friends_receive", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("status", "1");
        params.put("data_id", receiveInfo.id);
        getRequestManager().execute(url, params, new AcceptFriendCallback(this, true, receiveInfo, position), null);
    }

    private static class ReceiveViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.friend_list_item)
        ViewGroup friendListItem;
        @ViewId(R.id.avatar)
        ImageView avatarView;
        @ViewId(R.id.friend_name)
        TextView friendNameView;
        @ViewId(R.id.desc)
        TextView descView;
        @ViewId(R.id.accept)
        View acceptButton;
        @ViewId(R.id.added)
        View addedView;

        public ReceiveViewHolder(View itemView) {
            super(itemView);
        }
    }
}
