package cn.belvinex.smartedge.plugins;

import android.view.View;

import cn.belvinex.smartedge.services.OverlayService;
import cn.belvinex.smartedge.utils.SettingStruct;

import java.util.ArrayList;

/**
 * 灵动岛插件的基类：OverlayService 创建插件并调用 onCreate，显示时把 onBind() 返回的视图放进灵动岛。
 */
public abstract class BasePlugin {
    public abstract String getID();

    public abstract String getName();

    public abstract void onCreate(OverlayService context);

    public abstract View onBind();

    public abstract void onUnbind();

    public abstract void onDestroy();

    public abstract void onClick();

    public abstract void onExpand();

    public abstract void onCollapse();

    public abstract String[] permissionsRequired();

    public abstract ArrayList<SettingStruct> getSettings();
}
