package cn.belvinex.smartedge.plugins.Notification;

import android.os.Bundle;

public class NotificationMeta {
    private final String title;
    private final String description;
    private final int id;
    private final Bundle all;

    public NotificationMeta(String title, String description, int id, Bundle all) {
        this.title = title;
        this.description = description;
        this.id = id;
        this.all = all;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public Bundle getAll() {
        return all;
    }
}
