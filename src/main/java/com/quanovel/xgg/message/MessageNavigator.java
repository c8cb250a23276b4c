package com.quanovel.xgg.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.quanovel.common.message.MessageMenuInfo;

/**
 * Maps a menu id to its message list screen. The TYPE values are the ids the menu info carries,
 * and BaseMessageActivity sends the id back as the "type" request parameter.
 */
public class MessageNavigator {
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_TRADING = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_GIFT = 4;
    public static final int TYPE_FRIEND = 5;

    public static void openMessageList(Context from, @NonNull MessageMenuInfo info) {
        Intent intent = null;
        // Ids outside 1 to 5 match no case, leave intent null and open nothing.
        switch (info.id) {
            case TYPE_SYSTEM:
                intent = new Intent(from, SystemMessageActivity.class);
                break;
            case TYPE_TRADING:
                intent = new Intent(from, TradingMessageActivity.class);
                break;
            case TYPE_GIFT:
                intent = new Intent(from, GiftMessageActivity.class);
                break;
            case TYPE_FRIEND:
                intent = new Intent(from, FriendMessageActivity.class);
                break;
            case TYPE_OTHER:
                intent = new Intent(from, OtherMessageActivity.class);
                break;
        }
        if (intent != null) {
            // The full menu info is passed along so the list activity can read its id in onCreate.
            intent.putExtra(BaseMessageActivity.EXTRA_TYPE, info);
            from.startActivity(intent);
        }
    }
}
