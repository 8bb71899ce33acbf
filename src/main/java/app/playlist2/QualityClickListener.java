/*
 * Routes a tap on one of sixteen quality buttons to a quality-selection handler. The handler
 * receives every icon and label of the quality row, plus a shared object holder and a fixed
 * quality key. All state is set once in the constructor and never changed; onClick only forwards
 * it. What a tap does therefore depends on the index chosen at construction and on the handler
 * code.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import kotlin.jvm.internal.Ref;


/**
 * One listener type serves sixteen quality buttons. index / 4 picks the handler: 0 is
 * selectSimpleQuality, 1 is SongSheetBinder.selectQualityCompact, 2 is
 * selectQualityCompactTertiary and 3 is selectQualityCompactSecondary. index % 4 picks the
 * quality: standard, high, higher or lossless. For example, index 9 gives 9 / 4 = 2 and 9 % 4 = 1,
 * so it calls selectQualityCompactTertiary with "high".
 */
public final class QualityClickListener implements View.OnClickListener {
    /**
     * context is forwarded to the handler in third position, between the standard pair and the
     * high pair.
     */
    public final Context context;
    public final ImageView highIcon;
    public final TextView highLabel;
    public final ImageView higherIcon;
    public final TextView higherLabel;
    /**
     * index fixes both the handler and the quality for the life of the listener; to change either,
     * build a new listener.
     */
    public final int index;
    public final ImageView losslessIcon;
    public final TextView losslessLabel;
    /**
     * song holds the Ref.ObjectRef named adapterRef in the constructor. Every listener built with
     * the same Ref shares one element, so a handler that replaces it changes what later taps on
     * any of those buttons see.
     */
    public final Ref.ObjectRef song;
    public final ImageView standardIcon;
    public final TextView standardLabel;

    /**
     * Every handler receives all four icon/label pairs, whatever the index. The argument order is
     * always standard, context, high, higher, lossless, and then the Ref.ObjectRef stored as song.
     */
    public QualityClickListener(ImageView imageView, TextView textView, Context context, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, Ref.ObjectRef adapterRef, int i4) {
        // No argument is checked for null here; a null view reaches the handler unchanged on
        // click.
        this.index = i4;
        this.standardIcon = imageView;
        this.standardLabel = textView;
        this.context = context;
        this.highIcon = imageView2;
        this.highLabel = textView2;
        this.higherIcon = imageView3;
        this.higherLabel = textView3;
        this.losslessIcon = imageView4;
        this.losslessLabel = textView4;
        this.song = adapterRef;
    }

    /**
     * view, the tapped button, is ignored. The target views all come from fields, so the listener
     * gives the same result whichever view it is attached to.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            // Indexes 0 to 3 go to QualityBottomSheet.selectSimpleQuality; 4 to 15 go to
            // SongSheetBinder.
            case 0:
                QualityBottomSheet.selectSimpleQuality(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "standard");
                break;
            case 1:
                QualityBottomSheet.selectSimpleQuality(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "high");
                break;
            case 2:
                QualityBottomSheet.selectSimpleQuality(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "higher");
                break;
            case 3:
                QualityBottomSheet.selectSimpleQuality(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "lossless");
                break;
            // Cases 4 to 7 pass the same arguments to selectQualityCompact; within each group of
            // four only the quality key changes.
            case 4:
                SongSheetBinder.selectQualityCompact(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "standard");
                break;
            case 5:
                SongSheetBinder.selectQualityCompact(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "high");
                break;
            case 6:
                SongSheetBinder.selectQualityCompact(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "higher");
                break;
            case 7:
                SongSheetBinder.selectQualityCompact(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "lossless");
                break;
            // Cases 8 to 11 call selectQualityCompactTertiary. For example, index 10 gives 10 / 4
            // = 2 and 10 % 4 = 2, the "higher" key.
            case 8:
                SongSheetBinder.selectQualityCompactTertiary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "standard");
                break;
            case 9:
                SongSheetBinder.selectQualityCompactTertiary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "high");
                break;
            case 10:
                SongSheetBinder.selectQualityCompactTertiary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "higher");
                break;
            case 11:
                SongSheetBinder.selectQualityCompactTertiary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "lossless");
                break;
            // Cases 12 to 14 call selectQualityCompactSecondary with standard, high and higher.
            case 12:
                SongSheetBinder.selectQualityCompactSecondary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "standard");
                break;
            case 13:
                SongSheetBinder.selectQualityCompactSecondary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "high");
                break;
            case 14:
                SongSheetBinder.selectQualityCompactSecondary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "higher");
                break;
            // Besides 15, the default catches any index below 0 or above 15. Index 16 or -1, for
            // example, does not follow the division rule and selects "lossless" through
            // selectQualityCompactSecondary.
            default:
                SongSheetBinder.selectQualityCompactSecondary(this.standardIcon, this.standardLabel, this.context, this.highIcon, this.highLabel, this.higherIcon, this.higherLabel, this.losslessIcon, this.losslessLabel, this.song, "lossless");
                break;
        }
    }
}
