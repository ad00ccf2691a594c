package cn.belvinex.smartedge.plugins.MediaSession;

import android.graphics.Bitmap;

public class UpdateQueueStruct {
    public final String artist;
    public final String title;
    public final Bitmap cover;

    public UpdateQueueStruct(String artist, String title, Bitmap cover) {
        this.artist = artist;
        this.title = title;
        this.cover = cover;
    }
}
