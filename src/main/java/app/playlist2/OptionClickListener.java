/*
 * Lets one listener class serve every quality row of several forms by packing the form and the
 * quality into a single index. Each instance keeps all seven icon and label pairs of its form plus
 * the shared quality Ref. onClick passes all of them, with the chosen string, to the form's select
 * method, so that method sees every row and not just the clicked one.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import kotlin.jvm.internal.Ref;

/**
 * One listener type serves the seven quality rows of the seven-option download forms. index / 7
 * picks the form's selector (SongSheetBinder mode 1, QualityBottomSheet, modes 5 and 8, all
 * alike) and index % 7 the quality: standard, exhigh, lossless, hires, sky, jyeffect or jymaster.
 */
public final class OptionClickListener implements View.OnClickListener {
    /**
     * The order matters because index % 7 reads this array. Adding or moving a quality shifts
     * every row after it and no longer matches the divisor 7 used in onClick.
     */
    private static final String[] QUALITIES = {"standard", "exhigh", "lossless", "hires", "sky", "jyeffect", "jymaster"};

    public final Context context;
    public final ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7;
    public final TextView label1, label2, label3, label4, label5, label6, label7;
    public final Ref.ObjectRef qualityRef;
    public final int index;

    public OptionClickListener(Context context, ImageView icon1, TextView label1, ImageView icon2, TextView label2, ImageView icon3, TextView label3, ImageView icon4, TextView label4, ImageView icon5, TextView label5, ImageView icon6, TextView label6, ImageView icon7, TextView label7, Ref.ObjectRef qualityRef, int index) {
        this.context = context;
        this.icon1 = icon1;
        this.label1 = label1;
        this.icon2 = icon2;
        this.label2 = label2;
        this.icon3 = icon3;
        this.label3 = label3;
        this.icon4 = icon4;
        this.label4 = label4;
        this.icon5 = icon5;
        this.label5 = label5;
        this.icon6 = icon6;
        this.label6 = label6;
        this.icon7 = icon7;
        this.label7 = label7;
        this.qualityRef = qualityRef;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // For example, index 9 gives 9 % 7 = 2, which is "lossless", and 9 / 7 = 1, which is the
        // QualityBottomSheet selector.
        String quality = QUALITIES[this.index % 7];
        // The index must not be negative. In Java, -1 % 7 is -1, so the array lookup above throws
        // before the switch is reached.
        switch (this.index / 7) {
            case 0:
                SongSheetBinder.selectQualityLevel(context, icon1, label1, icon2, label2, icon3, label3, icon4, label4, icon5, label5, icon6, label6, icon7, label7, qualityRef, quality);
                break;
            case 1:
                QualityBottomSheet.selectQualityOption(context, icon1, label1, icon2, label2, icon3, label3, icon4, label4, icon5, label5, icon6, label6, icon7, label7, qualityRef, quality);
                break;
            case 2:
                SongSheetBinder.selectQualityLevelSecondary(context, icon1, label1, icon2, label2, icon3, label3, icon4, label4, icon5, label5, icon6, label6, icon7, label7, qualityRef, quality);
                break;
            // Every index from 21 up lands here; for example, 23 calls the tertiary method with
            // "lossless".
            default:
                SongSheetBinder.selectQualityLevelTertiary(context, icon1, label1, icon2, label2, icon3, label3, icon4, label4, icon5, label5, icon6, label6, icon7, label7, qualityRef, quality);
                break;
        }
    }
}
