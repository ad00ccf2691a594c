/*
 * Turns a list of NotificationMeta into swipeable pages for the overlay's notification view. Each
 * page inflates single_notification and fills in the title, a two-line description and an "app •
 * relative time" line. It colours the text with the overlay service's colours and caps the text
 * widths based on the container width. It also wires close and details buttons that send
 * broadcasts whose actions are prefixed with the app's package name. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt after updateNotifications and notifyDataSetChanged.
 * Each page's key object is its own view.
 */
package cn.belvinex.smartedge.utils.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.plugins.Notification.NotificationMeta;
import cn.belvinex.smartedge.services.NotiService;
import cn.belvinex.smartedge.services.OverlayService;

import java.util.ArrayList;
import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class NotificationViewPagerAdapter extends PagerAdapter {


    /**
     * The overlay service supplies the dp helper, theme attributes, the text colour, broadcasts
     * and direct handling of detail clicks.
     */
    private final OverlayService ctx;
    /**
     * Read by getCount and instantiateItem; updateNotifications replaces the whole list.
     */
    private ArrayList<NotificationMeta> notifications;


    public NotificationViewPagerAdapter(ArrayList<NotificationMeta> notifications, OverlayService ctx) {
        this.ctx = ctx;
        this.notifications = notifications;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells ViewPager to destroy and recreate every page on notifyDataSetChanged, because
        // pages are not tracked by notification.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    public void updateNotifications(ArrayList<NotificationMeta> newNotifications) {
        // Only the reference is swapped; the ViewPager needs notifyDataSetChanged to pick up the
        // new count and contents.
        this.notifications = newNotifications;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be within the current list, or get throws.
        NotificationMeta notification = notifications.get(position);
        // Inflating with a null parent drops the root's XML layout params, so explicit params are
        // set on the next line.
        View item_view = LayoutInflater.from(container.getContext()).inflate(R.layout.single_notification, null);
        item_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < ((ViewGroup) item_view).getChildCount(); i++) {
            View sub_view = ((ViewGroup) item_view).getChildAt(i);
            if (sub_view instanceof LinearLayout) {
                // For top-level LinearLayout children with top padding above dpToInt(4), both top
                // and bottom padding are set to dpToInt(4), and left and right are kept. For
                // example, 12dp top and 2dp bottom both become 4dp.
                if (sub_view.getPaddingTop() > ctx.dpToInt(4))
                    sub_view.setPadding(sub_view.getPaddingLeft(), ctx.dpToInt(4), sub_view.getPaddingRight(), ctx.dpToInt(4));
            }
        }

        TextView text_title = item_view.findViewById(R.id.title);
        TextView text_description = item_view.findViewById(R.id.text_description);
        TextView text_author = item_view.findViewById(R.id.author);

        String title = notification.getTitle();
        // A null, empty or whitespace-only title hides the view, so no blank line takes space.
        if (title != null && !title.trim().isEmpty()) {
            
                text_title.setText(title);
                text_title.setVisibility(View.VISIBLE);
       } else {
                text_title.setVisibility(View.GONE);
        }

        text_description.setText(notification.getDescription());
        // 超出部分在末尾省略
        text_description.setEllipsize(TextUtils.TruncateAt.END);
        text_description.setMaxLines(2); // 允许最多显示2行

        StringBuilder author = new StringBuilder();
        // The "name" key is optional; without it, the line shows only the time.
        String appName = notification.getAll().getString("name");
        if (appName != null)
            author.append(appName).append(" • ");

        // A missing "time" key reads as 0, the epoch, which PrettyTime shows as long ago. A name
        // of "Mail" and a time five minutes ago produce "Mail • 5 minutes ago" in an English
        // locale.
        long timeMills = notification.getAll().getLong("time");
        Date date = new Date(timeMills);
        PrettyTime prettyTime = new PrettyTime();
        String time = prettyTime.format(date);

        author.append(time);

        text_author.setText(author.toString());
        text_author.setTextColor(ctx.getAttr(androidx.appcompat.R.attr.colorPrimary));

        // TextViews only run marquee scrolling while selected, so this enables it wherever the
        // layout uses marquee.
        text_title.setSelected(true);
        text_description.setSelected(true);

        text_title.setTextColor(ctx.textColor);
        text_description.setTextColor(ctx.textColor);

        // Set the maximum width of the notification text
        // Get the width of the container
        int containerWidth = container.getWidth();
        // Before the first layout pass the container can still be 0 wide, so the parent's width is
        // tried next.
        if (containerWidth <= 0 && container.getParent() != null && container.getParent() instanceof View) {
            containerWidth = ((View) container.getParent()).getWidth(); // Get the parent's width
        }
        
        // If the width is still not valid, take another approach
        if (containerWidth <= 0) {
            // The last fallback is the screen width in pixels minus dpToInt(80).
            containerWidth = container.getResources().getDisplayMetrics().widthPixels - ctx.dpToInt(80); // Minus margins
        }
        
        // For example, a 900 px container with dpToInt(30) returning 60 caps each text view at 840
        // px.
        int maxWidth = containerWidth - ctx.dpToInt(30); // Subtract margins and padding
        text_title.setMaxWidth(maxWidth);
        text_description.setMaxWidth(maxWidth);
        text_author.setMaxWidth(maxWidth);
        
        // Ensure the notification view uses the full width of the container
        for (int i = 0; i < ((ViewGroup) item_view).getChildCount(); i++) {
            View sub_view = ((ViewGroup) item_view).getChildAt(i);
            if (sub_view instanceof LinearLayout) {
                ViewGroup.LayoutParams params = sub_view.getLayoutParams();
                // Forces the top-level LinearLayouts to span the page width, whatever the XML
                // says.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                sub_view.setLayoutParams(params);
            }
        }

        // 设置关闭按钮的点击事件
        ImageView closeButton = item_view.findViewById(R.id.btn_close_notification);
        // Both buttons are null-checked, so layouts without them still work.
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                int id = notification.getId();
                // Read at click time; it falls back to "" when the key is absent.
                String packageName = notification.getAll().getString("package_name", "");
                // 发送广播以关闭通知
                Intent intent = new Intent(ctx.getPackageName() + ".ACTION_CLOSE");
                intent.putExtra("id", id);
                intent.putExtra("package_name", packageName);
                // Two broadcasts go out, ACTION_CLOSE and then NOTIFICATION_REMOVED, each carrying
                // the same id and package_name.
                ctx.sendBroadcast(intent);
                Log.i("NotificationViewPagerAdapter", "关闭通知按钮被点击，通知ID: " + id);
                
                // 同时发送通知移除的广播
                Intent removeIntent = new Intent(ctx.getPackageName() + ".NOTIFICATION_REMOVED");
                removeIntent.putExtra("id", id);
                removeIntent.putExtra("package_name", packageName);
                ctx.sendBroadcast(removeIntent);
            });
            
            closeButton.setVisibility(View.VISIBLE);
            // Tints the close icon with the same colour as the text.
            closeButton.setColorFilter(ctx.textColor);
        }

        // 检查是否需要显示详情按钮
        Button detailsButton = item_view.findViewById(R.id.btn_open_notification_details);
        if (detailsButton != null) {
            // 检查通知的类型和来源
            boolean isBatteryNotification = notification.getAll().getBoolean("is_battery_notification", false);
            boolean isBluetoothNotification = notification.getAll().getBoolean("is_bluetooth_notification", false);
            boolean hasContentIntent = notification.getAll().getBoolean("has_content_intent", false);
            String packageName = notification.getAll().getString("package_name", "");
            
            // 有contentIntent或有包名
            boolean isSystemOrAppNotification = hasContentIntent || (packageName != null && !packageName.isEmpty());
            
            // 对于电池和蓝牙通知，即使有contentIntent也不显示详情按钮
            boolean shouldShowDetailsButton = !isBatteryNotification && !isBluetoothNotification && isSystemOrAppNotification;
            
            // 如果应该显示详情按钮，设置显示并添加点击事件
            if (shouldShowDetailsButton) {
                // 设置详情按钮的点击事件
                detailsButton.setOnClickListener(v -> {
                    // Values are read again from the bundle at click time rather than captured
                    // when the page is built.
                    int id = notification.getId();
                    boolean hasContentIntentValue = notification.getAll().getBoolean("has_content_intent", false);
                    String packageNameValue = notification.getAll().getString("package_name", "");
                    
                    // 添加详细日志输出
                    Log.d("NotificationDetail", "详情按钮点击详细信息：");
                    Log.d("NotificationDetail", "通知ID: " + id);
                    Log.d("NotificationDetail", "通知标题: " + notification.getTitle());
                    Log.d("NotificationDetail", "是否有contentIntent: " + hasContentIntentValue);
                    Log.d("NotificationDetail", "包名: " + packageNameValue);
                    
                    // 检查NotificationService的状态
                    if (ctx instanceof OverlayService) {
                        // If NotiService is not running it is started, but the click goes on
                        // without waiting for it.
                        boolean serviceRunning = ctx.isNotiServiceRunning();
                        boolean permissionEnabled = ctx.isNotificationServiceEnabled();
                        Log.d("NotificationViewPagerAdapter", "NotiService运行状态: " + (serviceRunning ? "运行中" : "未运行"));
                        Log.d("NotificationViewPagerAdapter", "通知监听权限状态: " + (permissionEnabled ? "已启用" : "未启用"));
                        
                        // 如果NotiService未运行，尝试启动它
                        if (!serviceRunning) {
                            Log.e("NotificationViewPagerAdapter", "NotiService未运行，无法处理详情按钮点击");
                            Intent startIntent = new Intent(ctx, NotiService.class);
                            ctx.startService(startIntent);
                            Log.d("NotificationViewPagerAdapter", "已尝试启动NotiService");
                        }
                    }
                    
                    // 发送点击通知的广播
                    Intent intent = new Intent(ctx.getPackageName() + ".ACTION_OPEN_DETAILS");
                    intent.putExtra("id", id);
                    
                    // 先发送广播（用于其他组件可能的监听）
                    Log.d("NotificationViewPagerAdapter", "准备发送ACTION_OPEN_DETAILS广播，通知ID: " + id);
                    Log.d("NotificationViewPagerAdapter", "广播Action: " + intent.getAction());
                    Log.d("NotificationViewPagerAdapter", "当前进程: " + android.os.Process.myPid());
                    // A null permission means any registered receiver can get this broadcast.
                    ctx.sendBroadcast(intent, null);
                    Log.d("NotificationViewPagerAdapter", "ACTION_OPEN_DETAILS广播已发送");
                    
                    // 直接调用OverlayService的方法处理详情按钮点击
                    if (ctx instanceof OverlayService) {
                        Log.d("NotificationViewPagerAdapter", "直接调用OverlayService处理详情按钮");
                        // The service also handles the click directly, so opening the details does
                        // not depend on a broadcast receiver.
                        ctx.handleNotificationDetailsDirectly(id, packageNameValue);
                    }
                    
                    Log.i("NotificationViewPagerAdapter", "详情按钮被点击，通知ID: " + id);
                    
                    // 发送收缩通知的广播
                    Intent collapseIntent = new Intent(ctx.getPackageName() + ".ACTION_COLLAPSE_NOTIFICATION");
                    // Sent last, so the overlay collapses after the details request has gone out.
                    ctx.sendBroadcast(collapseIntent);
                    Log.i("NotificationViewPagerAdapter", "发送收缩通知的广播");
                });
                
                detailsButton.setVisibility(View.VISIBLE);
                detailsButton.setTextColor(ctx.textColor);
                
                // 如果按钮有图标，也设置图标颜色
                if (detailsButton.getCompoundDrawables()[0] != null) {
                    detailsButton.getCompoundDrawables()[0].setTint(ctx.textColor);
                }
            } else {
                // 不显示详情按钮
                detailsButton.setVisibility(View.GONE);
            }
        }

        // The page must be added to the container before it is returned as the key object.
        container.addView(item_view);

        // Tags the page with its position at creation time; page 2 gets "mv_2".
        item_view.setTag("mv_" + position);
        item_view.requestLayout();

        return item_view;
    }


}
