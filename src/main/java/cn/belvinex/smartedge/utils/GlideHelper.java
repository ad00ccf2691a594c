/*
 * Loads in-memory Bitmaps into ImageViews through Glide, using two shared RequestOptions presets.
 * Both presets turn off the disk cache but keep the memory cache. The low-memory preset also
 * prefers RGB_565 and AT_LEAST downsampling. Each loader returns silently if any argument is null.
 * Loaders that add per-call settings first clone a preset, so the shared static presets stay
 * unchanged between calls. Loads are tied to the lifecycle of the Context passed to Glide.with.
 */
package cn.belvinex.smartedge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;

public class GlideHelper {
    // 高质量图片加载配置，禁用磁盘缓存，使用内存缓存
    private static final RequestOptions HIGH_QUALITY_OPTIONS = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(false);
        
    // 低内存消耗加载配置，禁用磁盘缓存，使用内存缓存
    private static final RequestOptions LOW_MEMORY_OPTIONS = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(false)
        .format(DecodeFormat.PREFER_RGB_565)
        .downsample(DownsampleStrategy.AT_LEAST);

    /**
     * 加载 Bitmap 图片到 ImageView
     * 
     * @param context 上下文
     * @param bitmap 要加载的 Bitmap
     * @param imageView 目标 ImageView
     */
    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        // A null context, bitmap or view makes the call a silent no-op, with no load and no error.
        if (context == null || bitmap == null || imageView == null) {
            return;
        }
        
        Glide.with(context)
            .load(bitmap)
            .apply(HIGH_QUALITY_OPTIONS)
            .into(imageView);
    }
    
    /**
     * 加载圆形 Bitmap 图片
     * 
     * @param context 上下文
     * @param bitmap 要加载的 Bitmap
     * @param shapeableImageView 目标 ShapeableImageView
     */
    public static void loadCircleBitmap(Context context, Bitmap bitmap, ShapeableImageView shapeableImageView) {
        // Only center-cropping is requested here; any round shape has to come from the
        // ShapeableImageView's own shape settings.
        if (context == null || bitmap == null || shapeableImageView == null) {
            return;
        }
        
        // clone() matters here: calling centerCrop on HIGH_QUALITY_OPTIONS itself would add
        // cropping to every later loadBitmap call.
        Glide.with(context)
            .load(bitmap)
            .apply(HIGH_QUALITY_OPTIONS
                .clone()
                .centerCrop())
            .into(shapeableImageView);
    }
    
    /**
     * 加载指定尺寸的 Bitmap 图片，用于控制内存使用
     * 
     * @param context 上下文
     * @param bitmap 要加载的 Bitmap
     * @param imageView 目标 ImageView
     * @param width 目标宽度
     * @param height 目标高度
     */
    public static void loadScaledBitmap(Context context, Bitmap bitmap, ImageView imageView, int width, int height) {
        if (context == null || bitmap == null || imageView == null) {
            return;
        }
        
        // override fixes the decode size at width by height. Together with the preset's AT_LEAST
        // downsampling and RGB_565, the decoded bitmap stays near that size.
        Glide.with(context)
            .load(bitmap)
            .apply(LOW_MEMORY_OPTIONS
                .clone()
                .override(width, height))
            .into(imageView);
    }

    /**
     * 加载 Bitmap 并优化内存使用
     * 
     * @param context 上下文
     * @param bitmap 要加载的 Bitmap
     * @param imageView 目标 ImageView
     * @param maxDimension 目标宽高
     */
    public static void loadOptimizedBitmap(Context context, Bitmap bitmap, ImageView imageView, int maxDimension) {
        // Same null guard as the other loaders, so a missing view or bitmap never reaches the
        // custom target.
        if (context == null || bitmap == null || imageView == null) {
            return;
        }
        
        // asBitmap with a CustomTarget hands the result to this code instead of binding the
        // request to the ImageView. override(maxDimension, maxDimension) bounds both sides by one
        // value, for example 512 by 512.
        Glide.with(context)
            .asBitmap()
            .load(bitmap)
            .apply(LOW_MEMORY_OPTIONS
                .clone()
                .override(maxDimension, maxDimension)
                .format(DecodeFormat.PREFER_RGB_565))
            .into(new CustomTarget<Bitmap>() {
                // Called once Glide has a decoded bitmap ready.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The view is set by hand because the target is not a view target.
                    imageView.setImageBitmap(resource);
                }

                // Called when Glide clears or releases the resource.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // The view is switched to the placeholder, which can be null, so it stops
                    // holding the released bitmap.
                    imageView.setImageDrawable(placeholder);
                }
            });
    }
    
    /**
     * 低内存消耗模式加载，适合处理大量图片或低内存环境
     */
    public static void loadLowMemoryBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        // Same null guard; nothing is loaded if any argument is missing.
        if (context == null || bitmap == null || imageView == null) {
            return;
        }
        
        // CENTER_INSIDE replaces the preset's AT_LEAST downsampling for this call. JPEG at quality
        // 75 sets how Glide encodes the transformed bitmap.
        Glide.with(context)
            .load(bitmap)
            .apply(LOW_MEMORY_OPTIONS
                .clone()
                .format(DecodeFormat.PREFER_RGB_565)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(75))
            .into(imageView);
    }

    /**
     * 清除 ImageView 上的图片资源
     */
    public static void clear(Context context, ImageView imageView) {
        // When either argument is null, nothing is cleared.
        if (context != null && imageView != null) {
            // Cancels any pending load for the view and releases the resource Glide gave it.
            Glide.with(context).clear(imageView);
        }
    }
    
    /**
     * 获取 Glide RequestManager 实例
     */
    public static RequestManager getRequestManager(Context context) {
        // Returns null for a null context, so callers must check the result before use.
        return context != null ? Glide.with(context) : null;
    }
    
    /**
     * 判断两个 Bitmap 是否相同（使用哈希比较）
     */
    public static boolean isSameBitmap(Bitmap b1, Bitmap b2) {
        // Two bitmaps count as the same when both are non-null and their width, height and
        // hashCode() all match. The pixel data is not compared, and two nulls give false.
        return b1 != null && b2 != null &&
               b1.getWidth() == b2.getWidth() &&
               b1.getHeight() == b2.getHeight() &&
               b1.hashCode() == b2.hashCode();
    }
}
