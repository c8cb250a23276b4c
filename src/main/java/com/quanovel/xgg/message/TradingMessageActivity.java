/*
 * Trading message list screen. It supplies the row layout and a holder that shows title, content,
 * add time, strtime and an avatar; rows have no click handling.
 */
package com.quanovel.xgg.message;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.message.MessageItem;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.search.R;

import java.util.List;

public class TradingMessageActivity extends BaseMessageActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.message_trading_item;
    }

    @Override
    protected MessageViewHolder createViewHolder(View itemView) {
        return new TradingViewHolder(itemView);
    }

    /**
     * Private, unlike the other message holders, so it is created only through createViewHolder in
     * this activity.
     */
    private class TradingViewHolder extends BaseMessageActivity.MessageViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView addTimeView;
        TextView strTimeView;

        /**
         * Child views are found once per holder, so bind only assigns values.
         */
        public TradingViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            addTimeView = (TextView) itemView.findViewById(R.id.msg_addtime);
            strTimeView = (TextView) itemView.findViewById(R.id.strtime);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageItem data, int position, boolean onScrolling, List payloads) {
            titleView.setText(data.title);

            contentView.setText(data.content);

            addTimeView.setText(data.addtime);

            strTimeView.setText(data.strtime);

            // Avatar comes from avator, as in system rows. It shows eee_drawable as the
            // placeholder and passes onScrolling through.
            ImageLoader.instance.display(avatarView, R.drawable.eee_drawable, data.avator, onScrolling);
        }
    }
}
