/*
 * System message list screen. It provides the row layout and a holder that fills title, content
 * and add time and loads an avatar; rows get no click listeners.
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

public class SystemMessageActivity extends BaseMessageActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.message_system_item;
    }

    @Override
    protected MessageViewHolder createViewHolder(View itemView) {
        return new SystemViewHolder(itemView);
    }

    public class SystemViewHolder extends BaseMessageActivity.MessageViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView addTimeView;

        /**
         * Each child view is found once here, so rebinding a recycled row only sets text and
         * image.
         */
        public SystemViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            addTimeView = (TextView) itemView.findViewById(R.id.msg_addtime);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(MessageItem data, int position, boolean onScrolling, List payloads) {

            titleView.setText(data.title);

            contentView.setText(data.content);

            addTimeView.setText(data.addtime);

            // Reads the avatar from avator, not from_avatar128 as friend and gift rows do. It
            // shows eee_drawable as the placeholder and passes onScrolling to the loader.
            ImageLoader.instance.display(avatarView, R.drawable.eee_drawable, data.avator, onScrolling);
        }
    }
}
