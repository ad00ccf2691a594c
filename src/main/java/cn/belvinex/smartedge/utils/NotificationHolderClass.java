/*
 * Holds one StatusBarNotification in a public field, in a class that is marked Serializable.
 */
package cn.belvinex.smartedge.utils;

import android.service.notification.StatusBarNotification;

import java.io.Serializable;

public class NotificationHolderClass implements Serializable {
  public StatusBarNotification notification;

  public NotificationHolderClass(StatusBarNotification notification) {
    this.notification = notification;
  }
}
