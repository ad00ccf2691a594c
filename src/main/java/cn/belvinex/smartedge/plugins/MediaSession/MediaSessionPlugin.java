package cn.belvinex.smartedge.plugins.MediaSession;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.plugins.BasePlugin;
import cn.belvinex.smartedge.services.NotiService;
import cn.belvinex.smartedge.services.OverlayService;
import cn.belvinex.smartedge.utils.CallBack;
import cn.belvinex.smartedge.utils.GlideHelper;
import cn.belvinex.smartedge.utils.SettingStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在灵动岛里显示正在播放的歌曲：收起时封面和动态条，展开时再加上歌名和歌手。
 */
public class MediaSessionPlugin extends BasePlugin {
    private static final String TAG = "MediaSessionPlugin";

    public OverlayService ctx;
    public MediaController mCurrent;
    public boolean expanded = false;
    public final HashMap<String, MediaCallback> callbackMap = new HashMap<>();

    private MediaSessionManager sessionManager;
    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = this::registerCallbacks;
    private UpdateQueueStruct song;
    private boolean playing = false;
    private View view;

    @Override
    public String getID() {
        return "MediaSessionPlugin";
    }

    @Override
    public String getName() {
        return "媒体";
    }

    @Override
    public void onCreate(OverlayService context) {
        ctx = context;
        sessionManager = (MediaSessionManager) ctx.getSystemService(Context.MEDIA_SESSION_SERVICE);
        ComponentName listener = new ComponentName(ctx, NotiService.class);
        try {
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, listener);
            registerCallbacks(sessionManager.getActiveSessions(listener));
        } catch (SecurityException e) {
            Log.e(TAG, "没有通知使用权，无法读取媒体会话", e);
        }
    }

    private void registerCallbacks(List<MediaController> controllers) {
        if (controllers == null) return;
        for (MediaController controller : controllers) {
            if (callbackMap.containsKey(controller.getPackageName())) continue;
            MediaCallback callback = new MediaCallback(controller, this);
            controller.registerCallback(callback);
            callbackMap.put(controller.getPackageName(), callback);
        }
    }

    public void queueUpdate(UpdateQueueStruct update) {
        song = update;
        refresh();
    }

    private void refresh() {
        if (view == null) return;
        TextView title = view.findViewById(R.id.title);
        TextView artist = view.findViewById(R.id.artist_subtitle);
        int details = expanded ? View.VISIBLE : View.GONE;
        title.setVisibility(details);
        artist.setVisibility(details);
        title.setTextColor(ctx.textColor);
        artist.setTextColor(ctx.textColor);
        if (song != null) {
            title.setText(song.title);
            artist.setText(song.artist);
            ((ImageView) view.findViewById(R.id.cover)).setImageBitmap(song.cover);
        }
        ((SongVisualizer) view.findViewById(R.id.visualizer)).setActive(playing);
    }

    public void openOverlay(String packageName) {
        ctx.enqueue(this);
    }

    public void closeOverlay() {
        ctx.removeMiniMusicBubble();
        closeOverlay(new CallBack());
    }

    public void closeOverlay(CallBack callBack) {
        expanded = false;
        ctx.dequeue(this);
        callBack.onFinish();
    }

    public boolean overlayOpen() {
        return view != null;
    }

    public void onPlayerResume(boolean animate) {
        playing = true;
        refresh();
    }

    public void onPlayerPaused(boolean animate) {
        playing = false;
        refresh();
    }

    public void updateMiniMusicBubbleCover(Bitmap cover) {
        if (ctx.miniMusicBubble == null) {
            ctx.miniMusicBubble = LayoutInflater.from(ctx).inflate(R.layout.music_mini_bubble, null);
            ctx.addOverlay(ctx.miniMusicBubble, Gravity.TOP | Gravity.START);
        }
        GlideHelper.loadCircleBitmap(ctx, cover, ctx.miniMusicBubble.findViewById(R.id.mini_music_cover));
    }

    @Override
    public View onBind() {
        view = LayoutInflater.from(ctx).inflate(R.layout.media_session_layout, null);
        refresh();
        return view;
    }

    @Override
    public void onUnbind() {
        ((SongVisualizer) view.findViewById(R.id.visualizer)).release();
        view = null;
    }

    @Override
    public void onDestroy() {
        sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
        // 对每个会话按已销毁处理：取消回调并关闭显示
        for (MediaCallback callback : new ArrayList<>(callbackMap.values())) {
            callback.onSessionDestroyed();
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onExpand() {
        expanded = true;
        refresh();
    }

    @Override
    public void onCollapse() {
        expanded = false;
        refresh();
    }

    @Override
    public String[] permissionsRequired() {
        return new String[0];
    }

    @Override
    public ArrayList<SettingStruct> getSettings() {
        return null;
    }
}
