package cn.belvinex.smartedge.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.belvinex.smartedge.plugins.BasePlugin;
import cn.belvinex.smartedge.services.OverlayService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 申请各插件 permissionsRequired() 列出的权限，得到结果后关闭。
 */
public class PermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = new ArrayList<>();
        for (BasePlugin plugin : OverlayService.createPlugins()) {
            permissions.addAll(Arrays.asList(plugin.permissionsRequired()));
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
