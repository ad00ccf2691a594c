/*
 * Collects the installed apps that carry the system flag. It lists every installed application,
 * including uninstalled packages whose data is still kept, looks up each one's PackageInfo and
 * label, and turns each system app into an AppListBean.
 */
package cn.belvinex.smartedge.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppListUtil {

    public static List<AppListBean> getAppListBean(Context context) {
        List<AppListBean> appListBeans = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // MATCH_UNINSTALLED_PACKAGES also returns packages that were uninstalled but whose data
        // was kept.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_ACTIVITIES);

                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                //是否是系统应用
                int isSystem = 0;
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSystem = 1;
                }
                // Only system apps are added, so the type string in every bean is "1".
                if (isSystem == 1){
                    AppListBean appListBean = new AppListBean(appName, String.valueOf(isSystem), packageInfo.packageName);
                    appListBeans.add(appListBean);
                }

            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found at lookup time is logged and skipped, and the
                // loop goes on.
                e.printStackTrace();
            }
        }
        return appListBeans;
    }
}
