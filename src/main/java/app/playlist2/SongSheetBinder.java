/*
 * Builds the body of a song bottom-sheet dialog. onViewInflated takes the dialog's inflated root,
 * swaps a layout into its view stub according to the mode fixed at construction, fills in the
 * song's text and attaches listener objects. onDismiss only writes a log line. The quality forms
 * keep the current choice in two holders made for each dialog, an ObjectRef string and a
 * BooleanRef, which the row listeners, the save listener and the static select and update helpers
 * all share. Each helper resets its rows to the unchecked icon and colour, checks one row and then
 * stores the value, and onViewInflated calls the helpers last to draw the starting selection. The
 * cover panel and the playlist picker start their loading in coroutines on the IO dispatcher, so
 * onViewInflated returns before that work finishes.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ClickState;
import app.dialog.EventHandler;
import app.music.MusicUtils;
import app.player.ImageLoader;
import app.playlist.CommonUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Ref;

/**
 * Fills a dialog's view stub with one of four layouts picked by mode and wires that layout's
 * controls. Modes 0, 4 and 7 build the four-option quality form and modes 1, 5 and 8 the
 * seven-option form. Modes 2 and 9 build the cover-and-actions panel, and 3, 6 and every other
 * value build the playlist picker. All fields are final, so one instance serves one song, one
 * ClickState and one mode.
 */
public final class SongSheetBinder implements EventHandler {
    /**
     * Passed unchanged to every listener, loader and static helper this class creates, and used
     * directly for the download checks and the layout manager. Neither constructor checks it for
     * null.
     */
    public final Context context;
    /**
     * Its name and artist fill the visible text, its songId and route drive the local-cover check,
     * and the object itself goes to the save, action, playlist-add and cover-loading listeners.
     * This class passes the same reference to each of them.
     */
    public final SongItem song;
    /**
     * Given only to the save, action and playlist-add listeners. The quality, option and toggle
     * listeners never receive it, so only those three kinds of listener have this ClickState to
     * report through.
     */
    public final ClickState listener;
    /**
     * Chooses the branch in both onViewInflated and onDismiss. Because it is final, it cannot
     * change between inflation and dismissal, so the dismiss log always follows the same grouping
     * as the layout that was built.
     */
    public final int mode;

    /**
     * Takes the fields in the order context, song, listener, mode. No argument is checked here, so
     * a null song fails only later, when a form or panel mode reads its name or artist.
     */
    public SongSheetBinder(Context context, SongItem downloadInfo, ClickState clickState, int i) {
        this.mode = i;
        this.context = context;
        this.song = downloadInfo;
        this.listener = clickState;
    }

    /**
     * This stores the same four fields as the other constructor; only the order of the song and
     * context parameters differs.
     */
    public SongSheetBinder(SongItem downloadInfo, Context context, ClickState clickState, int i) {
        // The fields are assigned in a different order from the first constructor. Nothing reads
        // them before all four are set, so this order has no effect on the result.
        this.mode = i;
        this.song = downloadInfo;
        this.context = context;
        this.listener = clickState;
    }

