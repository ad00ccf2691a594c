/*
 * Decides whether a notification is a WeChat red-packet message and stamps the result into a
 * notification Bundle. isRedPacket only looks at the WeChat package name; the QQ and TIM names are
 * declared, but any package other than WeChat gives false. The WeChat check looks only for a
 * literal marker in the content. markRedPacket writes a boolean flag, and for red packets it also
 * writes custom-icon keys for later readers of the Bundle.
 */
package cn.belvinex.smartedge.utils;

import android.os.Bundle;
import android.util.Log;

/**
 * 红包检测工具类，用于识别和处理微信的红包消息
 */
public class RedPacketDetector {
    
    private static final String TAG = "RedPacketDetector";
    
    // 微信包名
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    
    // QQ包名
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    
    // TIM包名
    public static final String TIM_PACKAGE_NAME = "com.tencent.tim";
    
    /**
     * 检测通知是否为红包消息
     * 
     * @param packageName 应用包名
     * @param title 通知标题
     * @param content 通知内容
     * @return 如果是红包消息返回true，否则返回false
     */
    public static boolean isRedPacket(String packageName, String title, String content) {
        // Any null argument gives false, even for a WeChat notification with a matching content.
        if (packageName == null || title == null || content == null) {
            return false;
        }
        
        // 微信红包检测
        if (WECHAT_PACKAGE_NAME.equals(packageName)) {
            // The title is passed along, but only the content decides the result.
            return isWeChatRedPacket(title, content);
        }
        
        
        return false;
    }
    
    /**
     * 检测微信红包
     */
    private static boolean isWeChatRedPacket(String title, String content) {
        // 微信红包通知通常包含[微信红包]文本
        return content != null && content.contains("[微信红包]");
    }
    
    
    /**
     * 将红包标记添加到Bundle中
     * 
     * @param extras 原始通知Bundle
     * @param isRedPacket 是否为红包
     * @return 添加了红包标记的Bundle
     */
    public static Bundle markRedPacket(Bundle extras, boolean isRedPacket) {
        if (extras == null) {
            // A null Bundle is replaced by a new one, so callers must use the returned Bundle
            // rather than their own reference.
            extras = new Bundle();
        }
        
        // The flag is written for both true and false, so a false call overwrites an earlier true.
        extras.putBoolean("is_red_packet", isRedPacket);
        
        // The icon keys are only added on true; a later false call does not remove keys that are
        // already there.
        if (isRedPacket) {
           
                extras.putBoolean("use_custom_icon", true);
                // Names an icon resource to be used in place of the default one.
                extras.putString("custom_icon_name", "ic_red_packet");
              
                Log.d(TAG, "检测到红包通知");
           
        }
        
        return extras;
    }
}
