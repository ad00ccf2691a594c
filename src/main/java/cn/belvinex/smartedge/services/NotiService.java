package cn.belvinex.smartedge.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import cn.belvinex.smartedge.utils.LogWriter;
import cn.belvinex.smartedge.utils.RedPacketDetector;

/**
 * 把手机上的通知转成应用自己的 NOTIFICATION_POSTED / NOTIFICATION_REMOVED 广播，并按 ACTION_CLOSE 取消通知。
 */
public class NotiService extends NotificationListenerService {
    static boolean running = false;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int id = intent.getIntExtra("id", 0);
            String packageName = intent.getStringExtra("package_name");
            for (StatusBarNotification sbn : getActiveNotifications()) {
                if (sbn.getId() == id && sbn.getPackageName().equals(packageName)) cancelNotification(sbn.getKey());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        LogWriter.init(this);
        OverlayService.registerAppReceiver(this, closeReceiver, new IntentFilter(getPackageName() + ".ACTION_CLOSE"));
    }

    @Override
    public void onDestroy() {
        running = false;
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    private static String getText(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        return text == null ? null : text.toString();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        String title = getText(notification.extras, Notification.EXTRA_TITLE);
        String body = getText(notification.extras, Notification.EXTRA_TEXT);
        PendingIntent contentIntent = notification.contentIntent;

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        bundle.putString("package_name", sbn.getPackageName());
        bundle.putInt("id", sbn.getId());
        bundle.putLong("time", sbn.getPostTime());
        bundle.putBoolean("has_content_intent", contentIntent != null);
        bundle.putParcelable("content_intent", contentIntent);
        RedPacketDetector.markRedPacket(bundle, RedPacketDetector.isRedPacket(sbn.getPackageName(), title, body));

        LogWriter.log("通知 " + sbn.getPackageName() + " #" + sbn.getId() + ": " + title);
        sendBroadcast(new Intent(getPackageName() + ".NOTIFICATION_POSTED").setPackage(getPackageName()).putExtras(bundle));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Intent intent = new Intent(getPackageName() + ".NOTIFICATION_REMOVED");
        intent.putExtra("id", sbn.getId());
        intent.putExtra("package_name", sbn.getPackageName());
        sendBroadcast(intent);
    }
}
