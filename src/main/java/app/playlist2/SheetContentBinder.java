/*
 * Fills a sheet dialog's stub with one of three layouts, chosen by a form code that each public
 * constructor fixes as 0, 1 or 2. All three delegate to one private constructor and leave the
 * fields their form does not use as null. onViewInflated runs once the sheet's view exists: it
 * points the stub at a layout, inflates it and wires its controls to listeners that carry the
 * playlist, dialog, context or adapter on.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;

import java.util.ArrayList;

import app.dialog.ClickState;
import app.dialog.EventHandler;
import app.player.PlayModeClickListener;
import app.playlist.ClickHandler;
import app.search.SelectionHandler;
import kotlin.jvm.internal.Ref;

/**
 * Sheet content that several callers build under this name, each form putting its own layout into
 * the sheet's stub:
 * - (PlaylistItem, Context, ClickState): the rename form, confirmed through ActionClickListener2;
 * - (PlaylistItem, ClickState, SongListAdapter, 0): a playlist's options (rename, share, delete);
 * - (ClickState, MainActivity, View): sound quality, the two lines and the chosen line's qualities.
 */
public final class SheetContentBinder implements EventHandler {
    /**
     * 0 selects the rename layout and 1 the options layout; any other value, including the 2 set
     * by the third constructor, reaches the sound-quality branch.
     */
    public final int form;
    public final PlaylistItem playlist;
    public final Context context;
    public final ClickState dialog;
    /**
     * Only form 1 sets the adapter, and only form 2 sets the anchor; form 1 also leaves the
     * context null.
     */
    public final SongListAdapter adapter;
    public final View anchor;

    public SheetContentBinder(PlaylistItem playlist, Context context, ClickState dialog) {
        this(0, playlist, context, dialog, null, null);
    }

    /**
     * kind is never read: this constructor always produces form 1.
     */
    public SheetContentBinder(PlaylistItem playlist, ClickState dialog, SongListAdapter adapter, int kind) {
        this(1, playlist, null, dialog, adapter, null);
    }

    /**
     * The activity is stored as the plain context, and the sound-quality branch casts it back to
     * MainActivity.
     */
    public SheetContentBinder(ClickState dialog, MainActivity activity, View anchor) {
        this(2, null, activity, dialog, null, anchor);
    }

    private SheetContentBinder(int form, PlaylistItem playlist, Context context, ClickState dialog,
            SongListAdapter adapter, View anchor) {
        this.form = form;
        this.playlist = playlist;
        this.context = context;
        this.dialog = dialog;
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public final void onViewInflated(View view) {
        // A ViewStub can be inflated only once, because it replaces itself in its parent, so this
        // method must run once per sheet view.
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.mShadowStub);
        switch (form) {
            case 0: {
                viewStub.setLayoutResource(R.layout.dialog_rename_playlist);
                View content = viewStub.inflate();
                ((TextView) content.findViewById(R.id.rename_title)).setText("重命名歌单");
                ((TextView) content.findViewById(R.id.rename_button_text)).setText("确定");
                EditText nameInput = (EditText) content.findViewById(R.id.rename_input);
                CardView confirm = (CardView) content.findViewById(R.id.rename_button);
                nameInput.setText(this.playlist.name);
                // Puts the cursor after the prefilled name: for a 5-character name the selection
                // is 5.
                nameInput.setSelection(nameInput.getText().length());
                // The listener gets the EditText itself, so it reads whatever text is in the field
                // at click time, not the name set above.
                confirm.setOnClickListener(new ActionClickListener2(nameInput, this.context, this.playlist, this.dialog, 0));
                return;
            }
            case 1: {
                viewStub.setLayoutResource(R.layout.dialog_playlist_options);
                View content = viewStub.inflate();
                ((TextView) content.findViewById(R.id.options_title)).setText(this.playlist.name);
                content.findViewById(R.id.option_rename).setOnClickListener(new PlaylistMenuClickListener(this.playlist, this.dialog, 0));
                content.findViewById(R.id.option_share).setOnClickListener(new PlaylistMenuClickListener(this.playlist, this.dialog, 1));
                // Delete is the only option that takes the adapter, which only form 1 supplies.
                content.findViewById(R.id.option_delete).setOnClickListener(new ClickHandler(this.playlist, this.dialog, this.adapter, 4));
                return;
            }
            default: {
                // The cast holds because only the third constructor creates form 2, and it stores
                // a MainActivity as the context.
                MainActivity activity = (MainActivity) this.context;
                viewStub.setLayoutResource(R.layout.dialog_sound_quality);
                View content = viewStub.inflate();
                CardView line1 = (CardView) content.findViewById(R.id.line1_card);
                CardView line2 = (CardView) content.findViewById(R.id.line2_card);
                TextView label1 = (TextView) content.findViewById(R.id.line1_label);
                TextView label2 = (TextView) content.findViewById(R.id.line2_label);
                // One mutable int, starting at 0, is shared by the selection handler and both line
                // listeners, so a line chosen by either listener is seen by all three.
                Ref.IntRef line = new Ref.IntRef();
                // The quality list starts empty and is bound to the RecyclerView before either
                // line is selected.
                MultiTypeAdapter qualities = new MultiTypeAdapter(new ArrayList(), new SelectionHandler(line, activity, this.anchor, this.dialog), 3);
                RecyclerView list = (RecyclerView) content.findViewById(R.id.quality_list);
                list.setLayoutManager(new LinearLayoutManager(activity));
                list.setAdapter(qualities);
                PlayModeClickListener line1Click = new PlayModeClickListener(line, line1, line2, label1, label2, qualities, activity, 0);
                PlayModeClickListener line2Click = new PlayModeClickListener(line, line1, line2, label1, label2, qualities, activity, 1);
                line1.setOnClickListener(line1Click);
                line2.setOnClickListener(line2Click);
                // The sheet opens on the line of the saved route.
                String route = activity.getSharedPreferences("app_data", 0).getString("route", "CoolMe");
                ("NetEase".equals(route) ? line2Click : line1Click).onClick(content);
                return;
            }
        }
    }
}
