/*
 * Shows the user's friend list below one header row that summarises pending friend requests. Each
 * onResume reloads the friend list and, when logged in, the newest received requests. updateHeader
 * and setFriends replace the shared headerInfo and friends and refresh the adapter. The header
 * builds a strip of up to three avatars in front of newFriendsLayout, with text such as "A，B和C".
 * Friend rows sit at position minus one and share the sticky section-title logic.
 */
package com.quanovel.xgg.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendsActivity extends BaseActivity {
    private static final String EXTRA_USER = "USER";
    /**
     * The header row at position 0; friend rows follow it.
     */
    private static final int HEADER_COUNT = 1;
    private SectionRecyclerView recyclerView;
    private FriendsAdapter adapter;
    private View titleView;
    private SectionRecyclerView.SectionListener titleChangedListener = new FriendsSectionCallback(this);
    @SaveState
    private boolean hasNewFriends;

    /**
     * Rebuilt on every updateHeader call and read only while binding the header row.
     */
    @SaveState
    HeaderInfo headerInfo = new HeaderInfo();

    @SaveState(target = UserInfo.class)
    List<UserInfo> friends = new ArrayList<>();

    public static void start(Context context, @NonNull User user) {
        Intent intent = new Intent(context, FriendsActivity.class);
        JsonErrorHandler.putObject(intent, EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        recyclerView = (SectionRecyclerView) findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.title);
        recyclerView.setTitleView(titleView);
        adapter = new FriendsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTitleChangedListener(titleChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFriends();
        loadNewFriendRequests();
    }

    private void loadFriends() {
        String url = ApiParams.buildUrl("friends", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        // Requests the friend list with type "3" and method "GET" on top of the common UC
        // parameters.
        params.put("type", "3");
        params.put("method", "GET");
        getRequestManager().execute(url, params, new FriendsListCallback(this));
    }

    private void loadNewFriendRequests() {
        // When not logged in, no request is sent and the header keeps its current info.
        if (UserStore.isLoggedIn()) {
            String url = ApiParams.buildUrl("new_receive_list", ApiParams.ApiServer.UC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("page", "0");
            getRequestManager().execute(url, params, new ReceiveInfoCallback(this));
        }
    }

    void updateHeader(List<ReceiveInfo> receiveInfoList) {
        // A fresh object drops any stale avatars and count. A null or empty list leaves the count
        // at 0 with no avatars.
        headerInfo = new HeaderInfo();
        if (receiveInfoList != null && receiveInfoList.size() > 0) {
            headerInfo.messageCount = receiveInfoList.size();
            // Collects at most three avatars, because the loop breaks after index 2, while
            // messageCount keeps the full total. For example, five requests give the avatars of
            // entries 0 to 2 and a count of 5.
            for (int i = 0, size = headerInfo.messageCount; i < size; ++i) {
                ReceiveInfo receiveInfo = receiveInfoList.get(i);
                headerInfo.avatarList.add(receiveInfo.invite_info.avatar128);
                if (i >= 2) {
                    break;
                }
            }
        }
        headerInfo.desc = buildDescription(receiveInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins nicknames by how many requests there are. One gives "A", two give "A和B", three give
     * "A，B和C", and more give "A，B，C等5人" for five. A null or empty list gives "".
     */
    private String buildDescription(List<ReceiveInfo> receiveInfoList) {
        String result = "";
        if (receiveInfoList != null && receiveInfoList.size() != 0) {
            int size = receiveInfoList.size();
            switch (size) {
                case 1:
                    result = receiveInfoList.get(0).invite_info.nickname;
                    break;
                case 2:
                    result = receiveInfoList.get(0).invite_info.nickname + "和" + receiveInfoList.get(1).invite_info.nickname;
                    break;
                case 3:
                    result = receiveInfoList.get(0).invite_info.nickname + "，" + receiveInfoList.get(1).invite_info.nickname + "和" + receiveInfoList.get(2).invite_info.nickname;
                    break;
                default:
                    result = receiveInfoList.get(0).invite_info.nickname + "，" + receiveInfoList.get(1).invite_info.nickname + "，" + receiveInfoList.get(2).invite_info.nickname + "等" + size + "人";
                    break;
            }
        }
        return result;
    }

    public void setFriends(List<UserInfo> friends) {
        // A null list is ignored, so the previous friends stay on screen.
        if (null != friends) {
            this.friends = friends;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_friends, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_add_friends:
                AddFriendActivity.start(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Header summary: desc is the nickname text, messageCount the total number of requests and
     * avatarList at most three avatar URLs.
     */
    static class HeaderInfo implements JsonInterface {
        String desc;
        int messageCount;
        List<String> avatarList = new ArrayList<>();

        private HeaderInfo() {
        }
    }

    static class FriendViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.friend_list_item_title)
        ViewGroup friendListItemTitle;
        @ViewId(R.id.line)
        View lineView;
        @ViewId(R.id.label)
        TextView labelView;
        @ViewId(R.id.avatar)
        ImageView avatarView;
        @ViewId(R.id.vip)
        ImageView vipView;
        @ViewId(R.id.friend_name)
        TextView friendNameView;
        @ViewId(R.id.desc)
        TextView descView;
        @ViewId(R.id.new_friends_layout)
        ViewGroup newFriendsLayout;
        @ViewId(R.id.add_friend_hint)
        TextView addFriendHint;
        @ViewId(R.id.message_count)
        MessageCountView messageCountView;

        public FriendViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FriendsAdapter extends ScrollAwareAdapter {
        final FriendsActivity activity = FriendsActivity.this;
        private FriendsAdapter() {
        }

        @Override
        public void bindWithScrollState(RecyclerView.ViewHolder holder, int position, boolean scrolling, List payloads) {
            bindItem((FriendViewHolder) holder, position, scrolling, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFriendViewHolder(parent, viewType);
        }

        public void bindItem(FriendViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
            if (position < HEADER_COUNT) {
                bindHeader(holder, position, scrolling, payloads);
            } else {
                bindFriend(holder, position, scrolling, payloads);
            }
        }

        private void bindHeader(FriendViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
            // The avatar views are the children placed before newFriendsLayout, so its index
            // counts them.
            ViewGroup parent = (ViewGroup) holder.itemView;
            int childCount = parent.indexOfChild(holder.newFriendsLayout);
            int size = headerInfo.avatarList.size();
            // Trims or inserts avatar views until their number equals the avatar count. For
            // example, one existing view and three avatars insert two new views at index 1.
            if (childCount > size) {
                parent.removeViews(size, childCount - size);
            } else if (childCount < size) {
                for (int i = 0; i < size - childCount; ++i) {
                    View view = getLayoutInflater().inflate(R.layout.friend_list_avatar_item, parent, false);
                    parent.addView(view, childCount);
                }
            }
            // With no requests, a plus icon is inserted at index 0. The trim above removes it
            // again on the next bind, so the strip never holds more than this one icon.
            if (size <= 0) {
                ImageView avatarView = (ImageView) getLayoutInflater().inflate(R.layout.friend_list_avatar_item, parent, false);
                avatarView.setImageResource(R.drawable.jiahaoyou_ico);
                parent.addView(avatarView, 0);
                holder.friendNameView.setText(R.string.news_friends);
                holder.addFriendHint.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < size; ++i) {
                    ImageView avatarView = (ImageView) parent.getChildAt(i);
                    ImageLoader.instance.display(avatarView, null, headerInfo.avatarList.get(i), scrolling);
                }
                holder.friendNameView.setText(headerInfo.desc);
                // The hint says no new requests when the description is empty; otherwise it says
                // these people added you.
                holder.addFriendHint.setText(TextUtils.isEmpty(headerInfo.desc) ? R.string.no_new_add_friend : R.string.add_you_as_a_friend);
                holder.addFriendHint.setVisibility(View.VISIBLE);
            }
            // The count badge gets the full request total, which may be zero.
            holder.messageCountView.setMessageCount(headerInfo.messageCount);
            holder.itemView.setOnClickListener(new OpenNewFriendsListener(this, holder));
        }

        private void bindFriend(FriendViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
            // Subtracts HEADER_COUNT's single row; position 1 maps to friends[0].
            UserInfo friend = friends.get(position - 1);
            // A row that starts a section shows its title block and hides the divider line.
            boolean isStickyTitle = titleChangedListener.isSticky(position);
            holder.friendListItemTitle.setVisibility(isStickyTitle ? View.VISIBLE : View.GONE);
            holder.lineView.setVisibility(isStickyTitle ? View.GONE : View.VISIBLE);
            holder.labelView.setText(friend.label);
            ImageLoader.instance.display(holder.avatarView, R.drawable.eee_drawable, friend.avatar128, scrolling);
            holder.vipView.setVisibility(friend.isVip() ? View.VISIBLE : View.GONE);
            holder.friendNameView.setText(friend.nickname);
            holder.descView.setText(friend.signature);
            // An empty signature hides the description line entirely.
            holder.descView.setVisibility(TextUtils.isEmpty(friend.signature) ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new FriendItemClickListener(this, friend));
        }

        public FriendViewHolder createFriendViewHolder(ViewGroup parent, int viewType) {
            // The view type is the layout resource id, so it is inflated directly.
            return new FriendViewHolder(getLayoutInflater().inflate(viewType, parent, false));
        }

        @Override
        public int getItemCount() {
            // Adds the single header row to the friend count.
            return friends.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < HEADER_COUNT ? R.layout.friend_list_head : R.layout.friend_list_item;
        }
    }
}
