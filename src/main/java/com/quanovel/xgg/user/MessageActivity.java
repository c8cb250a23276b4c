/*
 * Lists the message categories in a RecyclerView and reloads them from the "notice_menu" endpoint
 * on the SC server in every onResume. The request's callback gets this activity, and showMenus
 * swaps in the new rows and tells the adapter to redraw. Opening the screen goes through a login
 * check keyed by R.id.rc_message_login. The host's handler for that id is set up by bind.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.library.ViewId;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.search.R;
import com.quanovel.xgg.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message centre: one row per message category with its unread count and latest title.
 * Opened after login: a host registers {@link MessageIntentHandler} under
 * R.id.rc_message_login, and {@link #start(Context)} runs it at once when a user is signed in.
 */
public class MessageActivity extends BaseActivity {

    /**
     * This list is replaced as a whole in showMenus and never edited in place. It starts empty, so
     * no rows show before the first load.
     */
    List<MessageMenuInfo> menuInfos = new ArrayList<>();

    private MessageMenuAdapter adapter;

    public static void start(Context context) {
        // Uses the same request id that bind registers MessageIntentHandler under.
        LoginActivity.ensureLoggedIn(context, R.id.rc_message_login);
    }

    public static void bind(BaseActivity activity) {
        activity.registerResultHandler(R.id.rc_message_login, new MessageIntentHandler(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, before onResume sends the first request, so showMenus
        // always finds it set.
        adapter = new MessageMenuAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so counts read in a message list are cleared here.
        String url = ApiParams.buildUrl("notice_menu", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        // The HTTP verb goes in as a "method" entry on the common params map, as it does in the
        // other requests in this package.
        params.put("method", "GET");
        getRequestManager().execute(url, params, new MessageListCallback(this));
    }

    void showMenus(List<MessageMenuInfo> infos) {
        // A null result keeps the rows already shown instead of clearing them.
        if (infos == null) {
            return;
        }
        // The list is copied, so later changes to the caller's list do not alter the rows on
        // screen.
        menuInfos = new ArrayList<>(infos);
        adapter.notifyDataSetChanged();
    }

    static class MessageMenuViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.icon)
        ImageView iconView;
        @ViewId(R.id.title)
        TextView titleView;
        @ViewId(R.id.message_count)
        MessageCountView countView;
        @ViewId(R.id.last_title)
        TextView lastTitleView;
        @ViewId(R.id.last_addtime)
        TextView lastTimeView;

        MessageMenuViewHolder(View view) {
            super(view);
        }

        void bind(MessageMenuInfo info, int position, boolean scrolling, List<Object> payloads) {
            // The eee_drawable placeholder and the scrolling flag go to the loader along with the
            // icon URL.
            ImageLoader.instance.display(iconView, R.drawable.eee_drawable, info.icon, scrolling);
            titleView.setText(info.title);
            countView.setMessageCount(info.unread_cnt);
            lastTitleView.setText(info.last_title);
            lastTimeView.setText(info.last_addtime);
        }
    }
}
