/*
 * Fills in and wires an options sheet for a song once its view is inflated, and logs when it is
 * dismissed. onViewInflated swaps a ViewStub for one of two layouts and prefills the name field
 * with "name - artist". It creates two holders, a quality string starting at "standard" and a flag
 * starting true, that every click listener and the download button share, so the button reads
 * whatever was last chosen. The static helpers repaint option icons and label colours and write
 * the new value into a holder; the end of onViewInflated calls them to draw the starting state.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import app.dialog.ClickState;
import app.dialog.EventHandler;
import app.playlist.CommonUtils;
import androidx.core.content.ContextCompat;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

public final class QualityBottomSheet implements EventHandler {
    /**
     * 0 selects the four-option layout and its log text; any other value selects the seven-option
     * ones.
     */
    public final int variant;
    /**
     * Supplies name and artist for the prefilled field, and is handed to
     * DownloadFormClickListener.
     */
    public final CommonSongItem info;
    public final Context context;
    /**
     * Used here only to pass to DownloadFormClickListener.
     */
    public final ClickState host;

    /**
     * Marks exactly one of the two toggle options. With lossless true, the lossless views get the
     * icon and colour used for a chosen option and the standard views get the unchosen pair; false
     * swaps them. The bitrate card is hidden (View.GONE, 8) while lossless is on and shown
     * (View.VISIBLE, 0) otherwise. The flag is written to checked.element last, so anyone sharing that
     * holder reads the new value.
     */
    public static final void applyLosslessSelection(ImageView losslessIcon, TextView losslessLabel, Context context, ImageView standardIcon, TextView standardLabel, CardView bitrateCard, Ref.BooleanRef checked, boolean lossless) {
        if (lossless) {
            CommonUtils.applyIconAndColor(losslessIcon, 2131231171, context, 2131099677, losslessLabel);
            CommonUtils.applyIconAndColor(standardIcon, 2131231178, context, 2131100442, standardLabel);
            bitrateCard.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(losslessIcon, 2131231178, context, 2131100442, losslessLabel);
            CommonUtils.applyIconAndColor(standardIcon, 2131231171, context, 2131099677, standardLabel);
            bitrateCard.setVisibility(0);
        }
        checked.element = lossless;
    }

    /**
     * Same body as applyLosslessSelection, kept as a separate copy. The seven-option branch calls
     * this one and the four-option branch calls the other, so a change to one does not carry over.
     */
    public static final void setLosslessChecked(ImageView losslessIcon, TextView losslessLabel, Context context, ImageView standardIcon, TextView standardLabel, CardView bitrateCard, Ref.BooleanRef checked, boolean lossless) {
        if (lossless) {
            CommonUtils.applyIconAndColor(losslessIcon, 2131231171, context, 2131099677, losslessLabel);
            CommonUtils.applyIconAndColor(standardIcon, 2131231178, context, 2131100442, standardLabel);
            bitrateCard.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(losslessIcon, 2131231178, context, 2131100442, losslessLabel);
            CommonUtils.applyIconAndColor(standardIcon, 2131231171, context, 2131099677, standardLabel);
            bitrateCard.setVisibility(0);
        }
        // As in applyLosslessSelection, the flag is written after the views change, so the holder
        // and the screen agree once this returns.
        checked.element = lossless;
    }

    /**
     * Seven-option version: clears every icon and label, then marks the one matching quality. Both
     * colours are resolved once, up front, through ContextCompat.getColor rather than per view.
     * The icon and colour ids match the ones this class passes to applyIconAndColor.
     */
    public static final void selectQualityOption(Context context, ImageView standardIcon, TextView standardLabel, ImageView exhighIcon, TextView exhighLabel, ImageView losslessIcon, TextView losslessLabel, ImageView hiresIcon, TextView hiresLabel, ImageView skyIcon, TextView skyLabel, ImageView jyeffectIcon, TextView jyeffectLabel, ImageView jymasterIcon, TextView jymasterLabel, Ref.ObjectRef qualityRef, String quality) {
        int primaryColor = ContextCompat.getColor(context, 2131099677);
        int secondaryColor = ContextCompat.getColor(context, 2131100442);
        // Only the reset loop walks this list; the switch builds its own pair for the chosen
        // option.
        List<Pair> pairs = (List<Pair>) kotlin.collections.ArraysKt.asList(new Pair[]{new Pair(standardIcon, standardLabel), new Pair(exhighIcon, exhighLabel), new Pair(losslessIcon, losslessLabel), new Pair(hiresIcon, hiresLabel), new Pair(skyIcon, skyLabel), new Pair(jyeffectIcon, jyeffectLabel), new Pair(jymasterIcon, jymasterLabel)});
        // reset every option to the unchecked state before marking the chosen one
        for (Pair viewPair : pairs) {
            ImageView icon = (ImageView) viewPair.getFirst();
            TextView label = (TextView) viewPair.getSecond();
            icon.setImageResource(2131231178);
            label.setTextColor(secondaryColor);
        }
        Pair selected = null;
        // A null quality makes this String switch throw NullPointerException after the reset but
        // before qualityRef changes. Matching is exact and case-sensitive, so "Lossless" falls to
        // default.
        switch (quality) {
            case "lossless":
                selected = new Pair(losslessIcon, losslessLabel);
                break;
            case "exhigh":
                selected = new Pair(exhighIcon, exhighLabel);
                break;
            case "jyeffect":
                selected = new Pair(jyeffectIcon, jyeffectLabel);
                break;
            case "jymaster":
                selected = new Pair(jymasterIcon, jymasterLabel);
                break;
            case "sky":
                selected = new Pair(skyIcon, skyLabel);
                break;
            case "hires":
                selected = new Pair(hiresIcon, hiresLabel);
                break;
            case "standard":
                selected = new Pair(standardIcon, standardLabel);
                break;
            default:
                selected = new Pair(standardIcon, standardLabel);
                break;
        }
        ((ImageView) selected.getFirst()).setImageResource(2131231171);
        ((TextView) selected.getSecond()).setTextColor(primaryColor);
        // The raw string is stored even when it fell to the default case. For example, "foo" shows
        // standard as marked but leaves qualityRef.element = "foo".
        qualityRef.element = quality;
    }

    /**
     * Four-option counterpart of selectQualityOption. All four are reset first. A value other than
     * high, standard, lossless or higher leaves none marked, yet it is still stored in
     * qualityRef.element. "exhigh" is not one of the four here.
     */
    public static final void selectSimpleQuality(ImageView standardIcon, TextView standardLabel, Context context, ImageView highIcon, TextView highLabel, ImageView higherIcon, TextView higherLabel, ImageView losslessIcon, TextView losslessLabel, Ref.ObjectRef qualityRef, String quality) {
        // Every option is reset to the unchosen icon and secondary colour first, so a repeat call
        // with a new value never leaves two options marked.
        CommonUtils.applyIconAndColor(standardIcon, 2131231178, context, 2131100442, standardLabel);
        CommonUtils.applyIconAndColor(highIcon, 2131231178, context, 2131100442, highLabel);
        CommonUtils.applyIconAndColor(higherIcon, 2131231178, context, 2131100442, higherLabel);
        CommonUtils.applyIconAndColor(losslessIcon, 2131231178, context, 2131100442, losslessLabel);
        // A null quality throws NullPointerException here, after the reset but before qualityRef
        // is written. Matching is case-sensitive.
        switch (quality) {
            case "high":
                CommonUtils.applyIconAndColor(highIcon, 2131231171, context, 2131099677, highLabel);
                break;
            case "standard":
                CommonUtils.applyIconAndColor(standardIcon, 2131231171, context, 2131099677, standardLabel);
                break;
            case "lossless":
                CommonUtils.applyIconAndColor(losslessIcon, 2131231171, context, 2131099677, losslessLabel);
                break;
            case "higher":
                CommonUtils.applyIconAndColor(higherIcon, 2131231171, context, 2131099677, higherLabel);
                break;
        }
        qualityRef.element = quality;
    }

    @Override
    public final void onDismiss() {
        // Only logs; the message differs by variant, with any non-zero value taking the second
        // text.
        switch (this.variant) {
            case 0:
                Log.d("SongSheetBinder", "BottomSheetDialog dismissed.");
                return;
            default:
                Log.d("SongSheetBinder", "NetEase BottomSheetDialog dismissed.");
                return;
        }
    }

    @Override
    public final void onViewInflated(View inflatedView) {
        // Expects one call per inflated view. ViewStub.inflate replaces the stub in its parent, so
        // the same tree cannot inflate the stub a second time.
        switch (this.variant) {
            case 0: {
                ViewStub viewStub = (ViewStub) inflatedView.findViewById(2131362544);
                // The layout resource has to be set before inflate. The two branches differ in
                // this resource and in which ids they look up.
                viewStub.setLayoutResource(2131558455);
                // contentLayout is the layout that replaced the stub, and every lookup below
                // searches it, not inflatedView.
                View contentLayout = viewStub.inflate();
                EditText editTextSongName = (EditText) contentLayout.findViewById(2131362253);
                EditText editTextSongPath = (EditText) contentLayout.findViewById(2131362254);
                CardView cardExhigh = (CardView) contentLayout.findViewById(2131362310);
                ImageView iconStandard = (ImageView) contentLayout.findViewById(2131362347);
                TextView labelStandard = (TextView) contentLayout.findViewById(2131362348);
                ImageView iconHigh = (ImageView) contentLayout.findViewById(2131362330);
                TextView labelHigh = (TextView) contentLayout.findViewById(2131362331);
                ImageView iconHigher = (ImageView) contentLayout.findViewById(2131362332);
                TextView labelHigher = (TextView) contentLayout.findViewById(2131362333);
                ImageView iconLossless = (ImageView) contentLayout.findViewById(2131362343);
                TextView labelLossless = (TextView) contentLayout.findViewById(2131362344);
                ImageView iconExhigh = (ImageView) contentLayout.findViewById(2131362313);
                TextView labelExhigh = (TextView) contentLayout.findViewById(2131362314);
                ImageView iconStandardQuality = (ImageView) contentLayout.findViewById(2131362311);
                TextView labelStandardQuality = (TextView) contentLayout.findViewById(2131362312);
                CardView buttonDownload = (CardView) contentLayout.findViewById(2131361999);
                CommonSongItem songInfo = this.info;
                // For example, name "Song" and artist "Band" give "Song - Band"; a null field
                // shows as "null".
                editTextSongName.setText(songInfo.name + " - " + songInfo.artist);
                // Every listener below keeps this same ObjectRef and the BooleanRef, so the last
                // click is what DownloadFormClickListener reads when the button is pressed.
                Ref.ObjectRef selectedQuality = new Ref.ObjectRef();
                selectedQuality.element = "standard";
                Ref.BooleanRef isLossless = new Ref.BooleanRef();
                isLossless.element = true;
                // The four QualityClickListener instances share all views and the holder, and
                // differ only in the trailing int (4 to 7). Each is bound to both the icon and the
                // label, so either one can be tapped.
                QualityClickListener qualityClickListener = new QualityClickListener(iconStandard, labelStandard, this.context, iconHigh, labelHigh, iconHigher, labelHigher, iconLossless, labelLossless, selectedQuality, 4);
                iconStandard.setOnClickListener(qualityClickListener);
                labelStandard.setOnClickListener(qualityClickListener);
                qualityClickListener = new QualityClickListener(iconStandard, labelStandard, this.context, iconHigh, labelHigh, iconHigher, labelHigher, iconLossless, labelLossless, selectedQuality, 5);
                iconHigh.setOnClickListener(qualityClickListener);
                labelHigh.setOnClickListener(qualityClickListener);
                qualityClickListener = new QualityClickListener(iconStandard, labelStandard, this.context, iconHigh, labelHigh, iconHigher, labelHigher, iconLossless, labelLossless, selectedQuality, 6);
                iconHigher.setOnClickListener(qualityClickListener);
                labelHigher.setOnClickListener(qualityClickListener);
                qualityClickListener = new QualityClickListener(iconStandard, labelStandard, this.context, iconHigh, labelHigh, iconHigher, labelHigher, iconLossless, labelLossless, selectedQuality, 7);
                iconLossless.setOnClickListener(qualityClickListener);
                labelLossless.setOnClickListener(qualityClickListener);
                // The two toggle listeners take trailing 4 and 5. They share isLossless and the
                // card that applyLosslessSelection hides.
                ToggleClickListener toggleClickListener = new ToggleClickListener(iconExhigh, labelExhigh, this.context, iconStandardQuality, labelStandardQuality, cardExhigh, isLossless, 4);
                iconExhigh.setOnClickListener(toggleClickListener);
                labelExhigh.setOnClickListener(toggleClickListener);
                toggleClickListener = new ToggleClickListener(iconExhigh, labelExhigh, this.context, iconStandardQuality, labelStandardQuality, cardExhigh, isLossless, 5);
                iconStandardQuality.setOnClickListener(toggleClickListener);
                labelStandardQuality.setOnClickListener(toggleClickListener);
                // Captures the holders rather than their current values, so it sees later changes.
                DownloadFormClickListener downloadClickListener = new DownloadFormClickListener(editTextSongName, isLossless, editTextSongPath, this.context, songInfo, selectedQuality, this.host);
                buttonDownload.setOnClickListener(downloadClickListener);
                // Runs after the listeners are attached, to draw the starting state. It rewrites
                // the holders with the values they already hold: "standard" and true.
                selectSimpleQuality(iconStandard, labelStandard, this.context, iconHigh, labelHigh, iconHigher, labelHigher, iconLossless, labelLossless, selectedQuality, "standard");
                // With true, the pair at 2131362313/2131362314 is marked and cardExhigh is hidden
                // at the start.
                applyLosslessSelection(iconExhigh, labelExhigh, this.context, iconStandardQuality, labelStandardQuality, cardExhigh, isLossless, true);
                return;
            }
            // Any variant other than 0: seven quality options, a different layout resource, and a
            // different DownloadFormClickListener constructor.
            default: {
                ViewStub viewStub = (ViewStub) inflatedView.findViewById(2131362544);
                viewStub.setLayoutResource(2131558456);
                View contentLayout = viewStub.inflate();
                EditText editTextSongName = (EditText) contentLayout.findViewById(2131362253);
                EditText editTextSongPath = (EditText) contentLayout.findViewById(2131362254);
                CardView cardExhigh = (CardView) contentLayout.findViewById(2131362310);
                ImageView iconStandard = (ImageView) contentLayout.findViewById(2131362347);
                TextView labelStandard = (TextView) contentLayout.findViewById(2131362348);
                // Here the exhigh pair comes from 2131362328/2131362329. In the four-option
                // branch, the same variable names hold the 2131362313/2131362314 toggle views.
                ImageView iconExhigh = (ImageView) contentLayout.findViewById(2131362328);
                TextView labelExhigh = (TextView) contentLayout.findViewById(2131362329);
                ImageView iconLossless = (ImageView) contentLayout.findViewById(2131362343);
                TextView labelLossless = (TextView) contentLayout.findViewById(2131362344);
                ImageView iconHires = (ImageView) contentLayout.findViewById(2131362334);
                TextView labelHires = (TextView) contentLayout.findViewById(2131362335);
                ImageView iconSky = (ImageView) contentLayout.findViewById(2131362345);
                TextView labelSky = (TextView) contentLayout.findViewById(2131362346);
                ImageView iconJyeffect = (ImageView) contentLayout.findViewById(2131362336);
                TextView labelJyeffect = (TextView) contentLayout.findViewById(2131362337);
                ImageView iconJymaster = (ImageView) contentLayout.findViewById(2131362338);
                TextView labelJymaster = (TextView) contentLayout.findViewById(2131362339);
                ImageView iconExhighQuality = (ImageView) contentLayout.findViewById(2131362313);
                TextView labelExhighQuality = (TextView) contentLayout.findViewById(2131362314);
                ImageView iconStandard2 = (ImageView) contentLayout.findViewById(2131362311);
                TextView labelStandard2 = (TextView) contentLayout.findViewById(2131362312);
                CardView buttonDownload = (CardView) contentLayout.findViewById(2131361999);
                CommonSongItem songInfo = this.info;
                editTextSongName.setText(songInfo.name + " - " + songInfo.artist);
                Ref.ObjectRef selectedQuality = new Ref.ObjectRef();
                selectedQuality.element = "standard";
                Ref.BooleanRef isLossless = new Ref.BooleanRef();
                isLossless.element = true;
                // Seven OptionClickListener instances with trailing ints 7 to 13, in the order
                // standard, exhigh, lossless, hires, sky, jyeffect, jymaster. Each shares the same
                // views and holder.
                OptionClickListener optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 7);
                iconStandard.setOnClickListener(optionClickListener);
                labelStandard.setOnClickListener(optionClickListener);
                optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 8);
                iconExhigh.setOnClickListener(optionClickListener);
                labelExhigh.setOnClickListener(optionClickListener);
                optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 9);
                iconLossless.setOnClickListener(optionClickListener);
                labelLossless.setOnClickListener(optionClickListener);
                optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 10);
                iconHires.setOnClickListener(optionClickListener);
                labelHires.setOnClickListener(optionClickListener);
                optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 11);
                iconSky.setOnClickListener(optionClickListener);
                labelSky.setOnClickListener(optionClickListener);
                optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 12);
                iconJyeffect.setOnClickListener(optionClickListener);
                labelJyeffect.setOnClickListener(optionClickListener);
                optionClickListener = new OptionClickListener(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, 13);
                iconJymaster.setOnClickListener(optionClickListener);
                labelJymaster.setOnClickListener(optionClickListener);
                // Toggle listeners here use trailing 6 and 7 instead of 4 and 5, over the same
                // shared isLossless and card.
                ToggleClickListener toggleClickListener = new ToggleClickListener(iconExhighQuality, labelExhighQuality, this.context, iconStandard2, labelStandard2, cardExhigh, isLossless, 6);
                iconExhighQuality.setOnClickListener(toggleClickListener);
                labelExhighQuality.setOnClickListener(toggleClickListener);
                toggleClickListener = new ToggleClickListener(iconExhighQuality, labelExhighQuality, this.context, iconStandard2, labelStandard2, cardExhigh, isLossless, 7);
                iconStandard2.setOnClickListener(toggleClickListener);
                labelStandard2.setOnClickListener(toggleClickListener);
                // Argument order differs from variant 0's call (selectedQuality before songInfo),
                // which selects a different DownloadFormClickListener constructor.
                DownloadFormClickListener downloadClickListener = new DownloadFormClickListener(editTextSongName, isLossless, editTextSongPath, this.context, selectedQuality, songInfo, this.host);
                buttonDownload.setOnClickListener(downloadClickListener);
                // Draws the starting state after wiring, as the other branch does. "standard"
                // matches a case, so the standard option is marked.
                selectQualityOption(this.context, iconStandard, labelStandard, iconExhigh, labelExhigh, iconLossless, labelLossless, iconHires, labelHires, iconSky, labelSky, iconJyeffect, labelJyeffect, iconJymaster, labelJymaster, selectedQuality, "standard");
                // Starts with the toggle flag true, so cardExhigh begins hidden.
                setLosslessChecked(iconExhighQuality, labelExhighQuality, this.context, iconStandard2, labelStandard2, cardExhigh, isLossless, true);
                return;
            }
        }
    }

    /**
     * Argument order is info, context, clickState, variant. Nothing is inflated until
     * onViewInflated is called.
     */
    public QualityBottomSheet(final CommonSongItem info, final Context context, final ClickState clickState, int n) {
        this.variant = n;
        this.info = info;
        this.context = context;
        this.host = clickState;
    }
}
