/*
 * One callback class serves two selection flows, chosen by the constructor and stored in mode.
 * Mode 0, built with a HomeFragment, takes a chosen KeywordItem. It saves the trimmed keyword to
 * history, redraws the chips, writes the keyword into the search box with the cursor at the end,
 * hides the keyboard and starts the search. Mode 1, built with an IntRef, takes a QualityOption
 * and stores its code in the app_data preferences under one of two keys, picked by the IntRef's
 * value. It then posts a ModeSwitchRunnable on the anchor view 300 ms later. The Object-typed
 * fields are shared slots cast per mode.
 */
package app.search;

import app.dialog.ClickState;
import app.music2.SongUtils;
import app.playlist2.QualityOption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bm.ronglemini.activity.MainActivity;
import com.bm.ronglemini.model.KeywordItem;
import com.google.android.material.chip.ChipGroup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;

public final class SelectionHandler implements app.quality.QualitySelectCallback {
    /**
     * Set only by the constructors, 0 for keywords and 1 for quality; invoke switches on it, and
     * any non-zero value takes the quality branch.
     */
    public final int mode;
    public final Object owner;
    /**
     * Typed as KeyEvent.Callback because both a ChipGroup, being a View, and MainActivity, being
     * an Activity, implement it, so one field can hold either.
     */
    public final KeyEvent.Callback host;
    public final Object extra;
    public final View anchor;

    /**
     * Keyword mode: host is the history chip group, extra the search box, and anchor the view
     * faded in before the search.
     */
    public SelectionHandler(HomeFragment owner, View anchor, EditText extra, ChipGroup host) {
        this.mode = 0;
        this.owner = owner;
        this.host = host;
        this.extra = extra;
        this.anchor = anchor;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    HomeFragment owner = (HomeFragment) this.owner;
                    ChipGroup host = (ChipGroup) this.host;
                    EditText extra = (EditText) this.extra;
                    KeywordItem item = (KeywordItem) value;
                    // A null item throws here, before any history or text is changed.
                    Intrinsics.checkNotNullParameter(item, "item");
                    String keyword = item.getKeyword();
                    String trimmed = keyword != null ? StringsKt.trim(keyword).toString() : null;
                    if (trimmed == null) {
                        trimmed = "";
                    }
                    if (trimmed.length() > 0) {
                        SongUtils.saveSearchKeyword(owner.requireContext(), trimmed);
                        owner.showHistoryChips(host, extra);
                    }
                    // The text is set even when blank, which notifies any TextWatcher attached to
                    // the box; setSelection then puts the cursor after the last character.
                    extra.setText(trimmed);
                    CharSequence text = extra.getText();
                    extra.setSelection(text != null ? text.length() : 0);
                    owner.hideKeyboard();
                    if (trimmed.length() > 0) {
                        HomeFragment.fadeView(anchor, true);
                        owner.startSearch(trimmed);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Ref.IntRef owner = (Ref.IntRef) this.owner;
                    Context host = (MainActivity) this.host;
                    ClickState extra = (ClickState) this.extra;
                    QualityOption quality = (QualityOption) value;
                    // A null option throws here, before anything is written to preferences.
                    Intrinsics.checkNotNullParameter(quality, "selectedQuality");
                    String name = quality.name;
                    String code = quality.code;
                    // Only element == 1 writes "music_quality"; every other value writes
                    // "music_quality2". The code is what gets stored; the name is only logged.
                    if (owner.element == 1) {
                        // Mode 0 is Context.MODE_PRIVATE; apply updates the in-memory preferences
                        // at once and writes to disk in the background.
                        SharedPreferences.Editor editor = host.getSharedPreferences("app_data", 0).edit();
                        editor.putString("music_quality", code);
                        editor.apply();
                        Log.d("PlayModeManager", "线路1音质已设置为: ".concat(code));
                        Log.d("DrawerManager", "线路1音质已设置为: ".concat(name));
                    } else {
                        SharedPreferences.Editor editor = host.getSharedPreferences("app_data", 0).edit();
                        editor.putString("music_quality2", code);
                        editor.apply();
                        Log.d("PlayModeManager", "线路2音质已设置为: ".concat(code));
                        Log.d("DrawerManager", "线路2音质已设置为: ".concat(name));
                    }
                    // Posted through the anchor view to run on the main thread no sooner than 300
                    // ms later, with the ClickState and the argument 2.
                    ModeSwitchRunnable runnable = new ModeSwitchRunnable(extra, 2);
                    anchor.postDelayed(runnable, 300L);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Quality mode: owner holds the value that selects the preference key, host supplies the
     * preferences, and anchor is used only for the delayed post.
     */
    public SelectionHandler(Ref.IntRef owner, MainActivity host, View anchor, ClickState extra) {
        this.mode = 1;
        this.owner = owner;
        this.host = host;
        this.anchor = anchor;
        this.extra = extra;
    }
}
