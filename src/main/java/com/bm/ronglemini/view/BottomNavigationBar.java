/*
 * Builds, entirely in code, a horizontal bar of three equal-width tabs, each a vertical container
 * holding a tinted icon and a label taken from the icon and label arrays. Child views carry string
 * tags ("tab_i", "icon_i", "text_i"), and every later lookup goes through findViewWithTag with
 * those tags rather than through held references. Selection is tracked by selectedIndex and shown
 * only through colour: the selected tab's icon and text use selectedColor, the rest use
 * unselectedColor. Taps reach TabClickListener with the tab's index; the colour setters repaint
 * every tab, while setSelectedTab repaints only the old and the new positions.
 */
package com.bm.ronglemini.view;

import com.bm.ronglemini.R;

import app.listener.OnTabSelectedListener;

import app.listener.TabClickListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bm.ronglemini.R;

public class BottomNavigationBar extends LinearLayout {

    public OnTabSelectedListener tabListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int[] tabIcons = new int[]{R.drawable.ic_tab_home, R.drawable.ic_tab_local, R.drawable.ic_tab_me};
    public final String[] tabLabels = new String[]{"首页", "本地", "我的"};
    /**
     * Starts at 0, so the constructor's closing setSelectedTab(0) returns at once; tab 0 has
     * already been coloured as selected inside the construction loop.
     */
    public int selectedIndex = 0;
    public boolean tabsEnabled = true;

    // 可配置参数
    public String selectedColor = "#00D9D9";
    /**
     * These colour strings are fed to Color.parseColor, so they must be in #RRGGBB or #AARRGGBB
     * form or be a colour name that it accepts; a malformed string throws IllegalArgumentException
     * at the moment it is applied.
     */
    public String unselectedColor = "#A0A0A0";
    public int iconSize = 22;
    public int iconPadding = 2;
    public String rippleColor = "#40FFFFFF";
    public String barBackgroundColor = "#202124";
    public long clickDelay = 180;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化属性
        if (attrs != null) {
            // Attributes are read by index into the BottomNavigationBar styleable; getString
            // returns null for an attribute that is not set, which is why each string is followed
            // by a fallback to its default.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar);

            selectedColor = a.getString(4);
            if (selectedColor == null) selectedColor = "#00D9D9";

            unselectedColor = a.getString(5);
            if (unselectedColor == null) unselectedColor = "#A0A0A0";

            // Dimension attributes arrive already in pixels; only the fallback is converted from
            // dp. For example, 22 dp at density 2.75 is 60.5, which rounds to 61 px.
            iconSize = a.getDimensionPixelSize(3, dpToPx(22));
            iconPadding = a.getDimensionPixelSize(2, dpToPx(2));

            rippleColor = a.getString(1);
            if (rippleColor == null) rippleColor = "#40FFFFFF";

            barBackgroundColor = a.getString(0);
            if (barBackgroundColor == null) barBackgroundColor = "#202124";

            a.recycle();
        }