    /**
     * The stub can be inflated only once, because ViewStub.inflate replaces the stub in its parent
     * and a second call throws IllegalStateException. Call this method only once per inflated
     * dialog view. Any mode outside 0 to 9, negatives included, takes the default branch and
     * builds the playlist picker.
     */
    @Override
    public final void onViewInflated(View view) {
        // The four fields are copied into locals once, and every branch passes these locals to the
        // listeners and helpers it builds.
        int i = this.mode;
        ClickState clickState = this.listener;
        SongItem downloadInfo = this.song;
        Context context = this.context;
        // A null view fails here, with the parameter name inflatedView, before any stub lookup is
        // tried. The caller therefore sees this check rather than a failure from findViewById.
        Intrinsics.checkNotNullParameter(view, "inflatedView");
        // The mode decides which dialog layout goes into the stub and how its controls are wired.
        switch (i) {
            // Mode 0 builds the four-option form. Modes 4 and 7 repeat these steps on the same
            // layout and change only the listener indices and the helper names.
            case 0:
                // Every mode uses the same stub id and differs only in the layout resource.
                // setLayoutResource has to come before inflate, since the stub is gone once
                // inflated.
                ViewStub viewStub = (ViewStub) view.findViewById(2131362544);
                viewStub.setLayoutResource(2131558455);
                // inflate returns the root of the new layout. All the lookups that follow search
                // under that root and not under view, so views elsewhere in the dialog that share
                // an id are never picked up.
                View inflate = viewStub.inflate();
                // None of these lookups is null-checked. The inflated layout must contain every
                // id, or wiring the listeners below throws NullPointerException.
                EditText editText = (EditText) inflate.findViewById(2131362253);
                // This second EditText is never written by this class. It keeps whatever the
                // layout or the user puts in it, and it is only handed to the save listener.
                EditText editText2 = (EditText) inflate.findViewById(2131362254);
                CardView cardView = (CardView) inflate.findViewById(2131362310);
                ImageView imageView = (ImageView) inflate.findViewById(2131362347);
                TextView textView = (TextView) inflate.findViewById(2131362348);
                ImageView imageView2 = (ImageView) inflate.findViewById(2131362330);
                TextView textView2 = (TextView) inflate.findViewById(2131362331);
                ImageView imageView3 = (ImageView) inflate.findViewById(2131362332);
                TextView textView3 = (TextView) inflate.findViewById(2131362333);
                ImageView imageView4 = (ImageView) inflate.findViewById(2131362343);
                TextView textView4 = (TextView) inflate.findViewById(2131362344);
                ImageView imageView5 = (ImageView) inflate.findViewById(2131362313);
                TextView textView5 = (TextView) inflate.findViewById(2131362314);
                ImageView imageView6 = (ImageView) inflate.findViewById(2131362311);
                TextView textView6 = (TextView) inflate.findViewById(2131362312);
                // cardView is the card whose visibility the toggle rows switch, while cardView2 is
                // the one that gets the save listener. Both are CardViews, so swapping their ids
                // would still compile but would wire the wrong card.
                CardView cardView2 = (CardView) inflate.findViewById(2131361999);
                // For title "Song" and artist "Band" the field reads "Song - Band". A null title
                // or artist is written as the text null, as in "null - Band".
                editText.setText(downloadInfo.name + " - " + downloadInfo.artist);
                // adapterRef and booleanHolder are new for each dialog, and the same objects go to
                // every row listener and to the save listener, so a row tap changes what a later
                // save can read. They are seeded with "standard" and true to match the starting
                // selection applied at the end of this case.
                Ref.ObjectRef adapterRef = new Ref.ObjectRef();
                adapterRef.element = "standard";
                Ref.BooleanRef booleanHolder = new Ref.BooleanRef();
                booleanHolder.element = true;
                // Each of the four quality listeners receives all four rows and the same
                // adapterRef. Only the trailing index differs: 0 to 3 here, 8 to 11 in mode 4 and
                // 12 to 15 in mode 7. The icon and the label of a row share one listener, so
                // tapping either has the same effect.
                QualityClickListener qualityClickListener = new QualityClickListener(imageView, textView, context, imageView2, textView2, imageView3, textView3, imageView4, textView4, adapterRef, 0);
                // One listener instance is set on both the icon and the label, so any state it
                // keeps is shared between the two views of the row.
                imageView.setOnClickListener(qualityClickListener);
                textView.setOnClickListener(qualityClickListener);
                QualityClickListener qualityClickListener3 = new QualityClickListener(imageView, textView, context, imageView2, textView2, imageView3, textView3, imageView4, textView4, adapterRef, 1);
                imageView2.setOnClickListener(qualityClickListener3);
                textView2.setOnClickListener(qualityClickListener3);
                QualityClickListener qualityClickListener5 = new QualityClickListener(imageView, textView, context, imageView2, textView2, imageView3, textView3, imageView4, textView4, adapterRef, 2);
                imageView3.setOnClickListener(qualityClickListener5);
                textView3.setOnClickListener(qualityClickListener5);
                QualityClickListener qualityClickListener7 = new QualityClickListener(imageView, textView, context, imageView2, textView2, imageView3, textView3, imageView4, textView4, adapterRef, 3);
                imageView4.setOnClickListener(qualityClickListener7);
                textView4.setOnClickListener(qualityClickListener7);
                // Both toggle listeners share the card and booleanHolder and differ only by index:
                // 0 and 1 here, then 2/3, 8/9, 10/11, 12/13 and 14/15 in modes 1, 4, 5, 7 and 8.
                ToggleClickListener toggleClickListener = new ToggleClickListener(imageView5, textView5, context, imageView6, textView6, cardView, booleanHolder, 0);
                imageView5.setOnClickListener(toggleClickListener);
                textView5.setOnClickListener(toggleClickListener);
                ToggleClickListener toggleClickListener3 = new ToggleClickListener(imageView5, textView5, context, imageView6, textView6, cardView, booleanHolder, 1);
                imageView6.setOnClickListener(toggleClickListener3);
                textView6.setOnClickListener(toggleClickListener3);
                // This mode uses the save constructor without a trailing index. Modes 1, 4, 5, 7
                // and 8 use the other argument order and pass indices 1 to 5.
                cardView2.setOnClickListener(new SongSaveClickListener(editText, booleanHolder, editText2, context, downloadInfo, adapterRef, clickState));
                // This runs after every listener is attached and sets the starting visuals: the
                // standard row and the first toggle row are checked, and the card is GONE. It also
                // writes "standard" and true into the holders again, matching their seed values.
                selectQualityCompact(imageView, textView, context, imageView2, textView2, imageView3, textView3, imageView4, textView4, adapterRef, "standard");
                // Passing true checks imageView5's row and sets the card to GONE. Passing false
                // here would open the form with the second toggle row checked and the card
                // VISIBLE.
                updateFirstQualityRow(imageView5, textView5, context, imageView6, textView6, cardView, booleanHolder, true);
                // Each case returns instead of breaking, so nothing after the switch ever runs for
                // a handled mode.
                return;
            // Mode 1 builds the seven-option form. It uses the same title text, the same holder
            // seeds and the same starting choice as mode 0, but its rows go through the seven-row
            // selectors. Modes 5 and 8 repeat these steps.
            case 1:
                ViewStub viewStub2 = (ViewStub) view.findViewById(2131362544);
                viewStub2.setLayoutResource(2131558456);
                View inflate2 = viewStub2.inflate();
                // The seven-option layout uses different ids for its rows from the second row on,
                // so its lookups cannot be swapped with mode 0's.
                EditText editText3 = (EditText) inflate2.findViewById(2131362253);
                EditText editText4 = (EditText) inflate2.findViewById(2131362254);
                CardView cardView3 = (CardView) inflate2.findViewById(2131362310);
                ImageView imageView7 = (ImageView) inflate2.findViewById(2131362347);
                TextView textView7 = (TextView) inflate2.findViewById(2131362348);
                ImageView imageView8 = (ImageView) inflate2.findViewById(2131362328);
                TextView textView8 = (TextView) inflate2.findViewById(2131362329);
                // The third row here uses the id that is the fourth row in mode 0. Both positions
                // are the ones the two selector families map to lossless, and the first-row id
                // maps to standard in both, so these ids carry the same choice in both layouts.
                ImageView imageView9 = (ImageView) inflate2.findViewById(2131362343);
                TextView textView9 = (TextView) inflate2.findViewById(2131362344);
                ImageView imageView10 = (ImageView) inflate2.findViewById(2131362334);
                TextView textView10 = (TextView) inflate2.findViewById(2131362335);
                ImageView imageView11 = (ImageView) inflate2.findViewById(2131362345);
                TextView textView11 = (TextView) inflate2.findViewById(2131362346);
                ImageView imageView12 = (ImageView) inflate2.findViewById(2131362336);
                TextView textView12 = (TextView) inflate2.findViewById(2131362337);
                ImageView imageView13 = (ImageView) inflate2.findViewById(2131362338);
                TextView textView13 = (TextView) inflate2.findViewById(2131362339);
                ImageView imageView14 = (ImageView) inflate2.findViewById(2131362313);
                TextView textView14 = (TextView) inflate2.findViewById(2131362314);
                ImageView imageView15 = (ImageView) inflate2.findViewById(2131362311);
                TextView textView15 = (TextView) inflate2.findViewById(2131362312);
                // cardView4 gets the save listener and cardView3 is the card the toggles show or
                // hide. This is the same split as cardView2 and cardView in mode 0.
                CardView cardView4 = (CardView) inflate2.findViewById(2131361999);
                editText3.setText(downloadInfo.name + " - " + downloadInfo.artist);
                // standard and lossless are the only keys that both the four-option and the
                // seven-option selectors recognise, and standard is the one used as the seed in
                // every form.
                Ref.ObjectRef adapterRef2 = new Ref.ObjectRef();
                adapterRef2.element = "standard";
                Ref.BooleanRef booleanHolder2 = new Ref.BooleanRef();
                booleanHolder2.element = true;
                // Each option listener gets all seven rows and adapterRef2. Indices run 0 to 6
                // here, 14 to 20 in mode 5 and 21 to 27 in mode 8.
                OptionClickListener optionClickListener = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 0);
                imageView7.setOnClickListener(optionClickListener);
                textView7.setOnClickListener(optionClickListener);
                OptionClickListener optionClickListener3 = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 1);
                imageView8.setOnClickListener(optionClickListener3);
                textView8.setOnClickListener(optionClickListener3);
                OptionClickListener optionClickListener5 = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 2);
                imageView9.setOnClickListener(optionClickListener5);
                textView9.setOnClickListener(optionClickListener5);
                OptionClickListener optionClickListener7 = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 3);
                imageView10.setOnClickListener(optionClickListener7);
                textView10.setOnClickListener(optionClickListener7);
                OptionClickListener optionClickListener9 = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 4);
                imageView11.setOnClickListener(optionClickListener9);
                textView11.setOnClickListener(optionClickListener9);
                OptionClickListener optionClickListener11 = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 5);
                imageView12.setOnClickListener(optionClickListener11);
                textView12.setOnClickListener(optionClickListener11);
                OptionClickListener optionClickListener13 = new OptionClickListener(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, 6);
                imageView13.setOnClickListener(optionClickListener13);
                textView13.setOnClickListener(optionClickListener13);
                // Both toggle listeners in this form get cardView3 and booleanHolder2. These
                // holders are local to this call, so a tap here cannot change another dialog's
                // state.
                ToggleClickListener toggleClickListener5 = new ToggleClickListener(imageView14, textView14, context, imageView15, textView15, cardView3, booleanHolder2, 2);
                imageView14.setOnClickListener(toggleClickListener5);
                textView14.setOnClickListener(toggleClickListener5);
                ToggleClickListener toggleClickListener7 = new ToggleClickListener(imageView14, textView14, context, imageView15, textView15, cardView3, booleanHolder2, 3);
                imageView15.setOnClickListener(toggleClickListener7);
                textView15.setOnClickListener(toggleClickListener7);
                // Here adapterRef2 comes before downloadInfo, the reverse of mode 0's save
                // constructor, and the trailing index is 1. The listener keeps references to both
                // EditTexts and both holders, so the values it can see are the ones present when
                // it runs, not the ones present at construction.
                cardView4.setOnClickListener(new SongSaveClickListener(editText3, booleanHolder2, editText4, context, adapterRef2, downloadInfo, clickState, 1));
                // This applies the starting state after the listeners exist: the standard row and
                // the first toggle row are checked and the card is hidden.
                selectQualityLevel(context, imageView7, textView7, imageView8, textView8, imageView9, textView9, imageView10, textView10, imageView11, textView11, imageView12, textView12, imageView13, textView13, adapterRef2, "standard");
                // true checks imageView14's row and sets cardView3 to GONE, matching the seed
                // already held in booleanHolder2.
                updateSecondQualityRow(imageView14, textView14, context, imageView15, textView15, cardView3, booleanHolder2, true);
                return;
            // Mode 2 builds the cover-and-actions panel. It shows the name and the artist in two
            // separate TextViews instead of the joined form title, then resolves the cover and
            // wires two action rows. Mode 9 repeats it.
            case 2:
                ViewStub viewStub3 = (ViewStub) view.findViewById(2131362544);
                viewStub3.setLayoutResource(2131558564);
                View inflate3 = viewStub3.inflate();
                // The cover view is cast to ShapeableImageView. If the layout declares a plain
                // ImageView under this id, the cast throws ClassCastException before any text is
                // set.
                ShapeableImageView imageView16 = (ShapeableImageView) inflate3.findViewById(2131361969);
                TextView textView16 = (TextView) inflate3.findViewById(2131362255);
                TextView textView17 = (TextView) inflate3.findViewById(2131361877);
                // Unlike the forms, these fields are not joined into a string, so a null name or
                // artist reaches setText as null, and TextView shows that as empty text instead of
                // the word null.
                textView16.setText(downloadInfo.name);
                textView17.setText(downloadInfo.artist);

                // Both MusicUtils calls get the same songId and route in the same order, so the
                // path that is loaded belongs to the song that was just checked.
                String songMid = downloadInfo.songId;
                String songName = downloadInfo.route;

                // A downloaded song shows its cover from the local file. Otherwise LoadCoverImage
                // receives the song and this image view, with index 0 here and 2 in mode 9.
                if (MusicUtils.isSongDownloaded(context, songMid, songName)) {
                    String localPath = MusicUtils.getLocalPath(context, songMid, songName);
                    // If the layout lacks the cover id, this Kotlin null check fails before the
                    // loader is called. The else branch passes the view to LoadCoverImage without
                    // such a check.
                    Intrinsics.checkNotNull(imageView16);
                    ImageLoader.loadImage(imageView16, "file://" + localPath);
                    // This log uses a different tag from mode 9's, so filtering on one tag shows
                    // the local-cover message of only one of the two panels.
                    Log.d("LikedSongAdapter", "弹窗使用本地封面: " + localPath);
                } else {
                    // launch returns at once, and the Job it returns is not kept. The cover
                    // request runs on the IO dispatcher in a scope made just for this call, so the
                    // panel is already filled with text when the request starts. null is given for
                    // LoadCoverImage's third parameter.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCoverImage(downloadInfo, imageView16, null, 0));
                }
                // Both action rows are looked up inside the first container found here.
                // SongActionListener indices are 0 and 1 here and 4 and 5 in mode 9.
                View findViewById = inflate3.findViewById(2131362143);
                LinearLayout linearLayout = (LinearLayout) findViewById.findViewById(2131362163);
                LinearLayout linearLayout2 = (LinearLayout) findViewById.findViewById(2131362164);
                // The two SongActionListeners share the song and the ClickState and differ only by
                // index, so swapping 0 and 1 would swap what the two rows do.
                linearLayout.setOnClickListener(new SongActionListener(downloadInfo, context, clickState, 0));
                linearLayout2.setOnClickListener(new SongActionListener(downloadInfo, context, clickState, 1));
                return;
            // Modes 3 and 6 and the default branch build the same picker. They differ only in the
            // index given to PlaylistAddListener and SongListLoader.
            case 3:
                ViewStub viewStub4 = (ViewStub) view.findViewById(2131362544);
                viewStub4.setLayoutResource(2131558477);
                View inflate4 = viewStub4.inflate();
                // The picker's title lookup is the only lookup in this class with a null check and
                // a fallback, so the picker still works with a layout that has no title id.
                TextView textView18 = (TextView) inflate4.findViewById(2131362474);
                if (textView18 == null) {
                    // Fall back to the first child when the layout has no title id
                    ViewGroup viewGroup = inflate4 instanceof ViewGroup ? (ViewGroup) inflate4 : null;
                    // getChildAt(0) returns null for an empty ViewGroup. The instanceof test on
                    // the next line turns both that null and a child that is not a TextView into
                    // null.
                    View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
                    textView18 = childAt instanceof TextView ? (TextView) childAt : null;
                }
                // If the layout has neither the title id nor a TextView as its first child, the
                // title is left as the layout defines it.
                if (textView18 != null) {
                    // The same fixed title text is written in all three picker branches.
                    textView18.setText("选择歌单");
                }
                // Without the list view nothing is loaded and no PlaylistAddListener is attached,
                // so the dialog shows only its title.
                RecyclerView recyclerView = (RecyclerView) inflate4.findViewById(2131362172);
                if (recyclerView != null) {
                    // A vertical LinearLayoutManager that is not reversed lists the rows top to
                    // bottom in adapter order. It is set before the adapter, and both are set
                    // before loading starts.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    // The adapter starts with an empty list, and SongListLoader is given a
                    // reference to that same adapter. PlaylistAddListener and SongListLoader use
                    // index 0 here, 1 in mode 6 and 2 in the default branch.
                    SongListAdapter songListAdapter = new SongListAdapter(new ArrayList(), new PlaylistAddListener(context, downloadInfo, clickState, 0), null);
                    // The adapter is attached while its list is still empty, so the picker first
                    // shows no rows. The loader is given this adapter, not the RecyclerView.
                    recyclerView.setAdapter(songListAdapter);
                    // As with the cover, launch returns at once and its Job is not kept. The
                    // loader runs on the IO dispatcher with the context and the adapter, and null
                    // is given for its third parameter.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SongListLoader(context, songListAdapter, null, 0));
                }
                return;
            // Mode 4 uses the same layout resource and the same lookups as mode 0. It differs only
            // in its listener indices, in the save constructor it calls and in the helpers that
            // draw the starting state.
            case 4:
                ViewStub viewStub5 = (ViewStub) view.findViewById(2131362544);
                viewStub5.setLayoutResource(2131558455);
                View inflate5 = viewStub5.inflate();
                EditText editText5 = (EditText) inflate5.findViewById(2131362253);
                EditText editText6 = (EditText) inflate5.findViewById(2131362254);
                CardView cardView5 = (CardView) inflate5.findViewById(2131362310);
                ImageView imageView17 = (ImageView) inflate5.findViewById(2131362347);
                TextView textView19 = (TextView) inflate5.findViewById(2131362348);
                ImageView imageView18 = (ImageView) inflate5.findViewById(2131362330);
                TextView textView20 = (TextView) inflate5.findViewById(2131362331);
                ImageView imageView19 = (ImageView) inflate5.findViewById(2131362332);
                TextView textView21 = (TextView) inflate5.findViewById(2131362333);
                ImageView imageView20 = (ImageView) inflate5.findViewById(2131362343);
                TextView textView22 = (TextView) inflate5.findViewById(2131362344);
                ImageView imageView21 = (ImageView) inflate5.findViewById(2131362313);
                TextView textView23 = (TextView) inflate5.findViewById(2131362314);
                ImageView imageView22 = (ImageView) inflate5.findViewById(2131362311);
                TextView textView24 = (TextView) inflate5.findViewById(2131362312);
                CardView cardView6 = (CardView) inflate5.findViewById(2131361999);
                editText5.setText(downloadInfo.name + " - " + downloadInfo.artist);
                // These holders belong to this branch alone. Even though the branch mirrors mode
                // 0, no holder is shared between modes or between calls.
                Ref.ObjectRef adapterRef3 = new Ref.ObjectRef();
                adapterRef3.element = "standard";
                Ref.BooleanRef booleanHolder3 = new Ref.BooleanRef();
                booleanHolder3.element = true;
                // This is the same four-option form as mode 0, with quality indices 8 to 11,
                // toggle indices 8 and 9 and save index 2.
                QualityClickListener qualityClickListener9 = new QualityClickListener(imageView17, textView19, context, imageView18, textView20, imageView19, textView21, imageView20, textView22, adapterRef3, 8);
                imageView17.setOnClickListener(qualityClickListener9);
                textView19.setOnClickListener(qualityClickListener9);
                QualityClickListener qualityClickListener11 = new QualityClickListener(imageView17, textView19, context, imageView18, textView20, imageView19, textView21, imageView20, textView22, adapterRef3, 9);
                imageView18.setOnClickListener(qualityClickListener11);
                textView20.setOnClickListener(qualityClickListener11);
                QualityClickListener qualityClickListener13 = new QualityClickListener(imageView17, textView19, context, imageView18, textView20, imageView19, textView21, imageView20, textView22, adapterRef3, 10);
                imageView19.setOnClickListener(qualityClickListener13);
                textView21.setOnClickListener(qualityClickListener13);
                QualityClickListener qualityClickListener15 = new QualityClickListener(imageView17, textView19, context, imageView18, textView20, imageView19, textView21, imageView20, textView22, adapterRef3, 11);
                imageView20.setOnClickListener(qualityClickListener15);
                textView22.setOnClickListener(qualityClickListener15);
                ToggleClickListener toggleClickListener9 = new ToggleClickListener(imageView21, textView23, context, imageView22, textView24, cardView5, booleanHolder3, 8);
                imageView21.setOnClickListener(toggleClickListener9);
                textView23.setOnClickListener(toggleClickListener9);
                ToggleClickListener toggleClickListener11 = new ToggleClickListener(imageView21, textView23, context, imageView22, textView24, cardView5, booleanHolder3, 9);
                imageView22.setOnClickListener(toggleClickListener11);
                textView24.setOnClickListener(toggleClickListener11);
                cardView6.setOnClickListener(new SongSaveClickListener(editText5, booleanHolder3, editText6, context, adapterRef3, downloadInfo, clickState, 2));
                // The starting state matches mode 0 and is applied through the secondary selector
                // and updateThirdQualityRow.
                selectQualityCompactSecondary(imageView17, textView19, context, imageView18, textView20, imageView19, textView21, imageView20, textView22, adapterRef3, "standard");
                // true checks imageView21's row and hides cardView5, which gives the same opening
                // look as mode 0.
                updateThirdQualityRow(imageView21, textView23, context, imageView22, textView24, cardView5, booleanHolder3, true);
                return;
            // Mode 5 uses the seven-option layout and the same lookups as mode 1, with its own
            // indices and its own pair of starting helpers.
            case 5:
                ViewStub viewStub6 = (ViewStub) view.findViewById(2131362544);
                viewStub6.setLayoutResource(2131558456);
                View inflate6 = viewStub6.inflate();
                EditText editText7 = (EditText) inflate6.findViewById(2131362253);
                EditText editText8 = (EditText) inflate6.findViewById(2131362254);
                CardView cardView7 = (CardView) inflate6.findViewById(2131362310);
                ImageView imageView23 = (ImageView) inflate6.findViewById(2131362347);
                TextView textView25 = (TextView) inflate6.findViewById(2131362348);
                ImageView imageView24 = (ImageView) inflate6.findViewById(2131362328);
                TextView textView26 = (TextView) inflate6.findViewById(2131362329);
                ImageView imageView25 = (ImageView) inflate6.findViewById(2131362343);
                TextView textView27 = (TextView) inflate6.findViewById(2131362344);
                ImageView imageView26 = (ImageView) inflate6.findViewById(2131362334);
                TextView textView28 = (TextView) inflate6.findViewById(2131362335);
                ImageView imageView27 = (ImageView) inflate6.findViewById(2131362345);
                TextView textView29 = (TextView) inflate6.findViewById(2131362346);
                ImageView imageView28 = (ImageView) inflate6.findViewById(2131362336);
                TextView textView30 = (TextView) inflate6.findViewById(2131362337);
                ImageView imageView29 = (ImageView) inflate6.findViewById(2131362338);
                TextView textView31 = (TextView) inflate6.findViewById(2131362339);
                ImageView imageView30 = (ImageView) inflate6.findViewById(2131362313);
                TextView textView32 = (TextView) inflate6.findViewById(2131362314);
                ImageView imageView31 = (ImageView) inflate6.findViewById(2131362311);
                TextView textView33 = (TextView) inflate6.findViewById(2131362312);
                CardView cardView8 = (CardView) inflate6.findViewById(2131361999);
                editText7.setText(downloadInfo.name + " - " + downloadInfo.artist);
                Ref.ObjectRef adapterRef4 = new Ref.ObjectRef();
                adapterRef4.element = "standard";
                Ref.BooleanRef booleanHolder4 = new Ref.BooleanRef();
                booleanHolder4.element = true;
                // This is the same seven-option form as mode 1, with option indices 14 to 20,
                // toggle indices 10 and 11 and save index 3.
                OptionClickListener optionClickListener15 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 14);
                imageView23.setOnClickListener(optionClickListener15);
                textView25.setOnClickListener(optionClickListener15);
                OptionClickListener optionClickListener17 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 15);
                imageView24.setOnClickListener(optionClickListener17);
                textView26.setOnClickListener(optionClickListener17);
                OptionClickListener optionClickListener19 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 16);
                imageView25.setOnClickListener(optionClickListener19);
                textView27.setOnClickListener(optionClickListener19);
                OptionClickListener optionClickListener21 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 17);
                imageView26.setOnClickListener(optionClickListener21);
                textView28.setOnClickListener(optionClickListener21);
                OptionClickListener optionClickListener23 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 18);
                imageView27.setOnClickListener(optionClickListener23);
                textView29.setOnClickListener(optionClickListener23);
                OptionClickListener optionClickListener25 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 19);
                imageView28.setOnClickListener(optionClickListener25);
                textView30.setOnClickListener(optionClickListener25);
                OptionClickListener optionClickListener27 = new OptionClickListener(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, 20);
                imageView29.setOnClickListener(optionClickListener27);
                textView31.setOnClickListener(optionClickListener27);
                ToggleClickListener toggleClickListener13 = new ToggleClickListener(imageView30, textView32, context, imageView31, textView33, cardView7, booleanHolder4, 10);
                imageView30.setOnClickListener(toggleClickListener13);
                textView32.setOnClickListener(toggleClickListener13);
                ToggleClickListener toggleClickListener15 = new ToggleClickListener(imageView30, textView32, context, imageView31, textView33, cardView7, booleanHolder4, 11);
                imageView31.setOnClickListener(toggleClickListener15);
                textView33.setOnClickListener(toggleClickListener15);
                cardView8.setOnClickListener(new SongSaveClickListener(editText7, booleanHolder4, editText8, context, adapterRef4, downloadInfo, clickState, 3));
                // Given standard, the selector resets all seven rows, checks imageView23's row and
                // writes standard into adapterRef4 again.
                selectQualityLevelSecondary(context, imageView23, textView25, imageView24, textView26, imageView25, textView27, imageView26, textView28, imageView27, textView29, imageView28, textView30, imageView29, textView31, adapterRef4, "standard");
                // true checks imageView30's row and sets cardView7 to GONE, leaving booleanHolder4
                // at its seed value.
                updateFourthQualityRow(imageView30, textView32, context, imageView31, textView33, cardView7, booleanHolder4, true);
                return;
            // Mode 6 matches mode 3 step for step. Only index 1 for PlaylistAddListener and
            // SongListLoader differs.
            case 6:
                ViewStub viewStub7 = (ViewStub) view.findViewById(2131362544);
                viewStub7.setLayoutResource(2131558477);
                View inflate7 = viewStub7.inflate();
                TextView textView34 = (TextView) inflate7.findViewById(2131362474);
                if (textView34 == null) {
                    // Fall back to the first child when the layout has no title id
                    ViewGroup viewGroup2 = inflate7 instanceof ViewGroup ? (ViewGroup) inflate7 : null;
                    View childAt2 = viewGroup2 != null ? viewGroup2.getChildAt(0) : null;
                    textView34 = childAt2 instanceof TextView ? (TextView) childAt2 : null;
                }
                if (textView34 != null) {
                    textView34.setText("选择歌单");
                }
                RecyclerView recyclerView3 = (RecyclerView) inflate7.findViewById(2131362172);
                // If the list id is absent, this branch ends after the title, with no adapter set
                // and no loader started.
                if (recyclerView3 != null) {
                    recyclerView3.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    SongListAdapter songListAdapter3 = new SongListAdapter(new ArrayList(), new PlaylistAddListener(context, downloadInfo, clickState, 1), null);
                    recyclerView3.setAdapter(songListAdapter3);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SongListLoader(context, songListAdapter3, null, 1));
                }
                return;
            // Mode 7 is the third copy of the four-option form on the same layout as modes 0 and
            // 4.
            case 7:
                ViewStub viewStub8 = (ViewStub) view.findViewById(2131362544);
                viewStub8.setLayoutResource(2131558455);
                View inflate8 = viewStub8.inflate();
                EditText editText9 = (EditText) inflate8.findViewById(2131362253);
                EditText editText10 = (EditText) inflate8.findViewById(2131362254);
                CardView cardView9 = (CardView) inflate8.findViewById(2131362310);
                ImageView imageView32 = (ImageView) inflate8.findViewById(2131362347);
                TextView textView35 = (TextView) inflate8.findViewById(2131362348);
                ImageView imageView33 = (ImageView) inflate8.findViewById(2131362330);
                TextView textView36 = (TextView) inflate8.findViewById(2131362331);
                ImageView imageView34 = (ImageView) inflate8.findViewById(2131362332);
                TextView textView37 = (TextView) inflate8.findViewById(2131362333);
                ImageView imageView35 = (ImageView) inflate8.findViewById(2131362343);
                TextView textView38 = (TextView) inflate8.findViewById(2131362344);
                ImageView imageView36 = (ImageView) inflate8.findViewById(2131362313);
                TextView textView39 = (TextView) inflate8.findViewById(2131362314);
                ImageView imageView37 = (ImageView) inflate8.findViewById(2131362311);
                TextView textView40 = (TextView) inflate8.findViewById(2131362312);
                // cardView10 gets the save listener, and cardView9 is the card the toggles show or
                // hide.
                CardView cardView10 = (CardView) inflate8.findViewById(2131361999);
                editText9.setText(downloadInfo.name + " - " + downloadInfo.artist);
                Ref.ObjectRef adapterRef5 = new Ref.ObjectRef();
                adapterRef5.element = "standard";
                Ref.BooleanRef booleanHolder5 = new Ref.BooleanRef();
                booleanHolder5.element = true;
                // This is the same four-option form as mode 0, with quality indices 12 to 15,
                // toggle indices 12 and 13 and save index 4.
                QualityClickListener qualityClickListener17 = new QualityClickListener(imageView32, textView35, context, imageView33, textView36, imageView34, textView37, imageView35, textView38, adapterRef5, 12);
                imageView32.setOnClickListener(qualityClickListener17);
                textView35.setOnClickListener(qualityClickListener17);
                QualityClickListener qualityClickListener19 = new QualityClickListener(imageView32, textView35, context, imageView33, textView36, imageView34, textView37, imageView35, textView38, adapterRef5, 13);
                imageView33.setOnClickListener(qualityClickListener19);
                textView36.setOnClickListener(qualityClickListener19);
                QualityClickListener qualityClickListener21 = new QualityClickListener(imageView32, textView35, context, imageView33, textView36, imageView34, textView37, imageView35, textView38, adapterRef5, 14);
                imageView34.setOnClickListener(qualityClickListener21);
                textView37.setOnClickListener(qualityClickListener21);
                QualityClickListener qualityClickListener23 = new QualityClickListener(imageView32, textView35, context, imageView33, textView36, imageView34, textView37, imageView35, textView38, adapterRef5, 15);
                imageView35.setOnClickListener(qualityClickListener23);
                textView38.setOnClickListener(qualityClickListener23);
                ToggleClickListener toggleClickListener17 = new ToggleClickListener(imageView36, textView39, context, imageView37, textView40, cardView9, booleanHolder5, 12);
                imageView36.setOnClickListener(toggleClickListener17);
                textView39.setOnClickListener(toggleClickListener17);
                ToggleClickListener toggleClickListener19 = new ToggleClickListener(imageView36, textView39, context, imageView37, textView40, cardView9, booleanHolder5, 13);
                imageView37.setOnClickListener(toggleClickListener19);
                textView40.setOnClickListener(toggleClickListener19);
                cardView10.setOnClickListener(new SongSaveClickListener(editText9, booleanHolder5, editText10, context, adapterRef5, downloadInfo, clickState, 4));
                // Given standard, this selector checks imageView32's row, leaves the other three
                // unchecked and stores standard in adapterRef5.
                selectQualityCompactTertiary(imageView32, textView35, context, imageView33, textView36, imageView34, textView37, imageView35, textView38, adapterRef5, "standard");
                updateFifthQualityRow(imageView36, textView39, context, imageView37, textView40, cardView9, booleanHolder5, true);
                return;
            // Mode 8 is the third copy of the seven-option form on the same layout as modes 1 and
            // 5.
            case 8:
                ViewStub viewStub9 = (ViewStub) view.findViewById(2131362544);
                viewStub9.setLayoutResource(2131558456);
                View inflate9 = viewStub9.inflate();
                EditText editText11 = (EditText) inflate9.findViewById(2131362253);
                EditText editText12 = (EditText) inflate9.findViewById(2131362254);
                CardView cardView11 = (CardView) inflate9.findViewById(2131362310);
                ImageView imageView38 = (ImageView) inflate9.findViewById(2131362347);
                TextView textView41 = (TextView) inflate9.findViewById(2131362348);
                ImageView imageView39 = (ImageView) inflate9.findViewById(2131362328);
                TextView textView42 = (TextView) inflate9.findViewById(2131362329);
                ImageView imageView40 = (ImageView) inflate9.findViewById(2131362343);
                TextView textView43 = (TextView) inflate9.findViewById(2131362344);
                ImageView imageView41 = (ImageView) inflate9.findViewById(2131362334);
                TextView textView44 = (TextView) inflate9.findViewById(2131362335);
                ImageView imageView42 = (ImageView) inflate9.findViewById(2131362345);
                TextView textView45 = (TextView) inflate9.findViewById(2131362346);
                ImageView imageView43 = (ImageView) inflate9.findViewById(2131362336);
                TextView textView46 = (TextView) inflate9.findViewById(2131362337);
                ImageView imageView44 = (ImageView) inflate9.findViewById(2131362338);
                TextView textView47 = (TextView) inflate9.findViewById(2131362339);
                ImageView imageView45 = (ImageView) inflate9.findViewById(2131362313);
                TextView textView48 = (TextView) inflate9.findViewById(2131362314);
                ImageView imageView46 = (ImageView) inflate9.findViewById(2131362311);
                TextView textView49 = (TextView) inflate9.findViewById(2131362312);
                // cardView12 gets the save listener, and cardView11 is the card that toggle
                // indices 14 and 15 show or hide.
                CardView cardView12 = (CardView) inflate9.findViewById(2131361999);
                editText11.setText(downloadInfo.name + " - " + downloadInfo.artist);
                Ref.ObjectRef adapterRef6 = new Ref.ObjectRef();
                adapterRef6.element = "standard";
                Ref.BooleanRef booleanHolder6 = new Ref.BooleanRef();
                booleanHolder6.element = true;
                // This is the same seven-option form as mode 1, with option indices 21 to 27,
                // toggle indices 14 and 15 and save index 5.
                OptionClickListener optionClickListener29 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 21);
                imageView38.setOnClickListener(optionClickListener29);
                textView41.setOnClickListener(optionClickListener29);
                OptionClickListener optionClickListener31 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 22);
                imageView39.setOnClickListener(optionClickListener31);
                textView42.setOnClickListener(optionClickListener31);
                OptionClickListener optionClickListener33 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 23);
                imageView40.setOnClickListener(optionClickListener33);
                textView43.setOnClickListener(optionClickListener33);
                OptionClickListener optionClickListener35 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 24);
                imageView41.setOnClickListener(optionClickListener35);
                textView44.setOnClickListener(optionClickListener35);
                OptionClickListener optionClickListener37 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 25);
                imageView42.setOnClickListener(optionClickListener37);
                textView45.setOnClickListener(optionClickListener37);
                OptionClickListener optionClickListener39 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 26);
                imageView43.setOnClickListener(optionClickListener39);
                textView46.setOnClickListener(optionClickListener39);
                OptionClickListener optionClickListener41 = new OptionClickListener(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, 27);
                imageView44.setOnClickListener(optionClickListener41);
                textView47.setOnClickListener(optionClickListener41);
                ToggleClickListener toggleClickListener21 = new ToggleClickListener(imageView45, textView48, context, imageView46, textView49, cardView11, booleanHolder6, 14);
                imageView45.setOnClickListener(toggleClickListener21);
                textView48.setOnClickListener(toggleClickListener21);
                ToggleClickListener toggleClickListener23 = new ToggleClickListener(imageView45, textView48, context, imageView46, textView49, cardView11, booleanHolder6, 15);
                imageView46.setOnClickListener(toggleClickListener23);
                textView49.setOnClickListener(toggleClickListener23);
                // This save listener has index 5, the highest save index used, and like modes 1,
                // 4, 5 and 7 it gets the adapter holder before the song.
                cardView12.setOnClickListener(new SongSaveClickListener(editText11, booleanHolder6, editText12, context, adapterRef6, downloadInfo, clickState, 5));
                selectQualityLevelTertiary(context, imageView38, textView41, imageView39, textView42, imageView40, textView43, imageView41, textView44, imageView42, textView45, imageView43, textView46, imageView44, textView47, adapterRef6, "standard");
                updateSixthQualityRow(imageView45, textView48, context, imageView46, textView49, cardView11, booleanHolder6, true);
                return;
            case 9:
                ViewStub viewStub10 = (ViewStub) view.findViewById(2131362544);
                viewStub10.setLayoutResource(2131558564);
                View inflate10 = viewStub10.inflate();
                // This is the same panel as mode 2 but uses cover index 2 and action indices 4 and
                // 5.
                ShapeableImageView imageView66 = (ShapeableImageView) inflate10.findViewById(2131361969);
                TextView textView66 = (TextView) inflate10.findViewById(2131362255);
                TextView textView67 = (TextView) inflate10.findViewById(2131361877);
                // As in mode 2, the name and the artist go into separate views, and a null value
                // shows as empty text.
                textView66.setText(downloadInfo.name);
                textView67.setText(downloadInfo.artist);

                String songMid2 = downloadInfo.songId;
                String songName2 = downloadInfo.route;

                if (MusicUtils.isSongDownloaded(context, songMid2, songName2)) {
                    // 歌曲已下载，使用本地封面
                    String localPath2 = MusicUtils.getLocalPath(context, songMid2, songName2);
                    // This null check plays the same role as in mode 2. It fails before loading if
                    // the layout lacks the cover id.
                    Intrinsics.checkNotNull(imageView66);
                    ImageLoader.loadImage(imageView66, "file://" + localPath2);
                    // The same message as mode 2 is logged, but under the SongAdapter tag.
                    Log.d("SongAdapter", "弹窗使用本地封面: " + localPath2);
                } else {
                    // 尝试获取网络封面
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCoverImage(downloadInfo, imageView66, null, 2));
                }
                // This container lookup is not null-checked. Both action rows must sit under it,
                // or the listener calls throw NullPointerException.
                View findViewById4 = inflate10.findViewById(2131362143);
                LinearLayout linearLayout7 = (LinearLayout) findViewById4.findViewById(2131362163);
                LinearLayout linearLayout8 = (LinearLayout) findViewById4.findViewById(2131362164);
                linearLayout7.setOnClickListener(new SongActionListener(downloadInfo, context, clickState, 4));
                linearLayout8.setOnClickListener(new SongActionListener(downloadInfo, context, clickState, 5));
                return;
            // This covers mode 10 and above as well as negative modes.
            default:
                ViewStub viewStub11 = (ViewStub) view.findViewById(2131362544);
                viewStub11.setLayoutResource(2131558477);
                // The default branch inflates the picker layout that modes 3 and 6 use.
                View inflate16 = viewStub11.inflate();
                TextView textView92 = (TextView) inflate16.findViewById(2131362474);
                if (textView92 == null) {
                    // Fall back to the first child when the layout has no title id
                    ViewGroup viewGroup3 = inflate16 instanceof ViewGroup ? (ViewGroup) inflate16 : null;
                    View childAt3 = viewGroup3 != null ? viewGroup3.getChildAt(0) : null;
                    textView92 = childAt3 instanceof TextView ? (TextView) childAt3 : null;
                }
                if (textView92 != null) {
                    textView92.setText("选择歌单");
                }
                RecyclerView recyclerView2 = (RecyclerView) inflate16.findViewById(2131362172);
                if (recyclerView2 != null) {
                    recyclerView2.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    // PlaylistAddListener here gets index 2, and so does the loader on the next
                    // line. These are the only differences from modes 3 and 6.
                    SongListAdapter songListAdapter2 = new SongListAdapter(new ArrayList(), new PlaylistAddListener(context, downloadInfo, clickState, 2), null);
                    recyclerView2.setAdapter(songListAdapter2);
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SongListLoader(context, songListAdapter2, null, 2));
                }
                return;
        }
    }

    /**
     * Dismissal only logs, using the same mode grouping as onViewInflated. A mode outside 0 to 9
     * logs the picker message.
     */
    @Override
    public final void onDismiss() {
        // Modes 0, 2, 4, 7 and 9 log one message under the SongSheetBinder tag, modes 1, 5 and 8
        // log another under that tag, and the picker modes log under SongAdapter. Nothing else
        // happens on dismiss, so no view, holder or launched coroutine is touched here.
        switch (this.mode) {
            case 0:
                // The four-option forms and the cover panels share this message, so the log alone
                // does not tell them apart.
                Log.d("SongSheetBinder", "BottomSheetDialog dismissed.");
                return;
            case 1:
                Log.d("SongSheetBinder", "NetEase BottomSheetDialog dismissed.");
                return;
            case 2:
                Log.d("SongSheetBinder", "BottomSheetDialog dismissed.");
                return;
            case 3:
                Log.d("SongAdapter", "歌单选择对话框关闭");
                return;
            case 4:
                Log.d("SongSheetBinder", "BottomSheetDialog dismissed.");
                return;
            case 5:
                Log.d("SongSheetBinder", "NetEase BottomSheetDialog dismissed.");
                return;
            case 6:
                Log.d("SongAdapter", "歌单选择对话框关闭");
                return;
            case 7:
                Log.d("SongSheetBinder", "BottomSheetDialog dismissed.");
                return;
            case 8:
                Log.d("SongSheetBinder", "NetEase BottomSheetDialog dismissed.");
                return;
            case 9:
                Log.d("SongSheetBinder", "BottomSheetDialog dismissed.");
                return;
            default:
                Log.d("SongAdapter", "歌单选择对话框关闭");
                return;
        }
    }

    // Marks the row matching the chosen quality among seven options and stores the choice.
    public static final void selectQualityLevelTertiary(Context context, ImageView imageView1, TextView textView1, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, ImageView imageView5, TextView textView5, ImageView imageView6, TextView textView6, ImageView imageView7, TextView textView7, Ref.ObjectRef adapterRef, String str) {
        // Row mapping is standard→1, exhigh→2, lossless→3, hires→4, sky→5, jyeffect→6, jymaster→7.
        // Any other value, including the empty string, checks row 1 but is stored unchanged: "abc"
        // checks row 1 and leaves adapterRef.element as "abc". A null str throws NullPointerException at
        // the switch after every row has already been reset, and then nothing is stored.
        Pair viewPair;
        // Both colours are resolved once per call, before the loop. Every reset row gets the same
        // unchecked value, and the chosen row gets the checked value.
        int checkedColor = ContextCompat.getColor(context, 2131099677);
        int uncheckedColor = ContextCompat.getColor(context, 2131100442);
        // Every row is reset before one is checked. Reversing this order would uncheck the chosen
        // row.
        for (Pair viewPair2 : (List<Pair>) kotlin.collections.ArraysKt.asList(new Pair[]{new Pair(imageView1, textView1), new Pair(imageView2, textView2), new Pair(imageView3, textView3), new Pair(imageView4, textView4), new Pair(imageView5, textView5), new Pair(imageView6, textView6), new Pair(imageView7, textView7)})) {
            ((ImageView) viewPair2.getFirst()).setImageResource(2131231178);
            ((TextView) viewPair2.getSecond()).setTextColor(uncheckedColor);
        }
        // A Java string switch is case-sensitive. Lossless does not match lossless, so it takes
        // the default branch and checks row one, and it is still stored as Lossless.
        switch (str) {
            case "jyeffect":
                viewPair = new Pair(imageView6, textView6);
                break;
            case "exhigh":
                viewPair = new Pair(imageView2, textView2);
                break;
            case "lossless":
                viewPair = new Pair(imageView3, textView3);
                break;
            case "jymaster":
                viewPair = new Pair(imageView7, textView7);
                break;
            case "sky":
                viewPair = new Pair(imageView5, textView5);
                break;
            case "hires":
                viewPair = new Pair(imageView4, textView4);
                break;
            case "standard":
                viewPair = new Pair(imageView1, textView1);
                break;
            default:
                viewPair = new Pair(imageView1, textView1);
                break;
        }
        ((ImageView) viewPair.getFirst()).setImageResource(2131231171);
        ((TextView) viewPair.getSecond()).setTextColor(checkedColor);
        // The value is stored last, so adapterRef.element changes only when the method completes.
        adapterRef.element = str;
    }

    // Marks the row matching the chosen quality among four options and stores the choice.
    public static final void selectQualityCompact(ImageView imageView, TextView textView, Context context, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, Ref.ObjectRef adapterRef, String str) {
        // Mapping is standard→1, high→2, higher→3, lossless→4, so "lossless" is row 4 here but row
        // 3 in the seven-option selectors. There is no default branch: an unknown string leaves
        // all four rows unchecked and is still stored. A null str throws at the switch after the
        // reset.
        CommonUtils.applyIconAndColor(imageView, 2131231178, context, 2131100442, textView);
        CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
        CommonUtils.applyIconAndColor(imageView3, 2131231178, context, 2131100442, textView3);
        CommonUtils.applyIconAndColor(imageView4, 2131231178, context, 2131100442, textView4);
        // exhigh is a seven-option key that matches nothing here. It leaves all four rows
        // unchecked while exhigh is still written to adapterRef.
        switch (str) {
            case "lossless":
                CommonUtils.applyIconAndColor(imageView4, 2131231171, context, 2131099677, textView4);
                break;
            case "higher":
                CommonUtils.applyIconAndColor(imageView3, 2131231171, context, 2131099677, textView3);
                break;
            case "high":
                CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
                break;
            case "standard":
                CommonUtils.applyIconAndColor(imageView, 2131231171, context, 2131099677, textView);
                break;
        }
        // The value is stored even when no row was checked, so adapterRef can hold a value that
        // none of the four rows shows.
        adapterRef.element = str;
    }

    /**
     * This has the same mapping and fallback as selectQualityLevelTertiary and sets the starting
     * state for mode 1.
     */
    public static final void selectQualityLevel(Context context, ImageView imageView1, TextView textView1, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, ImageView imageView5, TextView textView5, ImageView imageView6, TextView textView6, ImageView imageView7, TextView textView7, Ref.ObjectRef adapterRef, String str) {
        Pair viewPair;
        // The checked colour id here is the same one the compact helpers pass for a checked row,
        // so both form families draw a choice in the same colour.
        int checkedColor = ContextCompat.getColor(context, 2131099677);
        int uncheckedColor = ContextCompat.getColor(context, 2131100442);
        for (Pair viewPair2 : (List<Pair>) kotlin.collections.ArraysKt.asList(new Pair[]{new Pair(imageView1, textView1), new Pair(imageView2, textView2), new Pair(imageView3, textView3), new Pair(imageView4, textView4), new Pair(imageView5, textView5), new Pair(imageView6, textView6), new Pair(imageView7, textView7)})) {
            ((ImageView) viewPair2.getFirst()).setImageResource(2131231178);
            ((TextView) viewPair2.getSecond()).setTextColor(uncheckedColor);
        }
        // Mode 1's starting call passes standard, which takes the standard case. The default
        // branch would check the same row, but it is not used for this call.
        switch (str) {
            case "jyeffect":
                viewPair = new Pair(imageView6, textView6);
                break;
            case "exhigh":
                viewPair = new Pair(imageView2, textView2);
                break;
            case "lossless":
                viewPair = new Pair(imageView3, textView3);
                break;
            case "jymaster":
                viewPair = new Pair(imageView7, textView7);
                break;
            case "sky":
                viewPair = new Pair(imageView5, textView5);
                break;
            case "hires":
                viewPair = new Pair(imageView4, textView4);
                break;
            case "standard":
                viewPair = new Pair(imageView1, textView1);
                break;
            default:
                viewPair = new Pair(imageView1, textView1);
                break;
        }
        ((ImageView) viewPair.getFirst()).setImageResource(2131231171);
        ((TextView) viewPair.getSecond()).setTextColor(checkedColor);
        // Writing the value last means a throw from the switch leaves adapterRef at the value it
        // held before the call.
        adapterRef.element = str;
    }

    /**
     * This has the same mapping and fallback as selectQualityLevelTertiary and sets the starting
     * state for mode 5.
     */
    public static final void selectQualityLevelSecondary(Context context, ImageView imageView1, TextView textView1, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, ImageView imageView5, TextView textView5, ImageView imageView6, TextView textView6, ImageView imageView7, TextView textView7, Ref.ObjectRef adapterRef, String str) {
        Pair viewPair;
        // The colours are resolved the same way as in the other seven-row selectors, using the
        // passed context's resources.
        int checkedColor = ContextCompat.getColor(context, 2131099677);
        int uncheckedColor = ContextCompat.getColor(context, 2131100442);
        for (Pair viewPair2 : (List<Pair>) kotlin.collections.ArraysKt.asList(new Pair[]{new Pair(imageView1, textView1), new Pair(imageView2, textView2), new Pair(imageView3, textView3), new Pair(imageView4, textView4), new Pair(imageView5, textView5), new Pair(imageView6, textView6), new Pair(imageView7, textView7)})) {
            ((ImageView) viewPair2.getFirst()).setImageResource(2131231178);
            ((TextView) viewPair2.getSecond()).setTextColor(uncheckedColor);
        }
        // Mode 5's starting call passes standard and so checks imageView23's row.
        switch (str) {
            case "jyeffect":
                viewPair = new Pair(imageView6, textView6);
                break;
            case "exhigh":
                viewPair = new Pair(imageView2, textView2);
                break;
            case "lossless":
                viewPair = new Pair(imageView3, textView3);
                break;
            case "jymaster":
                viewPair = new Pair(imageView7, textView7);
                break;
            case "sky":
                viewPair = new Pair(imageView5, textView5);
                break;
            case "hires":
                viewPair = new Pair(imageView4, textView4);
                break;
            case "standard":
                viewPair = new Pair(imageView1, textView1);
                break;
            default:
                viewPair = new Pair(imageView1, textView1);
                break;
        }
        ((ImageView) viewPair.getFirst()).setImageResource(2131231171);
        ((TextView) viewPair.getSecond()).setTextColor(checkedColor);
        adapterRef.element = str;
    }

    /**
     * This has the same mapping and no-default behaviour as selectQualityCompact and is used by
     * mode 4.
     */
    public static final void selectQualityCompactSecondary(ImageView imageView, TextView textView, Context context, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, Ref.ObjectRef adapterRef, String str) {
        // All four rows are reset before the switch, so calling this again with a new key first
        // clears the row checked before.
        CommonUtils.applyIconAndColor(imageView, 2131231178, context, 2131100442, textView);
        CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
        CommonUtils.applyIconAndColor(imageView3, 2131231178, context, 2131100442, textView3);
        CommonUtils.applyIconAndColor(imageView4, 2131231178, context, 2131100442, textView4);
        // higher checks row three and high checks row two. Neither key exists in the seven-option
        // selectors.
        switch (str) {
            case "lossless":
                CommonUtils.applyIconAndColor(imageView4, 2131231171, context, 2131099677, textView4);
                break;
            case "higher":
                CommonUtils.applyIconAndColor(imageView3, 2131231171, context, 2131099677, textView3);
                break;
            case "high":
                CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
                break;
            case "standard":
                CommonUtils.applyIconAndColor(imageView, 2131231171, context, 2131099677, textView);
                break;
        }
        // As in the other compact selectors, the store happens even when no case matched.
        adapterRef.element = str;
    }

    /**
     * This has the same mapping and no-default behaviour as selectQualityCompact and is used by
     * mode 7.
     */
    public static final void selectQualityCompactTertiary(ImageView imageView, TextView textView, Context context, ImageView imageView2, TextView textView2, ImageView imageView3, TextView textView3, ImageView imageView4, TextView textView4, Ref.ObjectRef adapterRef, String str) {
        // This reset and switch are identical to selectQualityCompact. Mode 7's starting call
        // passes standard, so row one is checked.
        CommonUtils.applyIconAndColor(imageView, 2131231178, context, 2131100442, textView);
        CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
        CommonUtils.applyIconAndColor(imageView3, 2131231178, context, 2131100442, textView3);
        CommonUtils.applyIconAndColor(imageView4, 2131231178, context, 2131100442, textView4);
        switch (str) {
            case "lossless":
                CommonUtils.applyIconAndColor(imageView4, 2131231171, context, 2131099677, textView4);
                break;
            case "higher":
                CommonUtils.applyIconAndColor(imageView3, 2131231171, context, 2131099677, textView3);
                break;
            case "high":
                CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
                break;
            case "standard":
                CommonUtils.applyIconAndColor(imageView, 2131231171, context, 2131099677, textView);
                break;
        }
        // adapterRef5 receives the key last, after the rows have been drawn.
        adapterRef.element = str;
    }

    // Checks one of the two rows; the card is shown only when the second row is chosen.
    public static final void updateFirstQualityRow(ImageView imageView1, TextView textView1, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, boolean selected) {
        // true checks the first row and hides the card with GONE (8); false checks the second row
        // and shows the card with VISIBLE (0). GONE also takes the card out of layout, which
        // INVISIBLE would not.
        if (selected) {
            CommonUtils.applyIconAndColor(imageView1, 2131231171, context, 2131099677, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
            cardView.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(imageView1, 2131231178, context, 2131100442, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
            cardView.setVisibility(0);
        }
        // The holder is written after the visuals and ends up equal to the last value passed in.
        booleanHolder.element = selected;
    }

    /**
     * This behaves the same as updateFirstQualityRow and is used by mode 1.
     */
    public static final void updateSecondQualityRow(ImageView imageView1, TextView textView1, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, boolean selected) {
        // Passing true checks row one and sets the card to GONE. false checks row two and sets it
        // to VISIBLE. The holder then takes the value that was passed.
        if (selected) {
            CommonUtils.applyIconAndColor(imageView1, 2131231171, context, 2131099677, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
            cardView.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(imageView1, 2131231178, context, 2131100442, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
            cardView.setVisibility(0);
        }
        booleanHolder.element = selected;
    }

    /**
     * This behaves the same as updateFirstQualityRow and is used by mode 4.
     */
    public static final void updateThirdQualityRow(ImageView imageView1, TextView textView1, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, boolean selected) {
        // With true, as mode 4 passes it, imageView21's row ends checked and cardView5 ends GONE.
        if (selected) {
            CommonUtils.applyIconAndColor(imageView1, 2131231171, context, 2131099677, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
            cardView.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(imageView1, 2131231178, context, 2131100442, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
            cardView.setVisibility(0);
        }
        booleanHolder.element = selected;
    }

    /**
     * This behaves the same as updateFirstQualityRow and is used by mode 5.
     */
    public static final void updateFourthQualityRow(ImageView imageView1, TextView textView1, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, boolean selected) {
        // With true, as mode 5 passes it, imageView30's row ends checked and cardView7 ends GONE.
        if (selected) {
            CommonUtils.applyIconAndColor(imageView1, 2131231171, context, 2131099677, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
            cardView.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(imageView1, 2131231178, context, 2131100442, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
            cardView.setVisibility(0);
        }
        booleanHolder.element = selected;
    }

    /**
     * This behaves the same as updateFirstQualityRow and is used by mode 7.
     */
    public static final void updateFifthQualityRow(ImageView imageView1, TextView textView1, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, boolean selected) {
        // With true, as mode 7 passes it, imageView36's row ends checked and cardView9 ends GONE.
        if (selected) {
            CommonUtils.applyIconAndColor(imageView1, 2131231171, context, 2131099677, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
            cardView.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(imageView1, 2131231178, context, 2131100442, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
            cardView.setVisibility(0);
        }
        booleanHolder.element = selected;
    }

    /**
     * This behaves the same as updateFirstQualityRow and is used by mode 8.
     */
    public static final void updateSixthQualityRow(ImageView imageView1, TextView textView1, Context context, ImageView imageView2, TextView textView2, CardView cardView, Ref.BooleanRef booleanHolder, boolean selected) {
        // With true, as mode 8 passes it, imageView45's row ends checked and cardView11 ends GONE.
        if (selected) {
            CommonUtils.applyIconAndColor(imageView1, 2131231171, context, 2131099677, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231178, context, 2131100442, textView2);
            cardView.setVisibility(8);
        } else {
            CommonUtils.applyIconAndColor(imageView1, 2131231178, context, 2131100442, textView1);
            CommonUtils.applyIconAndColor(imageView2, 2131231171, context, 2131099677, textView2);
            cardView.setVisibility(0);
        }
        // As in the other row helpers, booleanHolder is written only after both rows and the card
        // have been updated.
        booleanHolder.element = selected;
    }
}
