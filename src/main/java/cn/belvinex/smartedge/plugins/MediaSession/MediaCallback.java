/*
 * Follows one media controller's session and mirrors it in the plugin's music overlay and mini
 * bubble. The constructor reads the current state and metadata and draws once. After that,
 * onPlaybackStateChanged decides whether a change is a play/pause toggle of the same title or a
 * new track, and updates the cached metadata and isPlaying before calling updateView. updateView
 * picks a cover, shrinks it, and pushes title, artist and cover to the plugin. The plugin's
 * mCurrent and callbackMap are shared with this class and cleared when the session is destroyed.
 */
package cn.belvinex.smartedge.plugins.MediaSession;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.utils.CallBack;

public class MediaCallback extends MediaController.Callback {
    /**
     * Controller this callback is registered on; its package name is the key in the plugin's
     * callbackMap and is compared against plugin.mCurrent.
     */
    private final MediaController mCurrent;
    private final MediaSessionPlugin plugin;
    /**
     * Metadata cached when a new track is accepted; updateView reads cover, title and artist from
     * this field, not from the controller.
     */
    private MediaMetadata mediaMetadata;
    private boolean isPlaying = true;

    public MediaCallback(MediaController mediaController, MediaSessionPlugin plugin) {
        this.mCurrent = mediaController;
        this.plugin = plugin;

        try {
            Log.e("MediaCallback", MediaCallback.class.getName() + " MediaCallback()");
            // getPlaybackState() can return null; the resulting exception is swallowed below,
            // leaving mediaMetadata null and skipping the first draw.
            this.isPlaying = mCurrent.getPlaybackState().getState() == PlaybackState.STATE_PLAYING;
            this.mediaMetadata = mCurrent.getMetadata();
            updateView();
        } catch (Exception ignored) {
        }
    }

    private void updateView() {
        Log.e("whc", MediaCallback.class.getName()+" updateView()");
        // Only the controller's live metadata is checked for null here; everything read afterwards
        // comes from the cached mediaMetadata.
        if (mCurrent.getMetadata() == null) return;

        Log.e("whc", MediaCallback.class.getName()+" updateView()22");

        // 先尝试获取专辑封面，依次尝试多个字段
        Bitmap b = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        // Bitmap keys are tried in order album art, art, display icon, and the first non-null one
        // wins.
        if (b == null) {
            b = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            Log.e("whc", MediaCallback.class.getName()+" b==null");
            if (b == null) {
                b = mediaMetadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                Log.e("whc", MediaCallback.class.getName()+" b==null2");
                if (b == null) {
                    Log.e("whc", MediaCallback.class.getName()+" 所有Bitmap键都为null");
                }
            }
        }

        // 如果依然无法获取Bitmap，则尝试从URI获取
        if (b == null) {
            String artUri = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ART_URI);
            Log.e("whc", MediaCallback.class.getName()+" artUri=>"+artUri);
            if (artUri == null) {
                artUri = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
                Log.e("whc", MediaCallback.class.getName()+" artUri2=>"+artUri);
            }
            if (artUri == null) {
                artUri = mediaMetadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI);
                Log.e("whc", MediaCallback.class.getName()+" artUri3=>"+artUri);
            }

