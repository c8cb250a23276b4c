/*
 * Message list screen for the other category. It supplies the row layout and a holder that shows
 * title, content, add time and the sender avatar. Rows have no click handling, no VIP badge and no
 * strtime.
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

public class OtherMessageActivity extends BaseMessageActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.message_other_item;
    }

    @Override
    protected MessageViewHolder createViewHolder(View itemView) {
        return new OtherViewHolder(itemView);
    }

    public class OtherViewHolder extends BaseMessageActivity.MessageViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView addTimeView;

        /**
         * Each child view is found once here, so rebinding a recycled row only assigns values.
         */
        public OtherViewHolder(View itemView) {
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
            // Loads from_avatar128 with eee_drawable as the placeholder and passes onScrolling to
            // the loader. System and trading rows read avator instead.
            ImageLoader.instance.display(avatarView, R.drawable.eee_drawable, data.from_avatar128, onScrolling);
        }
    }
}
