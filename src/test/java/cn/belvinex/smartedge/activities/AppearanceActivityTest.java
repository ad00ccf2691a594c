package cn.belvinex.smartedge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import cn.belvinex.smartedge.R;
import cn.belvinex.smartedge.services.Island;
import cn.belvinex.smartedge.services.OverlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppearanceActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    @Test
    public void appliedThemeIsSavedAndTakenByTheRunningIsland() {
        OverlayService service = Island.connect();
        assertEquals(3, service.plugins.size());
        assertEquals(1, Island.windows(service).size());

        AppearanceActivity activity = Robolectric.setupActivity(AppearanceActivity.class);
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertEquals(4, ((ViewGroup) activity.findViewById(1000).getParent()).getChildCount());
        assertTrue(((RadioButton) activity.findViewById(1000)).isChecked());
        activity.findViewById(1002).performClick();
        ViewGroup content = (ViewGroup) activity.findViewById(1000).getParent().getParent();
        Button apply = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals("应用", apply.getText().toString());
        apply.performClick();
        Island.idle();

        assertEquals(Color.parseColor("#87CEEB"), preferences.getInt("color", 0));
        assertEquals(Color.YELLOW, preferences.getInt("text_color", 0));
        assertEquals(Color.YELLOW, service.textColor);
    }

    @Test
    public void savedThemeIsCheckedWhenOpened() {
        preferences.edit().putInt("color", Color.YELLOW).putInt("text_color", Color.BLUE).commit();
        AppearanceActivity activity = Robolectric.setupActivity(AppearanceActivity.class);
        assertTrue(((RadioButton) activity.findViewById(1003)).isChecked());
    }
}
