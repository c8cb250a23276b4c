/*
 * Searches the phone's contacts by typed text and marks which results are already friends. On
 * create it requests the friends list with FriendsByMobileCallback, and bindItem treats
 * usersByMobile as the set of known numbers. Each non-empty query runs ContactsSearchLoader as a
 * background task whose list SearchContactsCallback shows. At most one search task is kept,
 * because starting a new one cancels the previous.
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
import com.quanovel.library.RequestManager;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.task.TaskKey;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.util.PinyinUtils;
import com.quanovel.search.R;
import com.quanovel.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContactsActivity extends SearchActivity<UserInfo> {
    /**
     * Looked up by a contact's mobile string in bindItem; matching is exact string equality, so
     * the same number written with other spacing or a prefix counts as absent.
     */
    Map<String, UserInfo> usersByMobile = new HashMap<String, UserInfo>();
    /**
     * Key of the latest submitted search, kept so the next search can cancel it; null before any
     * search and after an empty query.
     */
    private TaskKey searchTask;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchContactsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Friends load right after base setup; rows bound before the reply arrives find the map
        // empty and show invite buttons.
        loadFriends();
    }

    @Override
    protected CharSequence getSearchHint() {
        return getString(R.string.input_nick_and_phone);
    }

    private void loadFriends() {
        final String url = ApiParams.buildUrl("friends", ApiParams.ApiServer.UC);
        final Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        // Same type "3" and method "GET" parameters that SearchFriendActivity sends for its friend
        // list.
        params.put("type", "3");
        params.put("method", "GET");
        getRequestManager().execute(url, params, new FriendsByMobileCallback(this));
    }

    @Override
    protected void search(String text) {
        final RequestManager requestManager = getRequestManager();
        // Cancelling first means only the latest query's task stays registered.
        if (searchTask != null) {
            requestManager.cancel(searchTask);
            searchTask = null;
        }
        // TextUtils.isEmpty also treats null as empty, so no task is started and the results are
        // cleared.
        if (TextUtils.isEmpty(text)) {
            updateResults(new ArrayList<UserInfo>(), false);
        } else {
            TaskRequest<Void, List<UserInfo>> request =
                new TaskRequest<Void, List<UserInfo>>();
            // The loader gets the query text and this activity; the callback shows its result.
            request.loader = new ContactsSearchLoader(this, text);
            request.callback = new SearchContactsCallback(this);
            searchTask = requestManager.submit(request);
        }
    }

    @Override
    protected ResultHolder createHolder(View view) {
        return new ContactViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.contact_list_item;
    }

    @Override
    protected void onLoadInitial() {
        // do nothing here
    }

    @Override
    protected void onItemClick(UserInfo userInfo) {

    }

    /**
     * Converts the text to pinyin and keeps its first character upper-cased if it is an ASCII
     * letter, else "#"; if toPinyin returns "li" the label is "L", if "123" it is "#". The pinyin
     * result must be non-empty for substring(0, 1).
     */
    String getIndexLetter(String query) {
        query = PinyinUtils.toPinyin(query);

        String label = query.substring(0, 1).toUpperCase();
        if (!label.matches("[A-Z]")) {
            label = "#";
        }
        return label;
    }

    @Override
    protected void bindItem(UserInfo item, ResultHolder holder, int position, boolean isLastItem, List<Object> payloads) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;

        ImageLoader.instance.display(viewHolder.avatarView, R.drawable.eee_drawable, item.avatar128, isLastItem);

        viewHolder.nameView.setText(item.contactName);
        viewHolder.descriptionView.setText(item.mobile);

        // Both views are set in each branch because rows are recycled and would otherwise keep the
        // previous item's state.
        if (usersByMobile.containsKey(item.mobile)) {
            viewHolder.addedLabel.setVisibility(View.VISIBLE);
            viewHolder.inviteButton.setVisibility(View.GONE);
        } else {
            viewHolder.addedLabel.setVisibility(View.GONE);
            viewHolder.inviteButton.setVisibility(View.VISIBLE);
            // A new listener per bind captures this row's item, so the invite goes to the number
            // shown; on the added branch the old listener stays on the hidden button.
            viewHolder.inviteButton.setOnClickListener(new SendSmsInviteListener(this, item));
        }
    }

    @Override
    protected void onItemClickAt(UserInfo item, int pos) {

    }

    private static class ContactViewHolder extends ResultHolder {
        @ViewId(R.id.contact_list_item_title)
        ViewGroup titleContainer;
        @ViewId(R.id.label)
        TextView labelView;
        @ViewId(R.id.line)
        View dividerView;
        @ViewId(R.id.avatar)
        ImageView avatarView;
        @ViewId(R.id.friend_name)
        TextView nameView;
        @ViewId(R.id.desc)
        TextView descriptionView;
        @ViewId(R.id.invite)
        View inviteButton;
        @ViewId(R.id.added)
        View addedLabel;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // The layout's title area is hidden for every search row, so results show no letter
            // titles.
            titleContainer.setVisibility(View.GONE);
        }
    }

}
