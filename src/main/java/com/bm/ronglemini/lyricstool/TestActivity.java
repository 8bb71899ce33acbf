package com.bm.ronglemini.lyricstool;

import app.playlist2.ActionClickListener2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Test screen with a numeric ID field, a fetch button, a hidden progress bar and status text. The
 * fetch itself is done by ActionClickListener2.
 */
public final class TestActivity extends AppCompatActivity {

    public static final int NONE;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // Padding and the Space heights below are raw pixels, not dp.
        container.setPadding(24, 24, 24, 24);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        TextView titleView = new TextView(this);
        titleView.setText("Kuwo 歌词获取测试");
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        EditText inputField = new EditText(this);
        inputField.setHint("请输入歌曲ID，如：70420388");
        // A number input type limits the keyboard to digits.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputField.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        Button fetchButton = new Button(this);
        fetchButton.setText("开始获取歌词");
        fetchButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        TextView statusView = new TextView(this);
        statusView.setText("等待操作...");

        ProgressBar progressBar = new ProgressBar(this);
        // Hidden until a fetch starts. The click listener receives it so it can show it.
        progressBar.setVisibility(View.GONE);

        container.addView(titleView);
        Space spaceAfterTitle = new Space(this);
        // Zero-width Spaces add fixed vertical gaps. The order of addView calls sets the
        // top-to-bottom order.
        spaceAfterTitle.setLayoutParams(new LinearLayout.LayoutParams(0, 24));
        container.addView(spaceAfterTitle);
        container.addView(inputField);
        Space spaceAfterInput = new Space(this);
        spaceAfterInput.setLayoutParams(new LinearLayout.LayoutParams(0, 16));
        container.addView(spaceAfterInput);
        container.addView(fetchButton);
        Space spaceAfterButton = new Space(this);
        spaceAfterButton.setLayoutParams(new LinearLayout.LayoutParams(0, 16));
        container.addView(spaceAfterButton);
        container.addView(progressBar);
        Space spaceAfterProgress = new Space(this);
        spaceAfterProgress.setLayoutParams(new LinearLayout.LayoutParams(0, 8));
        container.addView(spaceAfterProgress);
        container.addView(statusView);

        setContentView(container);

        fetchButton.setOnClickListener(new ActionClickListener2(inputField, this, progressBar, statusView, 2));
    }
}
