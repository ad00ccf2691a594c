/*
 * Builds a color-theme picker at runtime inside the inflated layout. It finds a container in the
 * content view, clears or creates a vertical LinearLayout there, and fills it with a heading, one
 * radio button per background/text color pair and an apply button. The background color saved in
 * the package-named preferences preselects the matching button. Apply writes the chosen pair under
 * "color" and "text_color" and broadcasts both with an action of the package name plus
 * ".COLOR_CHANGED". Radio ids of 1000 plus the row index tie the build loop to the click handler.
 */
package cn.belvinex.smartedge.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.belvinex.smartedge.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class AppearanceActivity extends AppCompatActivity {

    /**
     * Each row is background then text color. The row index also selects the names entry and the
     * radio id, so names must keep the same length and order; row 0 is the default when nothing is
     * saved.
     */
    private static final int[][] COLOR_PAIRS = {
            { Color.BLACK, Color.WHITE },
            { Color.WHITE, Color.BLACK },
            { Color.parseColor("#87CEEB"), Color.YELLOW }, // 淡蓝背景
            { Color.YELLOW, Color.BLUE },
    };
    private RadioGroup radioGroup;

    private SharedPreferences sharedPreferences;

    @SuppressLint({ "SetTextI18n", "ResourceType" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appearence_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDefaultDisplayHomeAsUpEnabled(true);

        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // 找到内容区
        ViewGroup container = findViewById(android.R.id.content);

        // 找到真正的滚动内容区/内容LinearLayout
        ViewGroup scrollContent = findNestedScrollView(container);
        // Tries a nested scroll view first, then the first LinearLayout anywhere in the tree, and
        // last the content view's first child, which is assumed to be a ViewGroup.
        if (scrollContent == null)
            scrollContent = findFirstLinearLayout(container);
        if (scrollContent == null)
            scrollContent = (ViewGroup) container.getChildAt(0);

        // 查找原有的LinearLayout作为内容承载区
        ViewGroup originContainer = null;
        // Only the first direct LinearLayout child is reused, and its existing views are removed
        // before the picker is added.
        for (int i = 0; i < scrollContent.getChildCount(); i++) {
            View child = scrollContent.getChildAt(i);
            if (child instanceof LinearLayout) {
                originContainer = (ViewGroup) child;
                // 移除原有内容
                originContainer.removeAllViews();
                break;
            }
        }
        // 没找到的话就新建
        if (originContainer == null) {
            originContainer = new LinearLayout(this);
            ((LinearLayout) originContainer).setOrientation(LinearLayout.VERTICAL);
            scrollContent.addView(originContainer);
        }

        // 标题文本
        TextView tip = new TextView(this);
        tip.setText("选择颜色主题");
        tip.setTextSize(16);
        LinearLayout.LayoutParams tipLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLp.setMargins(0, 24, 0, 24);
        tip.setLayoutParams(tipLp);
        originContainer.addView(tip);

        radioGroup = new RadioGroup(this);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        originContainer.addView(radioGroup);

        // 恢复上次选择
        int savedColor = sharedPreferences.getInt("color", COLOR_PAIRS[0][0]);
        int checked = 0;
        for (int i = 0; i < COLOR_PAIRS.length; i++) {
            if (COLOR_PAIRS[i][0] == savedColor) {
                checked = i;
                break;
            }
        }

        String[] names = { "深色主题（黑色背景，白色文字）",
                "浅色主题（白色背景，黑色文字）",
                "蓝色主题（浅蓝色背景，黄色文字）",
                "黄色主题（黄色背景，蓝色文字）" };

        for (int i = 0; i < COLOR_PAIRS.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            // Four rows give ids 1000 to 1003, which the apply handler looks up with the same
            // offset.
            radioButton.setId(i + 1000);
            radioButton.setText(names[i]);
            radioGroup.addView(radioButton);

            // 色块视图
            View colorView = new View(this);
            colorView.setBackgroundColor(COLOR_PAIRS[i][0]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 80);
            lp.setMargins(80, 0, 0, 40);
            colorView.setLayoutParams(lp);

            if (i == checked) {
                radioButton.setChecked(true);
            }
        }

        // 应用按钮
        Button apply = new Button(this);
        apply.setBackgroundColor(getResources().getColor(R.color.ios_purple_primary));
        apply.setText("应用");
        apply.setTextColor(Color.WHITE);
        originContainer.addView(apply);

        apply.setOnClickListener(v -> {
            // Falls back to row 0 if no button is checked.
            int idx = 0;
            for (int i = 0; i < COLOR_PAIRS.length; i++) {
                if (((RadioButton) findViewById(1000 + i)).isChecked()) {
                    idx = i;
                    break;
                }
            }
            // Row 2, for example, yields a sky-blue background with yellow text.
            int bgColor = COLOR_PAIRS[idx][0];
            int textColor = COLOR_PAIRS[idx][1];

            // apply() saves asynchronously, so the broadcast below may be handled before the write
            // finishes.
            sharedPreferences.edit()
                    .putInt("color", bgColor)
                    .putInt("text_color", textColor)
                    .apply();

            Intent intent = new Intent(getPackageName() + ".COLOR_CHANGED");
            intent.putExtra("color", bgColor);
            intent.putExtra("text_color", textColor);
            sendBroadcast(intent);

            Snackbar.make(v, "颜色设置已应用", Snackbar.LENGTH_SHORT).show();
        });
    }

    // 递归查找 NestedScrollView
    private ViewGroup findNestedScrollView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Matches on the class's simple name containing the text, so any class whose name
            // includes it also counts; the search is depth-first in child order and stops at the
            // first match.
            if (child.getClass().getSimpleName().contains("NestedScrollView")) {
                return (ViewGroup) child;
            } else if (child instanceof ViewGroup) {
                ViewGroup ret = findNestedScrollView((ViewGroup) child);
                if (ret != null)
                    return ret;
            }
        }
        return null;
    }

    // 递归查找第一个 LinearLayout
    private ViewGroup findFirstLinearLayout(ViewGroup root) {
        // Depth-first in child order, so a LinearLayout nested early in the tree wins over a later
        // sibling nearer the root.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof LinearLayout) {
                return (ViewGroup) child;
            } else if (child instanceof ViewGroup) {
                ViewGroup ret = findFirstLinearLayout((ViewGroup) child);
                if (ret != null)
                    return ret;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen, and the item is still passed to the superclass, whose
        // result is returned.
        if (id == android.R.id.home) {
            // This will go back to the previous activity
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
