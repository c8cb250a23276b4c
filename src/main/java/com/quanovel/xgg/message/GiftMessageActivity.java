/*
 * Gift message list screen. Each row shows the sender, the message title, two times, a received or
 * not-received status and an action label. Taps on the left area go to AvatarClickListener. Taps
 * on the right and lower areas share one MessageActionListener built with the row's item and
 * position. The activity also holds an ItemClickListener, created once per instance as a
 * MessageItemClickListener.
 */
package com.quanovel.xgg.message;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovel.common.message.MessageItem;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.search.R;

import java.util.List;

public class GiftMessageActivity extends BaseMessageActivity {
    /**
     * Callback that receives a message item and an int action code.
     */
    public interface ItemClickListener {
        void onItemClick(MessageItem item, int action);
    }

    ItemClickListener itemClickListener = new MessageItemClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.message_gift_item;
    }

    @Override
    protected MessageViewHolder createViewHolder(View itemView) {
        return new GiftViewHolder(itemView);
    }

    public class GiftViewHolder extends BaseMessageActivity.MessageViewHolder {
        final GiftMessageActivity activity = GiftMessageActivity.this;
        ImageView avatarView;
        ImageView vipView;
        TextView titleView;
        TextView contentView;
        TextView addTimeView;
        TextView strTimeView;
        TextView receivedView;
        TextView notReceivedView;
        TextView actionNameView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            vipView = (ImageView) itemView.findViewById(R.id.vip);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            addTimeView = (TextView) itemView.findViewById(R.id.msg_addtime);
            strTimeView = (TextView) itemView.findViewById(R.id.strtime);
            receivedView = (TextView) itemView.findViewById(R.id.status_recved);
            notReceivedView = (TextView) itemView.findViewById(R.id.status_not_recved);
            actionNameView = (TextView) itemView.findViewById(R.id.action_name);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageItem data, int position, boolean onScrolling, List payloads) {
            // Unlike friend rows, the title line shows the sender's nickname and the content line
            // shows the message title.
            titleView.setText(data.from_nickname);

            contentView.setText(data.title);

            addTimeView.setText(data.addtime);

            strTimeView.setText(data.strtime);

            // Only status 1 counts as received and gets the view label. Every other value, such as
            // 0, shows not received with the receive label.
            if (data.status == 1) {
                receivedView.setVisibility(View.VISIBLE);
                notReceivedView.setVisibility(View.GONE);
                actionNameView.setText(R.string.msg_view);
            } else {
                receivedView.setVisibility(View.GONE);
                notReceivedView.setVisibility(View.VISIBLE);
                actionNameView.setText(R.string.msg_receive);
            }

            ImageLoader.instance.display(avatarView, R.drawable.eee_drawable, data.from_avatar128, onScrolling);
            vipView.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);

            // Looked up from itemView on each bind. The listeners are replaced every time, so they
            // act on the item currently shown.
            LinearLayout areaLeft = (LinearLayout) itemView.findViewById(R.id.friend_click_area_left);
            areaLeft.setOnClickListener(new AvatarClickListener(this, data));

            // One listener instance serves both action areas, so tapping either one reaches the
            // same handler with the same item and position.
            View.OnClickListener actionListener = new MessageActionListener(this, data, position);

            LinearLayout areaRight = (LinearLayout) itemView.findViewById(R.id.gift_click_area_right);
            areaRight.setOnClickListener(actionListener);
            areaRight.setTag(R.id.message_data, data);

            LinearLayout areaDown = (LinearLayout) itemView.findViewById(R.id.gift_click_area_down);
            areaDown.setOnClickListener(actionListener);
            areaDown.setTag(R.id.message_data, data);
        }
    }
}