        // 初始化视图
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(barBackgroundColor));
        // A weight sum of 3, with each container at width 0 and weight 1, splits the bar's width
        // into three equal parts.
        setWeightSum(3);
        // 创建三个标签项
        for (int i = 0; i < 3; i++) {
            // 创建标签容器
            LinearLayout tabContainer = new LinearLayout(getContext());
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    0, // 宽度由weight决定
                    LayoutParams.MATCH_PARENT,
                    1.0f // weight
            );
            tabContainer.setLayoutParams(containerParams);
            tabContainer.setOrientation(VERTICAL);
            tabContainer.setGravity(Gravity.CENTER);
            // These tags double as lookup keys: setSelectedTab, setIconSize and applyTabColors
            // find children only through these exact strings.
            tabContainer.setTag("tab_" + i);

            // 创建图标
            ImageView icon = new ImageView(getContext());
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            icon.setLayoutParams(iconParams);
            icon.setImageResource(tabIcons[i]);
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            icon.setColorFilter(Color.parseColor(i == selectedIndex ? selectedColor : unselectedColor));
            icon.setTag("icon_" + i);

            // 创建文本
            TextView label = new TextView(getContext());
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            label.setLayoutParams(labelParams);
            label.setText(tabLabels[i]);
            label.setTextSize(10);
            label.setTextColor(Color.parseColor(i == selectedIndex ? selectedColor : unselectedColor));
            label.setTag("text_" + i);

            // 添加图标和文本到容器
            tabContainer.addView(icon);
            tabContainer.addView(label);

            // 应用波纹效果
            RippleDrawable rippleDrawable = new RippleDrawable(
                    ColorStateList.valueOf(Color.parseColor(rippleColor)),
                    null, // 内容层
                    null  // 掩码层
            );
            // With both the content and the mask null, the ripple is unbounded, so its effect is
            // not clipped to the tab's rectangle.
            tabContainer.setBackground(rippleDrawable);

            // 设置点击事件
            tabContainer.setOnClickListener(new TabClickListener(this, i));

            // 添加容器到主视图
            addView(tabContainer);
        }

        // 初始化选中状态
        setSelectedTab(0);
    }

    /**
     * Rounds to the nearest pixel, unlike the truncating version in BottomPlayerView: 2 dp at
     * density 2.75 gives 5.5, which rounds to 6.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * 更新权重和
     */
    public final void updateWeightSum() {
        // 计算可见标签项的数量
        int visibleCount = 0;
        // Counts every child that is not GONE, so INVISIBLE tabs still take their share of the
        // width. With three children and one of them GONE, the sum becomes 2; the floor of 1 keeps
        // it positive when every child is gone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                visibleCount++;
            }
        }

        // 设置权重和（至少为1）
        setWeightSum(Math.max(1, visibleCount));
        requestLayout();
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public void setBackgroundColor(String color) {
        barBackgroundColor = color;
        setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Acts only when a child exists at index 3; the constructor itself adds children 0 to 2.
     */
    public void setCatFoodVisible(boolean visible) {
        if (3 < getChildCount()) {
            LinearLayout catFoodView = (LinearLayout) getChildAt(3);
            if (catFoodView != null) {
                if (visible) {
                    if (catFoodView.getVisibility() != View.VISIBLE) {
                        catFoodView.setVisibility(View.VISIBLE);
                        updateWeightSum();
                    }
                } else {
                    if (catFoodView.getVisibility() != View.GONE) {
                        // 如果当前选中的是被隐藏的标签，重置为第一个标签
                        if (selectedIndex == 3) {
                            // Moving the selection off this tab before hiding it keeps
                            // selectedIndex pointing at a tab that is still shown.
                            setSelectedTab(0);
                        }
                        catFoodView.setVisibility(View.GONE);
                        updateWeightSum();
                    }
                }
            }
        }
    }

    public void setClickDelay(long delay) {
        clickDelay = delay;
    }

    public void setIconPadding(int padding) {
        // Takes a value in dp and stores pixels; for example, 2 dp at density 3 becomes 6 px.
        this.iconPadding = dpToPx(padding);
        invalidate();
    }

    public void setIconSize(int size) {
        this.iconSize = dpToPx(size);
        // Loops over child indices but finds icons by tag, so the null check skips any index that
        // has no "icon_i" view. New LayoutParams replace the old ones, which resets any margins
        // the icon had.
        for (int i = 0; i < getChildCount(); i++) {
            View icon = findViewWithTag("icon_" + i);
            if (icon != null) {
                icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            }
        }
        invalidate();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    public void setRippleColor(String color) {
        this.rippleColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            // Builds a separate unbounded ripple for each child, in the same form the constructor
            // uses. A bad colour string throws in Color.parseColor on the first pass, before any
            // child has been changed.
            getChildAt(i).setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor(color)), null, null));
        }
        invalidate();
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
        applyTabColors();
        invalidate();
    }

    public void setSelectedTab(int position) {
        // Returning early for the current index avoids a needless repaint. There is no range
        // check: an out-of-range position finds no tagged views, so nothing turns selected, yet
        // selectedIndex still takes that value.
        if (position == selectedIndex) return;

        // 取消之前的选择
        ImageView oldIcon = findViewWithTag("icon_" + selectedIndex);
        TextView oldText = findViewWithTag("text_" + selectedIndex);
        if (oldIcon != null) {
            oldIcon.setColorFilter(Color.parseColor(unselectedColor));
        }
        if (oldText != null) {
            oldText.setTextColor(Color.parseColor(unselectedColor));
        }

        // 设置新的选择
        ImageView newIcon = findViewWithTag("icon_" + position);
        TextView newText = findViewWithTag("text_" + position);
        if (newIcon != null) {
            newIcon.setColorFilter(Color.parseColor(selectedColor));
        }
        if (newText != null) {
            newText.setTextColor(Color.parseColor(selectedColor));
        }

        // Assigned last so that the lookups above still use the previous index when finding the
        // old tab.
        selectedIndex = position;
    }

    public void setUnselectedColor(String color) {
        this.unselectedColor = color;
        applyTabColors();
        invalidate();
    }

    /** Recolours each tab's icon and text with the current colours, the selected one apart. */
    private void applyTabColors() {
        // Relies on child index i matching the tag suffix i, which holds for the three tabs built
        // in the constructor.
        for (int i = 0; i < getChildCount(); i++) {
            int color = Color.parseColor(i == selectedIndex ? selectedColor : unselectedColor);
            ImageView icon = findViewWithTag("icon_" + i);
            TextView text = findViewWithTag("text_" + i);
            if (icon != null) {
                icon.setColorFilter(color);
            }
            if (text != null) {
                text.setTextColor(color);
            }
        }
    }
}
