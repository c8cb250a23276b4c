/*
 * Base screen for paged message lists. It reads the MessageMenuInfo passed in the intent and
 * requests the "notice_list" API on the SC server, sending that menu's id as the type. Subclasses
 * supply the row layout and a MessageViewHolder, which binds each MessageItem. getRequestParams
 * depends on onCreate having already stored menuInfo, because it reads menuInfo.id.
 */
package com.quanovel.xgg.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseListActivity;
import com.quanovel.common.message.MessageItem;
import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.search.R;

import java.util.List;
import java.util.Map;

public abstract class BaseMessageActivity extends BaseListActivity<MessageItem> {
    /**
     * Intent extra key for the Parcelable MessageMenuInfo. MessageNavigator writes the extra under
     * this same key.
     */
    public static final String EXTRA_TYPE = "TYPE";

    private MessageMenuInfo menuInfo;

    /**
     * Always opens the friend list, whatever info.id holds, unlike MessageNavigator, which picks
     * the screen by type.
     */
    public static void openFriendMessages(Context from, @NonNull MessageMenuInfo info) {
        Intent intent = new Intent(from, FriendMessageActivity.class);
        intent.putExtra(BaseMessageActivity.EXTRA_TYPE, info);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra must be present: getRequestParams dereferences menuInfo to build the request.
        menuInfo = intent.getParcelableExtra(EXTRA_TYPE);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.eee_gray));
    }

    @Override
    protected String getApiName() { return "notice_list"; }

    @Override
    protected ApiParams.ApiServer getApiServer() {
        return ApiParams.ApiServer.SC;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        params.put("method", "GET");
        params.put("type", String.valueOf(menuInfo.id));
        return params;
    }

    @Override
    protected AnnotatedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the list adds the row itself while the parent's layout params
        // still apply to it.
        View itemView = inflater.inflate(getLayoutResId(), parent, false);
        return createViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(AnnotatedViewHolder viewHolder, MessageItem item,
                                    int position, boolean online, List<Object> payloads) {
        // The cast holds because createItemViewHolder builds every holder through
        // createViewHolder, which returns a MessageViewHolder.
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        holder.bind(item, position, online, payloads);
    }

    protected abstract int getLayoutResId();
    protected abstract MessageViewHolder createViewHolder(View itemView);

    /**
     * An inner, non-static class, so a subclass's holder can reach its enclosing activity. Each
     * subclass implements bind to fill one row.
     */
    abstract public class MessageViewHolder extends AnnotatedViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(MessageItem item, int position, boolean online, List payloads);
    }

}
