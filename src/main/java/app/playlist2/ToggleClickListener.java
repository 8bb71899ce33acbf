/*
 * Routes a tap on a quality-row toggle to one of eight handlers. Every call passes the same two
 * image/text pairs, card, context and shared BooleanRef, plus a fixed true or false. The
 * constructor stores everything once and onClick reads only the fields, so a listener's behavior
 * is fixed by its index. Indexes 0 to 11 go to SongSheetBinder and 12 to 15 to QualityBottomSheet.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import kotlin.jvm.internal.Ref;


/**
 * One listener type serves sixteen toggles. index / 2 picks the handler, and the parity picks the
 * flag: even passes true, odd passes false. The handler pairs, in order, are
 * updateFifthQualityRow, updateFourthQualityRow, SongSheetBinder.updateSixthQualityRow,
 * SongSheetBinder.updateThirdQualityRow, updateSecondQualityRow, updateFirstQualityRow,
 * applyLosslessSelection and setLosslessChecked. For example, index 7 gives 7 / 2 = 3 and is odd,
 * so it calls updateThirdQualityRow with false.
 */
public final class ToggleClickListener implements View.OnClickListener {
    /**
     * item is the BooleanRef passed to every handler. This class never reads or writes its
     * element, so any state it carries is managed by the handlers and shared with whoever else
     * holds the same Ref.
     */
    public final Ref.BooleanRef item;
    public final int index;
    /**
     * iconView holds the TextView given second to the constructor, and it is passed second to each
     * handler.
     */
    public final TextView iconView;
    public final ImageView imageView;
    public final Context context;
    /**
     * secondImageView and secondTextView form the second image/text pair; they are passed fourth
     * and fifth, after context.
     */
    public final ImageView secondImageView;
    public final TextView secondTextView;
    public final CardView cardView;

    /**
     * The tapped view is ignored; the handler arguments come only from the fields.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The two ImageViews and the two TextViews share types, so the compiler would not
                // catch a swap between the first and second pair; keep this order aligned with the
                // constructor.
                Ref.BooleanRef booleanHolder = this.item;
                SongSheetBinder.updateFifthQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder, true);
                break;
            case 1:
                Ref.BooleanRef booleanHolder2 = this.item;
                SongSheetBinder.updateFifthQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder2, false);
                break;
            case 2:
                Ref.BooleanRef booleanHolder3 = this.item;
                SongSheetBinder.updateFourthQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder3, true);
                break;
            case 3:
                Ref.BooleanRef booleanHolder4 = this.item;
                SongSheetBinder.updateFourthQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder4, false);
                break;
            case 4:
                Ref.BooleanRef booleanHolder5 = this.item;
                // Indexes 4 and 5 call updateSixthQualityRow, so the handlers are not in numeric
                // row order.
                SongSheetBinder.updateSixthQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder5, true);
                break;
            case 5:
                Ref.BooleanRef booleanHolder6 = this.item;
                SongSheetBinder.updateSixthQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder6, false);
                break;
            case 6:
                Ref.BooleanRef booleanHolder7 = this.item;
                SongSheetBinder.updateThirdQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder7, true);
                break;
            case 7:
                Ref.BooleanRef booleanHolder8 = this.item;
                SongSheetBinder.updateThirdQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder8, false);
                break;
            case 8:
                Ref.BooleanRef booleanHolder9 = this.item;
                SongSheetBinder.updateSecondQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder9, true);
                break;
            case 9:
                Ref.BooleanRef booleanHolder10 = this.item;
                SongSheetBinder.updateSecondQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder10, false);
                break;
            // Index 10 gives 10 / 2 = 5 and is even, so updateFirstQualityRow runs with true.
            case 10:
                Ref.BooleanRef booleanHolder11 = this.item;
                SongSheetBinder.updateFirstQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder11, true);
                break;
            case 11:
                Ref.BooleanRef booleanHolder12 = this.item;
                SongSheetBinder.updateFirstQualityRow(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder12, false);
                break;
            // Cases 12 to 15 switch to QualityBottomSheet: applyLosslessSelection for 12 and 13,
            // and setLosslessChecked for 14 and 15.
            case 12:
                Ref.BooleanRef booleanHolder13 = this.item;
                QualityBottomSheet.applyLosslessSelection(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder13, true);
                break;
            case 13:
                Ref.BooleanRef booleanHolder14 = this.item;
                QualityBottomSheet.applyLosslessSelection(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder14, false);
                break;
            case 14:
                Ref.BooleanRef booleanHolder15 = this.item;
                QualityBottomSheet.setLosslessChecked(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder15, true);
                break;
            // The default also catches any index below 0 or above 15. Such an index, 16 for
            // example, calls setLosslessChecked with false instead of following the index / 2
            // rule.
            default:
                Ref.BooleanRef booleanHolder16 = this.item;
                QualityBottomSheet.setLosslessChecked(this.imageView, this.iconView, this.context, this.secondImageView, this.secondTextView, this.cardView, booleanHolder16, false);
                break;
        }
    }

    /**
     * Nothing is validated and index is stored as given; only 0 to 14 select their own case, and
     * every other value ends in the default.
     */
    public ToggleClickListener(ImageView imageView, TextView textView, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, int i4) {
        this.index = i4;
        this.imageView = imageView;
        this.iconView = textView;
        this.context = context;
        this.secondImageView = imageView2;
        this.secondTextView = textView2;
        this.cardView = cardView;
        this.item = booleanHolder;
    }
}
