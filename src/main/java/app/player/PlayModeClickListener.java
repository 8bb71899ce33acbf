package app.player;

import app.dialog.ClickState;
import app.playlist.DialogViewInflater;
import app.playlist2.MultiTypeAdapter;
import app.playlist2.QualityOption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Handles taps on two line cards, with state.element holding the selected line, 1 or 2.
 */
public final class PlayModeClickListener implements View.OnClickListener {
    public final int modeParam;
    public final Ref.IntRef state;
    public final CardView cardLeft;
    public final CardView cardRight;
    public final TextView labelLeft;
    public final TextView labelRight;
    public final MultiTypeAdapter optionsAdapter;
    public final MainActivity activity;
    /**
     * Only the backup-sheet constructor sets it. It is not final because that constructor assigns
     * it after delegating with this(...), which Java forbids for final fields.
     */
    public ClickState dialog;

    /**
     * The backup sheet's two rows: mode 0 opens the sheet that takes a backup ID, mode 1 the sheet
     * that chooses what a new backup holds.
     */
    public PlayModeClickListener(ClickState dialog, MainActivity activity, int mode) {
        // mode must be 0 or 1: 0 maps to modeParam 2 and 1 maps to 3. A mode of 2 would map to 4,
        // fall into the default branch and dereference the null state.
        this(null, null, null, null, null, null, activity, mode + 2);
        this.dialog = dialog;
    }

    public PlayModeClickListener(Ref.IntRef state, CardView cardLeft, CardView cardRight,
                           TextView labelLeft, TextView labelRight,
                           MultiTypeAdapter optionsAdapter,
                           MainActivity activity, int modeParam) {
        this.modeParam = modeParam;
        this.state = state;
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
        this.optionsAdapter = optionsAdapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 0: select line 1, otherwise: select line 2 and list its quality options
        switch (modeParam) {
            case 0:
                // Tapping the card that is already selected changes nothing and skips the list
                // refresh.
                if (state.element != 1) {
                    state.element = 1;
                    // checkNotNull throws NullPointerException if any of these views is missing.
                    Intrinsics.checkNotNull(cardLeft);
                    Intrinsics.checkNotNull(cardRight);
                    Intrinsics.checkNotNull(labelLeft);
                    Intrinsics.checkNotNull(labelRight);
                    LastPlayManager.applyCardColors(cardLeft, cardRight, labelLeft, labelRight, true);
                    optionsAdapter.items = LastPlayManager.getQualityOptions(activity);
                    optionsAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
            case 3: {
                // The backup sheet's rows: close it and open the sheet that takes a backup ID
                // (DialogViewInflater's default kind) or the one that chooses what a new backup
                // holds (kind 2).
                dialog.dismiss();
                ClickState sheet = ClickState.newInstance();
                sheet.layoutId = R.layout.dialog_objectset;
                // modeParam 2 passes kind 3 and shows the sheet under the tag
                // "ImportBackupDialog"; modeParam 3 passes kind 2 with the tag
                // "CreateBackupDialog".
                sheet.viewBinder = new DialogViewInflater(sheet, activity, modeParam == 2 ? 3 : 2);
                sheet.show(activity.getSupportFragmentManager(), modeParam == 2 ? "ImportBackupDialog" : "CreateBackupDialog");
                break;
            }
            default:
                if (state.element != 2) {
                    state.element = 2;
                    Intrinsics.checkNotNull(cardRight);
                    Intrinsics.checkNotNull(labelLeft);
                    Intrinsics.checkNotNull(labelRight);
                    LastPlayManager.applyCardColors(cardLeft, cardRight, labelLeft, labelRight, false);
                    // Falls back to "standard" when the preference read throws or returns null;
                    // errors are only logged.
                    String currentQuality = "standard";
                    try {
                        SharedPreferences prefs = activity.getSharedPreferences("app_data",
                                Context.MODE_PRIVATE);
                        String savedQuality = prefs.getString("music_quality2", "standard");
                        if (savedQuality != null) {
                            currentQuality = savedQuality;
                        }
                    } catch (Exception ex) {
                        Log.e("PlayModeManager", "获取线路2音质设置失败: " + ex.getMessage());
                    }
                    // Exactly one option is marked when the saved value is one of the seven keys,
                    // so "lossless" marks only the third. An unknown value such as "xyz" marks
                    // none.
                    QualityOption[] optionArray = new QualityOption[]{
                            new QualityOption("standard", "标准", "",
                                    currentQuality.equals("standard")),
                            new QualityOption("exhigh", "高品", "",
                                    currentQuality.equals("exhigh")),
                            new QualityOption("lossless", "无损", "",
                                    currentQuality.equals("lossless")),
                            new QualityOption("hires", "Hires", "",
                                    currentQuality.equals("hires")),
                            new QualityOption("sky", "沉浸环绕声", "",
                                    currentQuality.equals("sky")),
                            new QualityOption("jyeffect", "高清环绕声", "",
                                    currentQuality.equals("jyeffect")),
                            new QualityOption("jymaster", "超清母带", "",
                                    currentQuality.equals("jymaster"))
                    };
                    // items is replaced by a list wrapping the array, so notifyDataSetChanged
                    // follows to report that the whole data set changed.
                    optionsAdapter.items = kotlin.collections.ArraysKt.asList(optionArray);
                    optionsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
