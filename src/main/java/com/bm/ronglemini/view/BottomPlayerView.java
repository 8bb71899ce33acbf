/*
 * Compact player bar drawn as a MaterialCardView with rounded top corners and square bottom
 * corners. A single RelativeLayout inside it holds a cover thumbnail at the start, title and
 * artist text in the middle, and previous, play/pause and next buttons at the end, all built in
 * code with sizes converted from dp. Each clickable part gets a ControlClickListener that carries
 * this view and a code: 0 for the content area as a whole, 1 for next, 2 for play/pause and 3 for
 * previous. The playState field picks which play/pause image is shown, and the public setters
 * restyle the views already built, without rebuilding the layout.
 */
package com.bm.ronglemini.view;

import com.bm.ronglemini.R;


import app.player.ImageLoader;

import app.listener.OnControlClickListener;

import app.listener.ControlClickListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bm.ronglemini.R;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.card.MaterialCardView;

public class BottomPlayerView extends MaterialCardView {

    public final ImageView playPauseButton;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final TextView titleView;
    public final TextView artistView;
    public final LinearLayout textContainer;
    public final MaterialCardView coverCard;
    public final ImageView coverImage;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The colour fields hold resolved ARGB ints. The constructor reads XML attributes over these
     * defaults, and the setters keep the fields in step with what is on screen.
     */
    public int iconTint = Color.WHITE;
    public int rippleColor;
    public int titleColor = Color.WHITE;
    public int artistColor = Color.WHITE;
    public int cardColor = Color.parseColor("#202124");
    public int coverCardColor = Color.parseColor("#161617");
    /**
     * Only the value 1 shows the pause image; any other value shows the play image.
     */
    public int playState = 0;
    public OnControlClickListener controlClickListener;
    public boolean enabled = true;

