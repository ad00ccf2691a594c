/*
 * Shows the phone's Bluetooth state as a single overlay notification. onCreate gets the adapter,
 * checks the Android 12+ runtime permissions, registers a receiver for adapter-state and ACL
 * connect/disconnect broadcasts, and then posts the first status. Receiver events feed two
 * updateBluetoothStatus overloads, which share the fields lastConnectedDeviceName, wasConnected
 * and needPermissions and publish results through sendBluetoothNotification as a package-scoped
 * NOTIFICATION_POSTED broadcast with the fixed id 10002. onClick reads needPermissions to choose
 * between the permission screen and the system Bluetooth settings. onDestroy unregisters the
 * receiver and broadcasts removal of that same id.
 */
package cn.belvinex.smartedge.plugins.BluetoothPlugin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.belvinex.smartedge.activities.PermissionActivity;
import cn.belvinex.smartedge.plugins.BasePlugin;
import cn.belvinex.smartedge.services.OverlayService;
import cn.belvinex.smartedge.utils.SettingStruct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BluetoothPlugin extends BasePlugin {
    private static final String TAG = "BluetoothPlugin";
    
    /**
     * Stays null when BluetoothManager reports no adapter; updateBluetoothStatus checks for that
     * first and posts a "not available" notice.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set in onCreate and used as the Context for permission checks, broadcasts and starting
     * activities; onClick returns early while it is still null.
     */
    private OverlayService ctx;
    /**
     * Set when BLUETOOTH_CONNECT is missing and cleared only after a status read passes the
     * permission check; onClick uses it to pick the permission screen over Bluetooth settings.
     */
    private boolean needPermissions = false;
    /**
     * Name, or address if there is no name, of the device last reported as connected. While it is
     * non-empty, a full status refresh shows it without querying profiles. It is cleared when the
     * adapter is off or when that same device disconnects.
     */
    private String lastConnectedDeviceName = null;
    /**
     * Becomes true once any connection is seen and is reset only when the adapter is found off. It
     * separates the "disconnected" message from the "on, waiting for a device" message.
     */
    private boolean wasConnected = false;
    /**
     * Lets onDestroy call unregisterReceiver only if registration in onCreate finished.
     */
    private boolean receiverRegistered = false;

    /**
     * Adapter state changes trigger a full status re-read. ACL events go to the device overload,
     * which can update the cache directly.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The ERROR default matches no case, so a missing extra is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        updateBluetoothStatus();
                        break;
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) || 
                     BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // 获取蓝牙设备连接变化
                BluetoothDevice device = null;
                // If reading the extra fails, device stays null, and the device overload then
                // falls back to a full refresh.
                try {
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                } catch (Exception e) {
                    Log.e(TAG, "获取连接设备信息失败: " + e.getMessage(), e);
                }
                
                // Only the two ACL actions reach this branch, so anything other than CONNECTED
                // here means DISCONNECTED.
                boolean isConnected = BluetoothDevice.ACTION_ACL_CONNECTED.equals(action);
                updateBluetoothStatus(device, isConnected);
            }
        }
    };

    @Override
    public String getID() {
        return "BluetoothPlugin";
    }

    @Override
    public String getName() {
        return "蓝牙";
    }

    @Override
    public void onCreate(OverlayService context) {
        ctx = context;
        
        try {
            // A null manager makes getAdapter throw. The catch below turns that into an error
            // notification, and the receiver is then never registered.
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(OverlayService.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            
            // 检查权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A missing permission opens PermissionActivity and posts a hint, but setup
                // continues, so the receiver is registered anyway.
                if (!checkBluetoothPermissions()) {
                    needPermissions = true;
                    startPermissionActivity();
                }
            }

            // 注册蓝牙状态变化接收器
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            
            OverlayService.registerAppReceiver(ctx, bluetoothReceiver, filter);
            // Set only after registerAppReceiver returns without throwing.
            receiverRegistered = true;
            
            // 初始化时立即更新状态
            updateBluetoothStatus();

        } catch (Exception e) {
            Log.e(TAG, "蓝牙插件初始化失败: " + e.getMessage(), e);
            sendBluetoothNotification("蓝牙插件错误", "初始化失败: " + e.getMessage(), false);
        }
    }

    /**
     * Both CONNECT and SCAN must be granted. Below Android 12 it returns true, because these
     * runtime permissions do not exist there.
     */
    private boolean checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ActivityCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private void startPermissionActivity() {
        Intent intent = new Intent(ctx, PermissionActivity.class);
        // NEW_TASK is required because ctx is a service, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        sendBluetoothNotification("需要蓝牙权限", "请前往权限页面授予\"附近设备\"权限", false);
    }

    @Override
    public View onBind() {
        // The plugin has no visible UI of its own in the overlay, so it returns a GONE placeholder
        // view.
        final View view = new View(ctx);
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * 更新蓝牙状态通知
     */
    private void updateBluetoothStatus() {
        // Checks run in this order: no adapter, missing permission, adapter off, cached device
        // name, profile query, then the fallback message.
        if (bluetoothAdapter == null) {
            sendBluetoothNotification("蓝牙不可用", "设备不支持蓝牙功能", false);
            return;
        }

        try {
            boolean isOn = false;
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Returns before isEnabled is read, so with the permission missing the adapter
                // state is never shown.
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions = true;
                    sendBluetoothNotification("需要蓝牙权限", "点击此处前往设置授权", false);
                    return;
                }
                isOn = bluetoothAdapter.isEnabled();
            } else {
                isOn = bluetoothAdapter.isEnabled();
            }

            needPermissions = false;

            if (!isOn) {
                // Clearing both fields means a later turn-on shows "waiting for device" rather
                // than "disconnected".
                lastConnectedDeviceName = null;
                wasConnected = false;
                sendBluetoothNotification("蓝牙已关闭", "点击打开蓝牙", false);
                return;
            }

            // 如果有上次连接的设备且蓝牙开启，直接显示该设备
            if (lastConnectedDeviceName != null && !lastConnectedDeviceName.isEmpty()) {
                sendBluetoothNotification("蓝牙已连接", lastConnectedDeviceName, true);
                return;
            }

            // 尝试获取连接设备
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ActivityCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (bluetoothAdapter.isEnabled()) {
                            // One proxy is requested per profile. Profiles the device does not
                            // support are expected to fail individually.
                            int[] profiles = new int[]{
                                BluetoothProfile.HEADSET,
                                BluetoothProfile.A2DP,
                                BluetoothProfile.HEALTH,
                                BluetoothProfile.HEARING_AID,
                                BluetoothProfile.HID_DEVICE,
                                BluetoothProfile.LE_AUDIO
                            };
                            
                            for (int profile : profiles) {
                                try {
                                    // getProfileProxy is asynchronous: onServiceConnected runs
                                    // later. So the fallback message below is usually posted first
                                    // and then replaced when a proxy reports a device.
                                    bluetoothAdapter.getProfileProxy(ctx, new BluetoothProfile.ServiceListener() {
                                        @Override
                                        public void onServiceConnected(int profile, BluetoothProfile proxy) {
                                            try {
                                                // Each named connected device overwrites the cache
                                                // and posts its own notification. With two devices
                                                // on different profiles, whichever callback runs
                                                // last decides what is shown.
                                                List<BluetoothDevice> connectedDevices = proxy.getConnectedDevices();
                                                if (connectedDevices != null && !connectedDevices.isEmpty()) {
                                                    for (BluetoothDevice device : connectedDevices) {
                                                        String deviceName = device.getName();
                                                        if (deviceName != null && !deviceName.isEmpty()) {
                                                            lastConnectedDeviceName = deviceName;
                                                            wasConnected = true;
                                                            sendBluetoothNotification("蓝牙已连接", deviceName, true);
                                                        }
                                                    }
                                                }
                                                // Each proxy is closed right after its device list
                                                // is read.
                                                bluetoothAdapter.closeProfileProxy(profile, proxy);
                                            } catch (Exception e) {
                                                Log.e(TAG, "获取连接设备失败: " + e.getMessage(), e);
                                            }
                                        }
                                        @Override
                                        public void onServiceDisconnected(int profile) {}
                                    }, profile);
                                } catch (Exception ignore) {}
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "获取连接设备失败: " + e.getMessage(), e);
                    }
            }

            // 无设备连接时
            if (lastConnectedDeviceName == null) {
                if (wasConnected) {
                    sendBluetoothNotification("蓝牙已断开连接", "无连接设备", false);
                } else {
                    sendBluetoothNotification("蓝牙已开启", "等待设备连接", true);
                }
            }
        } catch (Exception e) {
            // Any unexpected failure becomes an error notification carrying the exception message.
            Log.e(TAG, "获取蓝牙状态失败: " + e.getMessage(), e);
            sendBluetoothNotification("蓝牙状态错误", e.getMessage(), false);
        }
    }

    /**
     * 更新蓝牙连接状态
     */
    private void updateBluetoothStatus(BluetoothDevice device, boolean isConnected) {
        // A device that could not be read from the intent triggers a full refresh instead.
        if (device == null) {
            updateBluetoothStatus();
            return;
        }
    
        try {
            String deviceName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // Without BLUETOOTH_CONNECT the event is dropped silently, with no
                    // notification.
                    return;
                }
                deviceName = device.getName();
            } else {
                deviceName = device.getName();
            }
            
            if (deviceName == null || deviceName.isEmpty()) {
                // Falls back to the hardware address, so a nameless device is still shown and can
                // be matched on disconnect.
                deviceName = device.getAddress();
            }
    
            // Each disconnect leaves wasConnected true, so a later full refresh with no devices
            // reports "disconnected".
            if (isConnected) {
                lastConnectedDeviceName = deviceName;
                wasConnected = true;
                sendBluetoothNotification("蓝牙设备已连接", deviceName, true);
            } else {
                // Only a disconnect of the cached device clears the cache. Disconnecting some
                // other device posts the same message but keeps the cache, so the next full
                // refresh still shows the cached name.
                if (deviceName.equals(lastConnectedDeviceName)) {
                    lastConnectedDeviceName = null;
                    sendBluetoothNotification("蓝牙设备已断开", deviceName, false);
                } else {
                    sendBluetoothNotification("蓝牙设备已断开", deviceName, false);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "更新蓝牙连接状态失败: " + e.getMessage(), e);
        }
    }

    /**
     * 发送蓝牙状态通知
     */
    private void sendBluetoothNotification(String title, String content, boolean isConnected) {
        // The bundle keys are read by the NOTIFICATION_POSTED receiver. bluetooth_active reflects
        // the isConnected argument, which is also true for the "on, waiting" state.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", content);
        bundle.putString("package_name", ctx.getPackageName());
        // The same id is used by every post and by cancelBluetoothNotification, which lets the
        // removal target this notification.
        bundle.putInt("id", 10002);
        bundle.putBoolean("is_bluetooth_notification", true);
        bundle.putBoolean("bluetooth_active", isConnected);
        // Epoch milliseconds at the moment of sending.
        bundle.putLong("time", new Date().getTime());
        
        bundle.putBoolean("use_custom_icon", true);
        bundle.putString("custom_icon_name", "blueicon");
        
        // The action is prefixed with the app's package name, so it matches only receivers
        // listening for that exact string.
        Intent intent = new Intent(ctx.getPackageName() + ".NOTIFICATION_POSTED");
        intent.putExtras(bundle);
        ctx.sendBroadcast(intent);
    }

    /**
     * 取消蓝牙通知
     */
    private void cancelBluetoothNotification() {
        // Removal identifies the notification by the same id and package name used when posting.
        Intent intent = new Intent(ctx.getPackageName() + ".NOTIFICATION_REMOVED");
        intent.putExtra("id", 10002);
        intent.putExtra("package_name", ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    @Override
    public void onUnbind() {
    }

    @Override
    public void onDestroy() {
        // Skips cleanup when onCreate failed before registering or when onDestroy already ran
        // once.
        if (ctx != null && receiverRegistered) {
            try {
                ctx.unregisterReceiver(bluetoothReceiver);
                receiverRegistered = false;
                // The notification is removed only after unregistering succeeds. An
                // IllegalArgumentException skips the removal.
                cancelBluetoothNotification();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick() {
        if (ctx == null) return;
        
        // needPermissions reflects the most recent check, whether from onCreate or from a status
        // refresh.
        if (needPermissions) {
            startPermissionActivity();
        } else {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    @Override
    public void onExpand() {
    }

    @Override
    public void onCollapse() {
    }

    @Override
    public String[] permissionsRequired() {
        // On Android 12+ the runtime permissions CONNECT and SCAN are listed along with the legacy
        // pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            };
        }
        return new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
        };
    }

    @Override
    public ArrayList<SettingStruct> getSettings() {
        // Returns null rather than an empty list; the plugin has no configurable settings.
        return null;
    }
}
