package cn.belvinex.smartedge.utils;

public class AppListBean {
  public String appName;
  public String isSystem;
  public String packageName;

  public AppListBean(String appName, String isSystem, String packageName) {
    this.appName = appName;
    this.isSystem = isSystem;
    this.packageName = packageName;
  }
}
