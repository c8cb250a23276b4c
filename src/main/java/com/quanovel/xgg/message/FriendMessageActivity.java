/*
 * Friend message list screen. It supplies the row layout and a view holder that fills each row
 * from a MessageItem. Taps on the user area open the sender's profile, and taps on the content
 * area open the linked stock or strategy.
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

public class FriendMessageActivity extends BaseMessageActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.message_friend_item;
    }

    @Override
    protected MessageViewHolder createViewHolder(View itemView) {
        return new FriendViewHolder(itemView);
    }

    public class FriendViewHolder extends BaseMessageActivity.MessageViewHolder {
        ImageView avatarView;
        ImageView vipView;
        TextView titleView;
        TextView contentView;
        TextView addTimeView;
        TextView strTimeView;
        View userLayout;
        View contentLayout;

        /**
         * Looks up each child view once here, so bind only assigns values.
         */
        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            vipView = (ImageView) itemView.findViewById(R.id.vip);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            addTimeView = (TextView) itemView.findViewById(R.id.msg_addtime);
            strTimeView = (TextView) itemView.findViewById(R.id.strtime);
            userLayout = itemView.findViewById(R.id.user_layout);
            contentLayout = itemView.findViewById(R.id.content_layout);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageItem data, int position, boolean onScrolling, List payloads) {
            titleView.setText(data.title);

            contentView.setText(data.content);

            addTimeView.setText(data.addtime);

            strTimeView.setText(data.strtime);

            // Both listeners are recreated on every bind, so a recycled row always acts on its
            // current item and not the one it showed before.
            userLayout.setOnClickListener(new UserClickListener(this, data));

            contentLayout.setOnClickListener(new ContentClickListener(this, data));

            // Loads from_avatar128 with eee_drawable as the placeholder and passes the onScrolling
            // flag to the image loader.
            ImageLoader.instance.display(avatarView, R.drawable.eee_drawable, data.from_avatar128, onScrolling);
            // Uses GONE rather than INVISIBLE, so the badge takes no space for non-VIP senders.
            vipView.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        }
    }
}
