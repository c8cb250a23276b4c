/*
 * Lists users ranked by popularity, fetched with a GET request for pop_top on the UC server.
 * onCreate installs an empty adapter first and then sends the request with a
 * UserPopTopListCallback. showUsers, reachable from this package, replaces the shared users field
 * and refreshes the adapter. The adapter reads that field on every count and bind.
 * UserPopTopViewHolder fills rank, avatar, nickname, VIP badge and popularity for a row and
 * attaches a click listener for that user.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.UserInfo;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Popularity ranking of users; a row opens the user's profile.
 */
public class UserPopTopActivity extends BaseActivity {

    /**
     * Starts empty rather than null so the adapter can report zero rows before any reply arrives.
     */
    private List<UserInfo> users = new ArrayList<>();
    private PopTopAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserPopTopActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the request goes out, since showUsers calls
        // notifyDataSetChanged on it.
        adapter = new PopTopAdapter();
        recyclerView.setAdapter(adapter);
        String url = ApiParams.buildUrl("pop_top", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        // The HTTP verb is sent as a method parameter alongside the common parameters.
        params.put("method", "GET");
        getRequestManager().execute(url, params, new UserPopTopListCallback(this));
    }

    void showUsers(List<UserInfo> list) {
        // A null list leaves the current rows in place instead of clearing them.
        if (list == null) {
            return;
        }
        users = list;
        adapter.notifyDataSetChanged();
    }

    static class UserPopTopViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.rank)
        TextView rankView;
        @ViewId(R.id.avatar)
        ImageView avatarView;
        @ViewId(R.id.nick)
        TextView nickView;
        @ViewId(R.id.vip)
        View vipView;
        @ViewId(R.id.pop)
        TextView popView;

        UserPopTopViewHolder(View view) {
            super(view);
        }

        void bind(UserInfo userInfo, int position) {
            // Ranks are one-based: position 0 shows 1, and position 9 shows 10.
            rankView.setText(String.valueOf(position + 1));
            ImageLoader.instance.display(avatarView, R.drawable.default_avatar, userInfo.avatar128, false);
            nickView.setText(userInfo.getNickname());
            // GONE rather than INVISIBLE, so the badge takes no space for users who are not VIP.
            vipView.setVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
            // The popularity value is formatted into the user_pop string resource.
            popView.setText(itemView.getResources().getString(R.string.user_pop, userInfo.pop));
            itemView.setOnClickListener(new UserPopTopItemClickListener(this, userInfo));
        }
    }

    private class PopTopAdapter extends RecyclerView.Adapter<UserPopTopViewHolder> {
        @Override
        public UserPopTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserPopTopViewHolder(getLayoutInflater().inflate(R.layout.user_pop_top_item, parent, false));
        }

        @Override
        public void onBindViewHolder(UserPopTopViewHolder holder, int position) {
            holder.bind(users.get(position), position);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
