/*
 * Checks GlideHelper: loadBitmap must put a bitmap of the same size into an ImageView, and
 * isSameBitmap must accept the same instance while rejecting a bitmap of swapped dimensions.
 */
package cn.belvinex.smartedge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void loadBitmapPutsTheBitmapIntoTheImageView() throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ImageView imageView = new ImageView(context);
        // Fixed 40x30 layout params give the load a target size equal to the bitmap.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 30));

        GlideHelper.loadBitmap(context, bitmap, imageView);
        // The load finishes off the main thread, so the test polls up to 100 times, 50 ms apart
        // (about 5 s), idling the main looper each time so the result can be delivered.
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void isSameBitmapTellsTheSameBitmapFromAnotherSize() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        assertTrue(GlideHelper.isSameBitmap(bitmap, bitmap));
        // 30x40 against 40x30 has the same pixel count but a different shape, and must count as
        // different.
        assertFalse(GlideHelper.isSameBitmap(bitmap, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)));
    }
}
