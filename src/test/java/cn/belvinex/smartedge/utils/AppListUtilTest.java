/*
 * Installs one system-flagged and one ordinary package into the shadowed PackageManager, then
 * checks that AppListUtil.getAppListBean returns only the system app, with its label, package name
 * and isSystem set to the string "1".
 */
package cn.belvinex.smartedge.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListUtilTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Label and flags go on ApplicationInfo, where the package manager reads them; flags 0 marks
     * an ordinary app.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsOnlyTheSystemApps() {
        install("com.android.settings", "设置", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.game", "游戏", 0);

        // Only two test packages are installed, so a size of 1 shows the ordinary app was filtered
        // out.
        List<AppListBean> apps = AppListUtil.getAppListBean(context);
        assertEquals(1, apps.size());
        assertEquals("设置", apps.get(0).appName);
        // isSystem is compared as the string "1", not a boolean.
        assertEquals("1", apps.get(0).isSystem);
        assertEquals("com.android.settings", apps.get(0).packageName);
    }
}
