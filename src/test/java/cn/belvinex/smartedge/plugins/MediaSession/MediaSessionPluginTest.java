/*
 * Drives the media-session plugin through a Robolectric-shadowed MediaController and checks what
 * the overlay island shows. Before each test, connect() starts the overlay and takes its first
 * window as the island. play() then registers the controller with the shadowed
 * MediaSessionManager, and changeState() feeds playback states through the controller's callbacks.
 * Each helper idles the main looper so the plugin's posted work has run before any assertion reads
 * the views back through cover() and visualizer().
 */
package cn.belvinex.smartedge.plugins.MediaSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.services.Island;
import cn.belvinex.smartedge.services.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionPluginTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private OverlayService overlay;
    private View island;
    /**
     * The controller wraps a fresh session's token, but its metadata and state are set through its
     * shadow rather than the session.
     */
    private final MediaController controller =
            new MediaController(context, new MediaSession(context, "player").getSessionToken());

    @Before
    public void connect() {
        overlay = Island.connect();
        island = Island.windows(overlay).get(0);
        // The package name goes on the shadow before any test hands the controller to the session
        // manager.
        shadowOf(controller).setPackageName("com.example.player");
    }

    private static MediaMetadata song(String title, Bitmap art) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "周杰伦")
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, art).build();
    }

    /**
     * Position 0 and speed 1 are fixed; only the state code differs between calls.
     */
    private static PlaybackState state(int state) {
        return new PlaybackState.Builder().setState(state, 0, 1).build();
    }

    /**
     * Metadata and the playing state are set before addController, so the controller already
     * carries them when the session manager lists it.
     */
    private void play(MediaMetadata metadata) {
        shadowOf(controller).setMetadata(metadata);
        shadowOf(controller).setPlaybackState(state(PlaybackState.STATE_PLAYING));
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        Island.idle();
    }

    /**
     * The state is stored first so later getPlaybackState reads agree with what the callbacks
     * receive; null is passed through unchanged in the second test.
     */
    private void changeState(PlaybackState state) {
        shadowOf(controller).setPlaybackState(state);
        shadowOf(controller).executeOnPlaybackStateChanged(state);
        Island.idle();
    }

    /**
     * The casts expect the cover view to hold a BitmapDrawable.
     */
    private Bitmap cover() {
        return ((BitmapDrawable) ((ImageView) island.findViewById(R.id.cover)).getDrawable()).getBitmap();
    }

    private SongVisualizer visualizer() {
        return island.findViewById(R.id.visualizer);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void playingSongShowsWithVisualizerAndBubble() {
        // 800x600 art is expected at 500x375: 500/800 = 0.625 and 600 × 0.625 = 375, so the aspect
        // ratio is kept.
        play(song("晴天", Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        assertEquals(500, cover().getWidth());
        assertEquals(375, cover().getHeight());
        assertFalse(visualizer().paused);
        assertTrue(Island.windows(overlay).contains(overlay.miniMusicBubble));
        Island.measure(overlay.miniMusicBubble);
        assertEquals(overlay.dpToInt(40), overlay.miniMusicBubble.getMeasuredWidth());
        assertEquals(overlay.dpToInt(40), overlay.miniMusicBubble.getMeasuredHeight());
        // The collapsed island does not show the title.
        assertFalse(Island.texts(island).contains("晴天"));

        // A long press expands the island, after which both title and artist are shown.
        Island.touch(island, true);
        assertTrue(Island.texts(island).containsAll(List.of("晴天", "周杰伦")));

        changeState(state(PlaybackState.STATE_PAUSED));
        assertTrue(visualizer().paused);

        // The new metadata with null art reaches the plugin through the state change that follows,
        // not through a metadata callback.
        shadowOf(controller).setMetadata(song("七里香", null));
        changeState(state(PlaybackState.STATE_PLAYING));
        assertTrue(Island.texts(island).contains("七里香"));
        assertFalse(visualizer().paused);
        // An ACTION_OUTSIDE touch collapses the island again, hiding the title.
        island.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(Island.texts(island).contains("七里香"));

        // Destroying the session removes the visualizer and the bubble, leaving only the island
        // window.
        shadowOf(controller).executeOnSessionDestroyed();
        Island.idle();
        assertNull(visualizer());
        assertNull(overlay.miniMusicBubble);
        assertEquals(1, Island.windows(overlay).size());
    }

    @Test
    public void missingArtAndTitleGivePlaceholderAndNullStateCloses() {
        play(song(null, null));
        Bitmap placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.album_art);
        // sameAs compares dimensions, config and pixels, so the cover must be the decoded
        // placeholder.
        assertTrue(placeholder.sameAs(cover()));

        // A null playback state closes the player the same way a destroyed session does.
        changeState(null);
        assertNull(visualizer());
        assertEquals(1, Island.windows(overlay).size());
    }
}
