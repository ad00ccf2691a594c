/*
 * Posts notifications into a Robolectric NotiService and checks the pages the notification plugin
 * adds to the island: text, author labels, red-packet extras, measured size and buttons. start()
 * installs a labelled mail package before connecting the overlay. As a result, the mail author
 * line shows that label, while the uninstalled WeChat package shows its package name. post() both
 * marks each notification active on the shadow and calls onNotificationPosted, then idles the
 * looper. page() finds a page by its description inside the text_info pager. A page reading
 * 点击此处前往设置授权, whose details button is hidden, is also present, and the tests close it to empty the
 * island.
 */
package cn.belvinex.smartedge.plugins.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.services.Island;
import cn.belvinex.smartedge.services.NotiService;
import cn.belvinex.smartedge.services.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationPluginTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private OverlayService overlay;
    private NotiService noti;
    private ViewGroup island;

    @Before
    public void start() {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        // The label is set as nonLocalizedLabel so the package manager reports 邮箱 without a string
        // resource.
        mail.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = "邮箱";
        shadowOf(context.getPackageManager()).installPackage(mail);
        // Installing first means the package is already known when the overlay and service start.
        overlay = Island.connect();
        noti = Robolectric.setupService(NotiService.class);
        island = (ViewGroup) Island.windows(overlay).get(0);
    }

    private StatusBarNotification post(String packageName, int id, String title, String text, PendingIntent intent) {
        Notification notification = new Notification.Builder(context, "chat").setContentTitle(title)
                .setContentText(text).setContentIntent(intent).setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Tag null, uid 0, pid 0 and the current user: two posts with the same package and id
        // therefore share one key.
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
        // Adding to the active list first keeps getActiveNotifications consistent with what the
        // callback saw.
        shadowOf(noti).addActiveNotification(sbn);
        noti.onNotificationPosted(sbn);
        Island.idle();
        return sbn;
    }

    /** The shown page whose text is description, or null. */
    private View page(String description) {
        ViewGroup pager = island.findViewById(R.id.text_info);
        // With no pager the loop never runs and null is returned.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Each page is expected to hold a text_description TextView.
            if (description.equals(((TextView) page.findViewById(R.id.text_description)).getText().toString())) return page;
        }
        return null;
    }

    private NotificationPlugin plugin() {
        return overlay.getPlugin(NotificationPlugin.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void phoneNotificationsShowAsPagesThatCloseAndOpen() {
        // FLAG_IMMUTABLE is needed because recent Android versions reject PendingIntents without a
        // mutability flag.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent("com.example.mail.OPEN"), PendingIntent.FLAG_IMMUTABLE);
        StatusBarNotification mail = post("com.example.mail", 1, "会议", "下午三点开会", open);
        StatusBarNotification wechat = post("com.tencent.mm", 1, "张三", "[微信红包]恭喜发财", null);
        // The most recent broadcast must be addressed to this app's own package.
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        assertEquals(context.getPackageName(), broadcasts.get(broadcasts.size() - 1).getPackage());

        View mailPage = page("下午三点开会");
        View wechatPage = page("[微信红包]恭喜发财");
        assertTrue(Island.texts(mailPage).contains("会议"));
        // Author reads label, a bullet, then more text; only the prefix is checked.
        assertTrue(((TextView) mailPage.findViewById(R.id.author)).getText().toString().startsWith("邮箱 • "));
        assertTrue(Island.texts(wechatPage).contains("张三"));
        assertTrue(((TextView) wechatPage.findViewById(R.id.author)).getText().toString().startsWith("com.tencent.mm • "));
        // WeChat content starting with [微信红包] sets is_red_packet and use_custom_icon in the stored
        // extras; mail gets is_red_packet false and no icon key.
        assertTrue(plugin().getNotification(1, "com.tencent.mm").getAll().getBoolean("is_red_packet"));
        assertTrue(plugin().getNotification(1, "com.tencent.mm").getAll().getBoolean("use_custom_icon"));
        assertFalse(plugin().getNotification(1, "com.example.mail").getAll().getBoolean("is_red_packet"));
        assertFalse(plugin().getNotification(1, "com.example.mail").getAll().containsKey("use_custom_icon"));
        Island.measure(island);
        // Content of 320x120 dp plus 8 dp on each side: at xhdpi (×2), 336 dp becomes 672 px and
        // 136 dp becomes 272 px.
        assertEquals(overlay.dpToInt(320 + 2 * 8), island.getMeasuredWidth());
        assertEquals(overlay.dpToInt(120 + 2 * 8), island.getMeasuredHeight());

        shadowOf(context).clearNextStartedActivities();
        // Opening details fires the content intent and removes every page from the island.
        mailPage.findViewById(R.id.btn_open_notification_details).performClick();
        Island.idle();
        assertEquals("com.example.mail.OPEN", shadowOf(context).getNextStartedActivity().getAction());
        assertEquals(0, island.getChildCount());

        // Closing a page drops it from the plugin and cancels it in NotiService, while the mail
        // notification stays active.
        wechatPage.findViewById(R.id.btn_close_notification).performClick();
        Island.idle();
        assertNull(plugin().getNotification(1, "com.tencent.mm"));
        assertFalse(Arrays.asList(noti.getActiveNotifications()).contains(wechat));
        assertTrue(Arrays.asList(noti.getActiveNotifications()).contains(mail));
    }

    @Test
    public void sameIdReplacesItsPageAndRemovingTheLastStopsShowing() {
        post("com.example.mail", 1, "会议", "下午三点开会", null);
        // Same package and id replace the earlier page instead of adding one.
        StatusBarNotification moved = post("com.example.mail", 1, "会议", "改到四点", null);
        assertNull(page("下午三点开会"));
        assertTrue(page("改到四点").isShown());

        // Removal arrives through the listener callback rather than the close button.
        noti.onNotificationRemoved(moved);
        Island.idle();
        assertNull(page("改到四点"));
        // The one child left is the settings page, whose close button empties the island.
        assertEquals(1, island.getChildCount());
        page("点击此处前往设置授权").findViewById(R.id.btn_close_notification).performClick();
        Island.idle();
        assertEquals(0, island.getChildCount());
    }

    @Test
    public void untitledHidesTitleAndBluetoothHidesDetails() {
        post("com.example.mail", 3, null, "无标题", null);
        // A null title hides the title view but keeps the details button.
        assertEquals(View.GONE, page("无标题").findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, page("无标题").findViewById(R.id.btn_open_notification_details).getVisibility());
        View bluetooth = page("点击此处前往设置授权");
        // The settings page hides its details button.
        assertEquals(View.GONE, bluetooth.findViewById(R.id.btn_open_notification_details).getVisibility());
    }
}