    public BottomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 设置默认值
        int previousRes = R.drawable.ic_mini_previous;
        int playPauseRes = R.drawable.ic_mini_play;
        int nextRes = R.drawable.ic_mini_next;
        // These defaults only survive when attrs is null. With attrs present, getString below
        // replaces them and may return null, which is why the text is checked again when it is
        // set.
        String title = context.getString(R.string.default_title);
        String artist = context.getString(R.string.default_artist);
        this.rippleColor = Color.parseColor("#30F5F5F5");
        int coverImageRes;
        // 初始化属性
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomPlayerView);

            // The indices refer to the BottomPlayerView styleable; getColor falls back to the
            // field's current value when an attribute is absent.
            iconTint = a.getColor(6, iconTint);
            rippleColor = a.getColor(2, this.rippleColor);
            titleColor = a.getColor(8, titleColor);
            artistColor = a.getColor(1, artistColor);
            cardColor = a.getColor(3, cardColor);
            coverCardColor = a.getColor(4, coverCardColor);

            // A value of 0 means no cover resource was given, and the image is then left empty.
            coverImageRes = a.getResourceId(5, 0);
            title = a.getString(7);
            artist = a.getString(0);

            a.recycle();
        } else {
            coverImageRes = 0;
        }

        // 初始化控件
        coverImage = new ImageView(getContext());
        coverImage.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // CENTER_CROP scales the image to fill the 35 dp cover card and trims what overflows,
        // instead of leaving bars at the edges.
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (coverImageRes != 0) {
            coverImage.setImageResource(coverImageRes);
        }

        // 创建标题文本
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleView.setLayoutParams(titleParams);
        titleView.setText(title != null ? title : context.getString(R.string.default_title));
        titleView.setTextSize(13);
        titleView.setTextColor(titleColor);
        titleView.setSingleLine(true);
        // Single line with an end ellipsis, so a long title is cut off with an ellipsis instead of
        // wrapping.
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        // 创建艺术家文本
        artistView = new TextView(getContext());
        LinearLayout.LayoutParams artistParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        artistParams.topMargin = dpToPx(2);
        artistView.setLayoutParams(artistParams);
        artistView.setText(artist != null ? artist : context.getString(R.string.default_artist));
        artistView.setTextSize(10);
        artistView.setTextColor(artistColor);
        artistView.setSingleLine(true);
        artistView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        // 设置卡片样式
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(50)
        ));
        // Goes to this class's override below, which stores cardColor and passes a ColorStateList
        // on to the card.
        setCardBackgroundColor(cardColor);
        setStrokeWidth(0);
        setCardElevation(0);
        // 直接设置不同圆角大小：顶部圆角，底部直角
        CornerTreatment rounded = new RoundedCornerTreatment();
        // Corner sizes are in pixels: 15 dp at density 2.75 truncates from 41.25 to 41 px. The
        // bottom corners have size 0, so they stay square even with a rounded treatment.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(rounded).setTopLeftCornerSize(dpToPx(15))
                .setTopRightCorner(rounded).setTopRightCornerSize(dpToPx(15))
                .setBottomRightCorner(rounded).setBottomRightCornerSize(dpToPx(0))
                .setBottomLeftCorner(rounded).setBottomLeftCornerSize(dpToPx(0))
                .setAllEdges(new EdgeTreatment())
                .build();
        setShapeAppearanceModel(shapeAppearanceModel);
        // 创建内容容器
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // Read after setShapeAppearanceModel, so the mask gets the same top-rounded outline as the
        // card.
        ShapeAppearanceModel shapeAppearanceModel1 = getShapeAppearanceModel();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel1);
        // A ripple mask uses only its alpha, so opaque white marks the whole shape as the area
        // where the ripple may draw, which clips it to the rounded corners.
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        // 波纹效果
        RippleDrawable rippleDrawable = new RippleDrawable(
                ColorStateList.valueOf(this.rippleColor),
                null,
                materialShapeDrawable
        );
        // Set as a foreground, the ripple draws over the cover and the text instead of behind
        // them.
        contentLayout.setForeground(rippleDrawable);

        // 设置封面卡片样式
        coverCard = new MaterialCardView(getContext(), null);
        // Generated ids are needed because the RelativeLayout rules below refer to sibling views
        // by id.
        coverCard.setId(View.generateViewId());
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                dpToPx(35),
                dpToPx(35)
        );
        coverParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        coverParams.addRule(RelativeLayout.CENTER_VERTICAL);
        coverParams.leftMargin = dpToPx(20);
        coverCard.setLayoutParams(coverParams);
        coverCard.setRadius(dpToPx(4));
        coverCard.setStrokeWidth(0);
        coverCard.setCardElevation(0);
        // This colour shows behind the cover image wherever the image is transparent or has not
        // been set.
        coverCard.setCardBackgroundColor(coverCardColor);
        coverCard.addView(coverImage);

        // 设置下一曲按钮
        nextButton = new ImageView(getContext());
        nextButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(
                dpToPx(40),
                dpToPx(40)
        );
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        nextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nextParams.rightMargin = dpToPx(10);
        nextButton.setLayoutParams(nextParams);
        nextButton.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
        nextButton.setImageResource(nextRes);
        nextButton.setColorFilter(iconTint);
        nextButton.setOnClickListener(new ControlClickListener(this, 1));
        nextButton.setClickable(true);

        // 设置播放/暂停按钮
        playPauseButton = new ImageView(getContext());
        playPauseButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(
                dpToPx(40),
                dpToPx(40)
        );
        // The buttons chain back from the end: next sits at the parent's end, play/pause just
        // before it, and previous before play/pause.
        playParams.addRule(RelativeLayout.START_OF, nextButton.getId());
        playParams.addRule(RelativeLayout.CENTER_VERTICAL);
        playPauseButton.setLayoutParams(playParams);
        playPauseButton.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
        playPauseButton.setColorFilter(iconTint);
        playPauseButton.setOnClickListener(new ControlClickListener(this, 2));
        playPauseButton.setClickable(true);

        // 设置上一曲按钮
        previousButton = new ImageView(getContext());
        previousButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams prevParams = new RelativeLayout.LayoutParams(
                dpToPx(40),
                dpToPx(40)
        );
        prevParams.addRule(RelativeLayout.START_OF, playPauseButton.getId());
        prevParams.addRule(RelativeLayout.CENTER_VERTICAL);
        previousButton.setLayoutParams(prevParams);
        // Padding of 8 dp, against 3 dp on the other buttons, shrinks the previous icon inside the
        // same 40 dp box: 40 minus 16 leaves 24 dp for the drawable, against 34 dp.
        previousButton.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        previousButton.setImageResource(previousRes);
        previousButton.setColorFilter(iconTint);
        previousButton.setOnClickListener(new ControlClickListener(this, 3));

        // 设置文本容器
        textContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // A MATCH_PARENT width bounded by END_OF and START_OF gives the text exactly the space
        // between the cover and the previous button.
        textParams.addRule(RelativeLayout.END_OF, coverCard.getId());
        textParams.addRule(RelativeLayout.START_OF, previousButton.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.leftMargin = dpToPx(10);
        textContainer.setLayoutParams(textParams);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.addView(titleView);
        textContainer.addView(artistView);

        // 添加到布局
        contentLayout.addView(coverCard);
        contentLayout.addView(textContainer);
        contentLayout.addView(nextButton);
        contentLayout.addView(playPauseButton);
        contentLayout.addView(previousButton);
        // Code 0 covers the whole content area; the buttons take their own taps with codes 1 to 3.
        contentLayout.setOnClickListener(new ControlClickListener(this, 0));

        // 添加到卡片
        addView(contentLayout);

        // 初始化播放状态
        updatePlayIcon(0);
    }

    /**
     * Truncates toward zero instead of rounding: 2 dp at density 2.75 is 5.5, which becomes 5 px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Accepts any int without checking; setPlayState is the entry point that validates. For
     * example, 2 is stored as it is and shows the play image.
     */
    public final void updatePlayIcon(int playState) {
        this.playState = playState;
        int iconRes = (playState == 1) ? R.drawable.ic_mini_pause : R.drawable.ic_mini_play;
        playPauseButton.setImageResource(iconRes);
    }

    public int getPlayState() {
        return playState;
    }

    public void setArtist(String artist) {
        artistView.setText(artist);
    }

    public void setArtistTextColor(int color) {
        this.artistColor = color;
        artistView.setTextColor(color);
        invalidate();
    }

    @Override
    public void setCardBackgroundColor(int color) {
        this.cardColor = color;
        setCardBackgroundColor(ColorStateList.valueOf(color));
        invalidate();
    }

    public void setCoverCardColor(int color) {
        this.coverCardColor = color;
        coverCard.setCardBackgroundColor(ColorStateList.valueOf(color));
        invalidate();
    }

    public void setCoverImage(int resId) {
        coverImage.setImageResource(resId);
    }

    /**
     * A null or empty url falls back to the default cover resource.
     */
    public void setCoverImageUrl(String url) {
        // Both branches go through ImageLoader; the fallback is an android.resource URI built from
        // the package name and the drawable's numeric id.
        if (url != null && !url.isEmpty()) {
            ImageLoader.loadImage(coverImage, url);
        } else {
            ImageLoader.loadImage(coverImage, "android.resource://com.bm.ronglemini/" + R.drawable.default_cover);
        }
    }

    public void setIconTintColor(int color) {
        this.iconTint = color;
        previousButton.setColorFilter(color);
        playPauseButton.setColorFilter(color);
        nextButton.setColorFilter(color);
        invalidate();
    }

    public void setOnControlClickListener(OnControlClickListener listener) {
        this.controlClickListener = listener;
    }

    /**
     * 设置播放状态（只接受0或1）
     *
     * @param playState 播放状态，0或1
     */
    public void setPlayState(int playState) {
        // Rejects anything other than 0 or 1 with IllegalArgumentException before touching the
        // icon, so a bad value leaves playState unchanged.
        if (playState != 1 && playState != 0) {
            throw new IllegalArgumentException("Invalid play state");
        }
        updatePlayIcon(playState);
    }

    public void setRippleColor(int color) {
        this.rippleColor = color;
        // Relies on contentLayout being child 0, as the constructor adds it. The mask is rebuilt
        // from the card's current shape, so the new ripple keeps the same clipping.
        RelativeLayout contentLayout = (RelativeLayout) getChildAt(0);
        ShapeAppearanceModel shapeAppearanceModel1 = getShapeAppearanceModel();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel1);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        RippleDrawable rippleDrawable = new RippleDrawable(
                ColorStateList.valueOf(color),
                null,
                materialShapeDrawable
        );
        contentLayout.setForeground(rippleDrawable);
        invalidate();
    }

    public void setTitle(String title) {
        // A null title clears the text; unlike the constructor, this method substitutes no default
        // string.
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        this.titleColor = color;
        titleView.setTextColor(color);
        invalidate();
    }
}