            // 仅支持从content://类型的URI加载图片
            if (artUri != null && artUri.startsWith("content://")) {
                try {
                    b = MediaStore.Images.Media.getBitmap(
                        plugin.ctx.getContentResolver(), Uri.parse(artUri));
                    Log.e("whc", "通过ContentResolver加载URI指向的图片");
                } catch (Exception e) {
                    Log.e("whc", "从URI加载图片失败: " + e.getMessage());
                }
            }
        }

        // 如果仍然无法获取专辑封面，使用默认图标
        if (b == null) {
            b = BitmapFactory.decodeResource(plugin.ctx.getResources(), R.drawable.album_art);
            Log.d("MediaCallback", "使用默认音乐图标");
        }
        Log.e("whc", MediaCallback.class.getName()+" updateView()33");
        // 获取音乐信息
        String title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

        // Example: a 1000x600 cover becomes 500x300 before it is queued and reused for the mini
        // bubble.
        Bitmap optimizedBitmap =getOptimizedBitmap(b);
        // 创建UpdateQueueStruct并加入更新队列
       plugin.queueUpdate(new UpdateQueueStruct(artist, title,optimizedBitmap));

        // 显示"迷你音乐气泡"
        plugin.openOverlay(mCurrent.getPackageName());
        // Makes this controller the plugin's current one, which later state changes compare
        // package names against.
        plugin.mCurrent = mCurrent;

        // 设置播放状态
        if (isPlaying) {
            // false is passed on this path, while same-track toggles in onPlaybackStateChanged
            // pass true.
            plugin.onPlayerResume(false);
        } else {
            plugin.onPlayerPaused(false);
        }
        // 使用优化后的小尺寸Bitmap设置小音乐气泡的封面图
            plugin.updateMiniMusicBubbleCover(optimizedBitmap);
    }
    /**
     * Shrinks the bitmap so neither side exceeds 500 pixels, keeping aspect ratio; null returns
     * null, and images already within bounds are returned unchanged.
     */
    private Bitmap getOptimizedBitmap(Bitmap input) {
        if (input == null) {
            return null;
        }

        // 设定最大尺寸（像素）
        final int MAX_SIZE = 500;

        // 如果图片已经足够小，直接返回
        if (input.getWidth() <= MAX_SIZE && input.getHeight() <= MAX_SIZE) {
            return input;
        }

        try {
            // 计算缩放比例，保持纵横比
            float scaleW = MAX_SIZE / (float) input.getWidth();
            float scaleH = MAX_SIZE / (float) input.getHeight();
            // The smaller factor fits the longer side: for 1000x600, scaleW is 0.5 and scaleH
            // about 0.83, so 0.5 gives 500x300.
            float scale = Math.min(scaleW, scaleH);

            int width = Math.round(input.getWidth() * scale);
            int height = Math.round(input.getHeight() * scale);

            // 创建缩放后的Bitmap
            Bitmap scaled = Bitmap.createScaledBitmap(input, width, height, true);

            // 如果没有变化，返回原图
            return scaled != input ? scaled : input;
        } catch (Exception e) {
            Log.e("MediaCallback", "优化Bitmap失败: " + e.getMessage());
            return input;
        }
    }
    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        Log.e("MediaCallback", MediaCallback.class.getName()+" onPlaybackStateChanged()");
        // 播放状态发生变化
        try{
            // A missing state or metadata is treated as the player having closed, so the mini
            // bubble and the overlay are both removed.
            if (state == null || mCurrent.getMetadata()==null) {
                Log.d("MediaCallback", "音乐应用PlaybackState或MetaData为空，可能已关闭");
                if (plugin.ctx != null) {
                    Log.d("MediaCallback", "媒体会话不活跃，移除小音乐圆形横幅");
                    plugin.ctx.removeMiniMusicBubble();
                }
                // 媒体会话不活跃，关闭拓展窗口
                plugin.closeOverlay();
                return;
            }
            Log.e("MediaCallback", MediaCallback.class.getName()+"--------1");
            // The same track means the cached title is non-null, equals the new title, and the
            // overlay is open; in that case only the icon and isPlaying change, and the cached
            // metadata is kept.
            MediaMetadata metadata=mCurrent.getMetadata();

            // 更新播放状态
            boolean isPlayingNow = state.getState() == PlaybackState.STATE_PLAYING;

            // 检查是否是同一首歌 - 使用metadata中的标题进行比较
            if (mediaMetadata != null &&
                    mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE) != null &&
                    mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                            .equals(metadata.getString(MediaMetadata.METADATA_KEY_TITLE))
                    && plugin.overlayOpen()) {
                //是同一首音乐

                Log.e("MediaCallback", MediaCallback.class.getName()+"--------2");
                
                // 如果是当前应用，更新播放状态图标
                if (plugin.mCurrent != null && plugin.mCurrent.getPackageName().equals(mCurrent.getPackageName())) {
                    Log.e("MediaCallback", MediaCallback.class.getName()+"--------3");
                    if (isPlayingNow) {
                        plugin.onPlayerResume(true);
                    } else {

                        plugin.onPlayerPaused(true);
                    }
                }
                
                isPlaying = isPlayingNow;

                Log.e("MediaCallback", MediaCallback.class.getName()+"--------4");
                // Redrawing on resume uses the cached metadata, so the cover and text are those of
                // the state last accepted as a new track.
                if (isPlaying) {
                    // 如果正在播放，更新视图
                    updateView();
                }
                return;
            }

            isPlaying = isPlayingNow;

            // 如果是当前应用，更新播放状态图标
            if (plugin.mCurrent != null && plugin.mCurrent.getPackageName().equals(mCurrent.getPackageName())) {
                if (!isPlaying) {
                    plugin.onPlayerPaused(false);
                } else {
                    Log.e("whc", MediaCallback.class.getName()+" isPlaying=>"+isPlaying);
                    plugin.onPlayerResume(false);
                }
            }

            // 处理正在播放状态
            if (isPlaying) {
                // 更新视图，加载最新的歌曲信息
                this.mediaMetadata = metadata;
                // Metadata and plugin.mCurrent are replaced only while playing; a paused new track
                // leaves the old cache in place.
                plugin.mCurrent = mCurrent;

                // 如果当前有展开窗口，立即更新，否则先关闭再更新
                if (plugin.expanded) {
                    Log.e("whc", MediaCallback.class.getName()+" plugin.expanded----5");
                    // With the overlay expanded, the view is refreshed in place. Otherwise the
                    // overlay is closed first and updateView runs from the close callback, so the
                    // reopen in updateView comes after the close.
                    updateView();
                } else {
                    plugin.closeOverlay(new CallBack() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            Log.e("whc", MediaCallback.class.getName()+" onFinish----6");
                            updateView();
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("MediaCallback", MediaCallback.class.getName()+" -onPlaybackStateChanged -plugin.closeOverlay();");
            // Any exception during handling closes the overlay.
            plugin.closeOverlay();
        }

    }

    @Override
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
        // 会话已销毁，移除回调
        if (mCurrent != null) {
            mCurrent.unregisterCallback(this);
            // Unregistering stops further callbacks to this instance, and removing by package name
            // drops this session's entry from callbackMap.
            plugin.callbackMap.remove(mCurrent.getPackageName());
            plugin.mCurrent = null;
        }
        
        // 会话已销毁，关闭拓展窗口
        Log.e("MediaCallback", MediaCallback.class.getName()+" -onSessionDestroyed -plugin.closeOverlay();");
        plugin.closeOverlay();
    }
}
