/*
 * Routes a message menu entry to the list screen for its type and starts that screen. It passes
 * the menu info under BaseMessageActivity.EXTRA_TYPE, so the opened screen can build its
 * notice_list request from the id.
 */
package com.quanovel.xgg.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.quanovel.common.message.MessageMenuInfo;

public class MessageNavigator {
    /**
     * Values of MessageMenuInfo.id; getListScreen maps each of these five to one list screen.
     */
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_TRADING = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_GIFT = 4;
    public static final int TYPE_FRIEND = 5;

    public static void openMessageList(Context from, @NonNull MessageMenuInfo info) {
        Class<?> screen = getListScreen(info.id);
        // Ids outside 1 to 5 have no list screen and open nothing.
        if (screen != null) {
            Intent intent = new Intent(from, screen);
            // BaseMessageActivity.onCreate reads the info back under this key.
            intent.putExtra(BaseMessageActivity.EXTRA_TYPE, info);
            from.startActivity(intent);
        }
    }

    /**
     * The list screen of a message type, or null for an unknown type.
     */
    public static Class<?> getListScreen(int type) {
        // For example, id 4 resolves to GiftMessageActivity, while 0 or 6 falls to default and
        // returns null.
        switch (type) {
            case TYPE_SYSTEM:
                return SystemMessageActivity.class;
            case TYPE_TRADING:
                return TradingMessageActivity.class;
            case TYPE_GIFT:
                return GiftMessageActivity.class;
            case TYPE_FRIEND:
                return FriendMessageActivity.class;
            case TYPE_OTHER:
                return OtherMessageActivity.class;
            default:
                return null;
        }
    }
}
