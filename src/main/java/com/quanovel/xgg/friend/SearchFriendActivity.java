/*
 * Searches users on the server by keyword and lets the current user send friend requests from the
 * results. On create it loads the user's friends into usersByUid through SearchFriendsCallback;
 * each non-empty query calls findFriends, and SearchFriendsResultCallback places the results.
 * bindItem hides both controls on the user's own row, shows "added" for uids already in usersByUid
 * and otherwise an add button wired to ApplyFriendListener. Tapping a row's info area opens that
 * user's details.
 */
package com.quanovel.xgg.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.RequestManager;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.task.TaskKey;
import com.quanovel.search.R;
import com.quanovel.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFriendActivity extends SearchActivity<UserInfo> {
    /**
     * Friends keyed by uid; SearchFriendsCallback clears and refills it on each response, and
     * bindItem only checks whether a key is present.
     */
    Map<String, UserInfo> usersByUid = new HashMap<String, UserInfo>();
    /**
     * Key of the latest findFriends request, kept so the next query can cancel it; null before any
     * search and after an empty query.
     */
    private TaskKey searchTask;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Friends load at start so added/add state can be decided; rows bound before the reply
        // find the map empty and show the add button.
        loadFriends();
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(R.string.search_friend);
    }

    private void loadFriends() {
        final String url = ApiParams.buildUrl("friends", ApiParams.ApiServer.UC);
        final Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("type", "3");
        params.put("method", "GET");
        getRequestManager().execute(url, params, new SearchFriendsCallback(this));
    }

    @Override
    protected void search(String text) {
        final RequestManager requestManager = getRequestManager();
        // Cancelling first means only the latest query's request stays registered.
        if (searchTask != null) {
            requestManager.cancel(searchTask);
            searchTask = null;
        }
        // TextUtils.isEmpty also treats null as empty, so no request is made and the results are
        // cleared.
        if (TextUtils.isEmpty(text)) {
            updateResults(new ArrayList<UserInfo>(), false);
        } else {
            final String url = ApiParams.buildUrl("findFriends", ApiParams.ApiServer.UC);
            final Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            // The raw query text goes to the server as keywords; 200L is passed as the last
            // execute argument.
            params.put("keywords", text);
            searchTask = requestManager.execute(url, params, new SearchFriendsResultCallback(this), 200L);
        }
    }

    @Override
    protected ResultHolder createHolder(View view) {
        return new FriendViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.friend_search_item;
    }

    @Override
    protected void onLoadInitial() {
        // do nothing here
    }

    @Override
    protected void onItemClick(UserInfo userInfo) {

    }

    @Override
    protected void bindItem(UserInfo item, ResultHolder holder, int position, boolean isLastItem, List<Object> payloads) {
        FriendViewHolder viewHolder = (FriendViewHolder) holder;

        ImageLoader.instance.display(viewHolder.avatarView, null, item.avatar128, isLastItem);

        viewHolder.nameView.setText(item.nickname);

        // Null and empty signatures both hide the description; both branches set visibility
        // because recycled rows keep the previous item's state.
        if (item.signature != null && item.signature.length() > 0) {
            viewHolder.descriptionView.setText(item.signature);
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }

        // The own-account check comes first, so the user never gets an add button on their own
        // row; item.uid must be non-null here, while a null stored uid makes equalsIgnoreCase
        // return false.
        if (item.uid.equalsIgnoreCase(UserStore.getUid())) {
            viewHolder.addedLabel.setVisibility(View.GONE);
            viewHolder.addButton.setVisibility(View.GONE);
        } else if (usersByUid.containsKey(item.uid)) {
            viewHolder.addedLabel.setVisibility(View.VISIBLE);
            viewHolder.addButton.setVisibility(View.GONE);
        } else {
            viewHolder.addedLabel.setVisibility(View.GONE);
            viewHolder.addButton.setVisibility(View.VISIBLE);
            // A new listener per bind captures this row's item, so the request goes to the uid
            // shown.
            viewHolder.addButton.setOnClickListener(new ApplyFriendListener(this, item));
        }

        // Set on every bind so a recycled row opens the user it now shows.
        viewHolder.friendInfoView.setOnClickListener(new OpenUserDetailListener(this, item));
    }

    @Override
    protected void onItemClickAt(UserInfo item, int pos) {

    }

    private static class FriendViewHolder extends ResultHolder {
        @ViewId(R.id.friend_list_item_title)
        ViewGroup titleContainer;

        @ViewId(R.id.friend_info)
        ViewGroup friendInfoView;

        @ViewId(R.id.avatar)
        ImageView avatarView;
        @ViewId(R.id.friend_name)
        TextView nameView;
        @ViewId(R.id.desc)
        TextView descriptionView;
        @ViewId(R.id.to_add)
        TextView addButton;
        @ViewId(R.id.added)
        TextView addedLabel;

        public FriendViewHolder(View itemView) {
            super(itemView);
            // The layout's title area is hidden for every search row, so results show no letter
            // titles.
            titleContainer.setVisibility(View.GONE);
        }
    }

}
