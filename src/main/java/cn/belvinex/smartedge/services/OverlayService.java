package cn.belvinex.smartedge.services;

import android.accessibilityservice.AccessibilityService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.plugins.BasePlugin;
import cn.belvinex.smartedge.plugins.BluetoothPlugin.BluetoothPlugin;
import cn.belvinex.smartedge.plugins.MediaSession.MediaSessionPlugin;
import cn.belvinex.smartedge.plugins.Notification.NotificationMeta;
import cn.belvinex.smartedge.plugins.Notification.NotificationPlugin;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 灵动岛本体：无障碍服务连接后把 overlay_layout 放到屏幕顶部，创建插件，并一次显示一个插件的视图。
 */
public class OverlayService extends AccessibilityService {
    private static final String TAG = "OverlayService";

    public int textColor = Color.WHITE;
    private int color = Color.BLACK;
    public final ArrayList<BasePlugin> plugins = new ArrayList<>();
    // 迷你音乐气泡，由 MediaSessionPlugin 放到屏幕上
    public View miniMusicBubble;
    // 灵动岛上的点按和长按；插件中自己处理触摸的视图（如 ViewPager）也要交给它
    public GestureDetector gestures;

    private WindowManager windowManager;
    private ViewGroup island;
    // 请求显示的插件，最后一个正在显示
    private final ArrayList<BasePlugin> queue = new ArrayList<>();
    private BasePlugin binded;

    private final BroadcastReceiver colorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            color = intent.getIntExtra("color", color);
            textColor = intent.getIntExtra("text_color", textColor);
            applyColor();
        }
    };

    public static ArrayList<BasePlugin> createPlugins() {
        return new ArrayList<>(Arrays.asList(new NotificationPlugin(), new MediaSessionPlugin(), new BluetoothPlugin()));
    }

    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        setTheme(R.style.Theme_SmartEdge);
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        color = preferences.getInt("color", color);
        textColor = preferences.getInt("text_color", textColor);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        island = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.overlay_layout, null);
        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (binded != null) binded.onClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (binded != null) binded.onExpand();
            }
        });
        island.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && binded != null) binded.onCollapse();
            gestures.onTouchEvent(event);
            return true;
        });
        applyColor();
        addOverlay(island, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        registerAppReceiver(this, colorReceiver, new IntentFilter(getPackageName() + ".COLOR_CHANGED"));

        plugins.addAll(createPlugins());
        for (BasePlugin plugin : plugins) {
            plugin.onCreate(this);
        }
    }

    public void addOverlay(View view, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.y = dpToInt(8);
        windowManager.addView(view, params);
    }

    private void applyColor() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dpToInt(24));
        island.setBackground(background);
        // 重新放入正在显示的插件，让它的视图用上新的文字颜色
        BasePlugin shown = binded;
        bind(null);
        bind(shown);
    }

    /** 插件请求显示 */
    public void enqueue(BasePlugin plugin) {
        queue.remove(plugin);
        queue.add(plugin);
        bind(plugin);
    }

    /** 插件不再显示，之前请求显示的插件回来 */
    public void dequeue(BasePlugin plugin) {
        queue.remove(plugin);
        bind(queue.isEmpty() ? null : queue.get(queue.size() - 1));
    }

    private void bind(BasePlugin plugin) {
        if (plugin == binded) return;
        if (binded != null) binded.onUnbind();
        island.removeAllViews();
        binded = plugin;
        if (plugin != null) island.addView(plugin.onBind());
    }

    public <T extends BasePlugin> T getPlugin(Class<T> type) {
        for (BasePlugin plugin : plugins) {
            if (type.isInstance(plugin)) return type.cast(plugin);
        }
        return null;
    }

    public int dpToInt(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public int getAttr(int attr) {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public boolean isNotiServiceRunning() {
        return NotiService.running;
    }

    public boolean isNotificationServiceEnabled() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        return manager.isNotificationListenerAccessGranted(new ComponentName(this, NotiService.class));
    }

    public void handleNotificationDetailsDirectly(int id, String packageName) {
        NotificationMeta notification = getPlugin(NotificationPlugin.class).getNotification(id, packageName);
        if (notification == null) return;
        Bundle bundle = notification.getAll();
        PendingIntent contentIntent = bundle.getParcelable("content_intent");
        if (contentIntent != null) {
            try {
                contentIntent.send();
                return;
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "通知的 contentIntent 已取消", e);
            }
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(bundle.getString("package_name", ""));
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    }

    /** 迷你音乐气泡在屏幕上时移除它，返回它是否在屏幕上 */
    public boolean removeMiniMusicBubble() {
        if (miniMusicBubble == null) return false;
        windowManager.removeView(miniMusicBubble);
        miniMusicBubble = null;
        return true;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        for (BasePlugin plugin : plugins) {
            plugin.onDestroy();
        }
        if (island != null) {
            unregisterReceiver(colorReceiver);
            windowManager.removeView(island);
        }
        removeMiniMusicBubble();
        super.onDestroy();
    }
}
