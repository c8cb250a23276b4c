/*
 * Receives callbacks from the XG push SDK. Most callbacks build a status text, marking success
 * when errorCode is 0 and appending the code otherwise, and send it to the debug log. A successful
 * registration stores the token in pushToken and passes it to startTokenUpdate, which hands it
 * with the user's open_id to UpdateTokenService. A text message whose custom JSON has "key" goes
 * through dispatchCustomMessage, which picks a target screen from "type" and posts a notification
 * that opens that screen when tapped.
 */
package com.quanovel.xgg.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.quanovel.common.message.MessageMenuInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;
import com.quanovel.xgg.friend.FriendsActivity;
import com.quanovel.xgg.message.MessageNavigator;
import com.quanovel.xgg.user.UserDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    private static final boolean DEBUG = true;
    private static final String TAG = "MessageReceiver";
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    /**
     * Token from the last successful registration, null until then. It is public and static, so it
     * can be read outside the receiver.
     */
    public static String pushToken = null;
    // 广播更新列表ACTION
    private Intent updateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    // 通知展示回调
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
    }

    // 反注册回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Zero means success; any other code is appended to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        logStatus(context, text);
    }

    // 设置tag回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        logStatus(context, text);

    }

    // 删除tag回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        logStatus(context, text);

    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than 0 and 2 leave the text empty, but the toast and the custom-value
        // lookup still run.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(),
                Toast.LENGTH_SHORT).show();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is optional JSON. Only its "key" entry is read here, for logging, and
        // malformed JSON is caught and printed.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    log("get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logStatus(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The token is available only on success. It is kept in pushToken and sent on through
        // startTokenUpdate.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();

            log("xgg token = " + token);
            pushToken = token;
            startTokenUpdate(context, pushToken);

        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        logStatus(context, text);
    }

    /**
     * Sends the token to the server through UpdateTokenService only when a user is stored and the
     * token is not null; otherwise it does nothing. The user's open_id travels with the token in
     * the intent extras.
     */
    public static void startTokenUpdate(Context context, String token) {
        if (UserStore.loadUser() != null && token != null) {
            Intent intent = new Intent(context, UpdateTokenService.class);
            intent.putExtra(UpdateTokenService.TOKEN_EXTRA, token);
            intent.putExtra(UpdateTokenService.OPEN_ID_EXTRA, UserStore.loadUser().authInfo.open_id);
            context.startService(intent);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        log("push customContent " + customContent);
        // The JSON must carry "key", "title" and "content". If title or content is missing,
        // getString throws, the catch prints it and no notification is shown. The content string
        // becomes the notification text.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    log("get custom value:" + obj.getString("key"));

                    dispatchCustomMessage(context, obj.getString("title"), obj.getString("content"), customContent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logStatus(context, text);
    }

    /**
     * Turns the push payload into a notification. customContent is parsed again here, and
     * unparsable JSON or a missing "type" returns at once. For example,
     * {"type":"22","from_uid":"42"} opens UserDetailActivity with "42" under the UID extra.
     */
    public static void dispatchCustomMessage(@NonNull Context context, String title, String text, @NonNull String customContent) {
        JSONObject json = null;
        try {
            json = new JSONObject(customContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null || !json.has("type")) {
            return;
        }
        // type stays 0 when the string is not an integer. Since 0 means there is nothing to show,
        // such payloads return before any intent is built.
        int type = 0;
        try {
            type = Integer.parseInt(json.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == 0) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // NEW_TASK is needed to start an activity from a receiver's context. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the opened screen out of the back stack and the recents list.
        // CLEAR_TOP with SINGLE_TOP reuses a running copy and clears the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (type) {
            // Types 1 to 5 open the message list screen chosen by MessageNavigator. That screen
            // receives a MessageMenuInfo whose id is the type, under the "TYPE" extra.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                MessageMenuInfo menu = new MessageMenuInfo();
                menu.id = type;
                bundle.putParcelable("TYPE", menu);
                intent.setClass(context, MessageNavigator.getListScreen(type));
                break;
            case 21:
                intent.setClass(context, FriendsActivity.class);
                break;
            case 22: {
                String uid = json.optString("from_uid");
                bundle.putString("UID", uid);
                intent.setClass(context, UserDetailActivity.class);
                break;
            }
        }
        // The bundle is attached once after the switch. The icon argument 0 makes showNotification
        // fall back to the app icon.
        intent.putExtras(bundle);
        MessageReceiver.showNotification(context, 0, text, intent);
    }

    /**
     * Posts a notification that launches intent when tapped. The PendingIntent request code and
     * the notification id come from two separate randomId calls. With FLAG_UPDATE_CURRENT, an
     * existing matching PendingIntent takes on the new extras.
     */
    private static void showNotification(Context context, int icon, String tickerText,
                                         Intent intent) {
        PendingIntent contentIntent = PendingIntent.getActivity(context
                , randomId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // Jelly Bean and later use Notification.Builder with the app name as title, the ticker
        // text as body, auto-cancel on tap and the default sound. Older releases fill a bare
        // Notification with only icon, ticker and intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(tickerText)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(contentIntent);
            // From Lollipop on, the app icon serves as both small and large icon with the
            // common_red accent, and the icon argument is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.icon);
                builder.setColor(context.getResources().getColor(R.color.common_red));
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                builder.setLargeIcon(largeIcon);
            } else {
                builder.setSmallIcon(icon > 0 ? icon : R.drawable.icon);
            }
            notification = builder.build();
        } else {
            notification = new Notification();
            notification.icon = icon > 0 ? icon : R.drawable.icon;
            notification.tickerText = tickerText;
            notification.contentIntent = contentIntent;
        }
        notificationManager.notify(randomId(), notification);
    }

    /**
     * Returns a value from 0 to 99.
     */
    private static int randomId() {
        return new Random().nextInt(100) % (100 + 1) + 0;
    }

    private void logStatus(Context context, String message) {
        log(message);
    }

    /**
     * TokenUpdateCallback also logs through this. Output goes to logcat under the
     * "MessageReceiver" tag while DEBUG, a constant true, is set.
     */
    public static void log(String text) {
        if (DEBUG) {
            Log.d(TAG, text);
        }
    }

}
