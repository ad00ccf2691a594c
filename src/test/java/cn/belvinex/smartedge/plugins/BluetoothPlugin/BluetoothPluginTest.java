package cn.belvinex.smartedge.plugins.BluetoothPlugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import cn.belvinex.smartedge.activities.PermissionActivity;
import cn.belvinex.smartedge.services.Island;
import cn.belvinex.smartedge.services.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPluginTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void islandFollowsTheAdapterAndTapOpensBluetoothSettings() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(false);
        View island = Island.windows(Island.connect()).get(0);
        assertTrue(Island.texts(island).containsAll(List.of("蓝牙已关闭", "点击打开蓝牙")));

        shadowOf(adapter).setEnabled(true);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Island.idle();
        assertTrue(Island.texts(island).containsAll(List.of("蓝牙已开启", "等待设备连接")));
        assertFalse(Island.texts(island).contains("蓝牙已关闭"));

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("AirPods");
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        Island.idle();
        assertTrue(Island.texts(island).containsAll(List.of("蓝牙设备已连接", "AirPods")));

        shadowOf(context).clearNextStartedActivities();
        Island.touch(island, false);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutConnectPermissionThePermissionPageAsksForThePluginsPermissions() {
        View island = Island.windows(Island.connect()).get(0);
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Island.texts(island).contains("需要蓝牙权限"));

        Island.touch(island, false);
        assertEquals(PermissionActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        assertArrayEquals(new String[] { Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void beforeAndroid12AHeadsetConnectedAtStartShows() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(device).setName("AirPods");
            BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
            shadowOf(headset).addConnectedDevice(device);
            BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
            shadowOf(adapter).setEnabled(true);
            shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
            View island = Island.windows(Island.connect()).get(0);
            assertTrue(Island.texts(island).containsAll(List.of("蓝牙已连接", "AirPods")));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
