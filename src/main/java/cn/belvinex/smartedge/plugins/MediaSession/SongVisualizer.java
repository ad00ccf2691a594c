/*
 * Draws eight vertical bars from random values, an animation that reads no audio. A Handler loop
 * refills a 128-byte buffer every 100 ms and invalidates the view while paused is false, and
 * onDraw samples eight of those bytes. startAnimation and stopAnimation toggle paused and
 * isAnimationRunning so only one loop is queued. release also clears the buffer. The view starts
 * paused until setActive(true) or startAnimation is called.
 */
package cn.belvinex.smartedge.plugins.MediaSession;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Random;

/**
 * 歌曲动态效果条。
 */
public class SongVisualizer extends View {
    private static final String TAG = "SongVisualizer";
    private final Paint paint = new Paint();
    private byte[] bytes;
    public boolean paused; // 表示动画是否处于暂停状态
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the view.
     */
    private Handler animationHandler = new Handler(); // 用于控制动画循环
    private Random random = new Random(); // 用于生成随机数据
    private boolean isAnimationRunning = false; // 标记动画是否正在运行

    // 动画循环执行的Runnable
    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // When paused, the loop stops reposting and clears isAnimationRunning so a later
            // startAnimation can post it again.
            if (!paused) { // 只要不是暂停状态，就继续动画
                updateSimulatedData();
                invalidate(); // 请求重绘
                animationHandler.postDelayed(this, 100); // 每100毫秒更新一次
            } else {
                // 如果暂停了，也把isAnimationRunning设为false
                isAnimationRunning = false;
                Log.d(TAG, "Animation paused in Runnable and isAnimationRunning set to false");
            }
        }
    };

    // 生成模拟的随机音频数据
    private void updateSimulatedData() {
        if (bytes == null) {
            bytes = new byte[128]; // 创建一个足够大的数组来存储模拟数据
        }

        // 为每个字节生成-100到99之间的随机值
        for (int i = 0; i < bytes.length; i++) {
            // nextInt(200) gives 0 to 199, shifted to -100..99, which fits a byte without
            // wrapping.
            bytes[i] = (byte) (random.nextInt(200) - 100);
        }
    }

    public SongVisualizer(Context context) {
        super(context);
        init();
    }

    public SongVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SongVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置是否活跃状态(供外部调用)
     * @param active true表示活跃，false表示非活跃
     */
    public void setActive(boolean active) {
        Log.d(TAG, "setActive: " + active);
        if (active) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * 设置播放器ID
     * @param sessionID 音频会话ID
     */
    public void setPlayerId(int sessionID) {
        // sessionID is only logged; the call just restarts the loop.
        Log.d(TAG, "setPlayerId with sessionID: " + sessionID);
        // sessionID未被使用，这里只重置动画
        stopAnimation();
        isAnimationRunning = false;
        startAnimation();
    }

    /**
     * 开始动画 - 关键的动画控制方法
     */
    public void startAnimation() {
        // paused is cleared even when a loop is already running; otherwise any pending Runnable is
        // removed before posting, so only one copy stays queued.
        Log.d(TAG, "startAnimation called, paused: " + paused + ", isAnimationRunning: " + isAnimationRunning);

        // 取消所有暂停状态
        paused = false;

        // 只有当动画没有在运行时才启动
        if (!isAnimationRunning) {
            // 清除所有待执行的动画回调，防止多个动画同时运行
            animationHandler.removeCallbacks(animationRunnable);

            // 启动动画
            animationHandler.post(animationRunnable);

            // 标记动画确实已经开始
            isAnimationRunning = true;
            Log.d(TAG, "Animation ACTUALLY started! 动画确实开始了!");
        } else {
            Log.d(TAG, "Animation NOT started because isAnimationRunning is already true");
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        Log.d(TAG, "stopAnimation called");
        paused = true;
        isAnimationRunning = false; // 确保标记为未运行

        // 移除动画回调
        animationHandler.removeCallbacks(animationRunnable);

        Log.d(TAG, "Animation stopped");
    }

    /**
     * 释放资源
     */
    public void release() {
        Log.d(TAG, "release called");
        stopAnimation();
        // With bytes null, onDraw draws nothing until updateSimulatedData allocates a fresh
        // 128-byte array.
        bytes = null;
        invalidate();
    }

    private void init() {
        setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 默认设置为暂停状态，等待外部调用setActive启动
        paused = true;
        isAnimationRunning = false;
        Log.d(TAG, "Initialized");
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes != null) {
            float barWidth = getWidth() / 8f;
            // With 128 bytes, divisions is 16, so the bars read indices 0, 16, ..., 112.
            float divisions = (float) bytes.length / 8f;
            paint.setStrokeWidth(barWidth - 4);

            for (int i = 0; i < 8f; i++) {
                int bytePosition = (int) Math.ceil(i * divisions);
                float barX = i * barWidth + barWidth / 2;
                if (bytes[bytePosition] != 0) {
                    int barHeight = -128 + Math.abs(bytes[bytePosition]);
                    if (barHeight != 0) {
                        // (byte)(abs+128) wraps to abs-128, so the height is about (H-20)*abs/128.
                        // For H of 120 and abs of 64, -64*100/128 is -50, giving barHeight 50 and
                        // downY (140-50)/2 = 45.
                        barHeight = (getHeight() - 20) + (byte) (Math.abs(bytes[bytePosition]) + 128) * (getHeight() - 20) / 128;
                        float downY = ((float) (getHeight() + 20) - barHeight) / 2;
                        canvas.drawLine(barX, downY, barX, barHeight, paint);
                    } else {
                        canvas.drawLine(barX, (float) getHeight() / 2, barX, getHeight() / 2f, paint);
                    }
                } else {
                    // A zero byte draws a zero-length line at mid height, which the round cap
                    // shows as a dot.
                    canvas.drawLine(barX, (float) getHeight() / 2, barX, getHeight() / 2f, paint);
                }
            }
            super.onDraw(canvas);
        }
    }
}
