/*
 * Fills a shared sheet layout with one of four contents, chosen by kind, and clears the fragment's
 * reference to the sheet when it closes. The sheet calls onViewInflated with its root. The code
 * then swaps a layout into that root's stub and wires the views. For the list kinds it also starts
 * a load on the IO dispatcher, which gets the fragment and an adapter that starts empty. Kind 0
 * builds the create-playlist form, kind 1 the download records, kind 2 the liked songs, and any
 * other value the play records; both callbacks read the same kind, so one instance serves one
 * sheet.
 */
package app.home;

import com.bm.ronglemini.R;

import app.player.PlaylistStore;
import app.playlist.ActionClickListener;
import app.playlist.CommonUtils;
import app.playlist.PlayListCallback;
import app.playlist.TaskRunnable;
import app.playlist2.LikedSongAdapter;
import app.playlist2.MultiTypeAdapter;
import app.playlist2.MusicTaskCoroutineKt;
import app.search.HomeClickAction;
import app.dialog.EventHandler;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FragmentStubCallback implements EventHandler {
    public final MeFragment fragment;
    /**
     * Selects the branch in both callbacks; any value other than 0, 1 or 2 takes the default
     * branches, which clear no field on dismiss and build the play-record list on inflate.
     */
    public final int kind;

    public FragmentStubCallback(MeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        // Kinds 0 and 1 both clear playlistSheet and kind 2 clears homeSheet, so a null field
        // tells the fragment that sheet is closed; the default branch clears nothing.
        switch (kind) {
            case 0:
                fragment.playlistSheet = null;
                break;
            case 1:
                fragment.playlistSheet = null;
                break;
            case 2:
                fragment.homeSheet = null;
                break;
            default:
                fragment.getClass();
                break;
        }
    }

    @Override
    public final void onViewInflated(View inflatedView) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
                // setLayoutResource must come before inflate. A ViewStub can be inflated only once
                // because inflate removes it from its parent, so on a root whose stub is already
                // used, findViewById returns null and the next line throws.
                ViewStub viewStub = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
                viewStub.setLayoutResource(R.layout.dialog_create_playlist);
                View viewInflatedView = viewStub.inflate();
                EditText editText = (EditText) viewInflatedView.findViewById(R.id.playlist_name_input);
                CardView cardView = (CardView) viewInflatedView.findViewById(R.id.create_button);
                MeFragment fragment = this.fragment;
                if (editText != null) {
                    // post queues the task on the EditText's UI thread instead of running it
                    // during inflation, so it runs after the current message, or once the view is
                    // attached.
                    editText.post(new TaskRunnable(editText, fragment, 10));
                }
                if (cardView != null) {
                    // The listener gets the same EditText, which may be null, so it can read the
                    // typed name at click time; no listener is set if the layout has no
                    // create_button.
                    cardView.setOnClickListener(new ActionClickListener(editText, fragment, 11));
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
                ViewStub viewStub2 = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
                viewStub2.setLayoutResource(R.layout.dialog_list_sheet);
                View viewInflatedView2 = viewStub2.inflate();
                TextView textView = (TextView) viewInflatedView2.findViewById(R.id.title);
                if (textView == null) {
                    // Fall back to the first child when the title view has no id
                    ViewGroup group = viewInflatedView2 instanceof ViewGroup ? (ViewGroup) viewInflatedView2 : null;
                    View childView = group != null ? group.getChildAt(0) : null;
                    textView = childView instanceof TextView ? (TextView) childView : null;
                }
                // Only kind 1 and the default branch set a title; kind 2 keeps whatever title the
                // layout holds.
                if (textView != null) {
                    textView.setText("\u4e0b\u8f7d\u8bb0\u5f55");
                }
                RecyclerView recyclerView = (RecyclerView) viewInflatedView2.findViewById(R.id.list_recycler);
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(inflatedView.getContext()));
                    // The adapter starts with an empty list; loadDownloadRecords fills it from the
                    // IO coroutine launched below.
                    MultiTypeAdapter adapter = new MultiTypeAdapter(new ArrayList(), new MeFragmentItemHandler(this.fragment, 2), 0);
                    recyclerView.setAdapter(adapter);
                    try {
                        // The in-memory play list is reset before each list loads; a failure here
                        // is only logged, and the load below still starts.
                        PlaylistStore.resetPlayList();
                        Log.d("MeFragment", "\u5df2\u521d\u59cb\u5316\u5185\u5b58\u64ad\u653e\u5217\u8868");
                    } catch (Exception e) {
                        CommonUtils.logError("\u521d\u59cb\u5316\u64ad\u653e\u5217\u8868\u5931\u8d25: ", e.getMessage(), "MeFragment", e);
                    }
                    // Each call builds a fresh CoroutineScope on Dispatchers.IO that is not stored
                    // and that nothing cancels, so the load runs to its end even if the sheet is
                    // dismissed first.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MusicTaskCoroutineKt.loadDownloadRecords(this.fragment, adapter, (Continuation) continuation));
                    break;
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
                ViewStub viewStub3 = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
                viewStub3.setLayoutResource(R.layout.dialog_list_sheet);
                View inflatedStub = viewStub3.inflate();
                // Fails with a NullPointerException right here if inflate returned null, rather
                // than at the findViewById call below.
                Intrinsics.checkNotNull(inflatedStub);
                RecyclerView recyclerView2 = (RecyclerView) inflatedStub.findViewById(R.id.list_recycler);
                if (recyclerView2 != null) {
                    recyclerView2.setLayoutManager(new LinearLayoutManager(inflatedView.getContext()));
                    // The box lets PlayListCallback reach the adapter even though the callback is
                    // built before the adapter exists; the adapter is stored into the box right
                    // after construction.
                    Ref.ObjectRef adapterRef = new Ref.ObjectRef();
                    LikedSongAdapter likedSongAdapter = new LikedSongAdapter(new ArrayList(), new MeFragmentItemHandler(this.fragment, 0), new PlayListCallback(adapterRef, this.fragment, 2), new MeFragmentItemHandler(this.fragment, 1));
                    adapterRef.element = likedSongAdapter;
                    recyclerView2.setAdapter(likedSongAdapter);
                    Object currentAdapter = adapterRef.element;
                    // element was set just above, so this guard does not throw on this path.
                    if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    LikedSongAdapter likedAdapter = (LikedSongAdapter) currentAdapter;
                    try {
                        PlaylistStore.resetPlayList();
                        Log.d("HomeFragment", "\u5df2\u521d\u59cb\u5316\u5185\u5b58\u64ad\u653e\u5217\u8868");
                    } catch (Exception e2) {
                        CommonUtils.logError("\u521d\u59cb\u5316\u64ad\u653e\u5217\u8868\u5931\u8d25: ", e2.getMessage(), "HomeFragment", e2);
                    }
                    // The liked-song load gets the adapter read back from the box, the same
                    // instance PlayListCallback sees through it.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MusicTaskCoroutineKt.loadLikeList(this.fragment, likedAdapter, (Continuation) continuation));
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
                ViewStub viewStub4 = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
                viewStub4.setLayoutResource(R.layout.dialog_list_sheet);
                View viewInflatedView3 = viewStub4.inflate();
                TextView textView2 = (TextView) viewInflatedView3.findViewById(R.id.title);
                // Same first-child fallback for an untagged title as in kind 1.
                if (textView2 == null) {
                    ViewGroup group2 = viewInflatedView3 instanceof ViewGroup ? (ViewGroup) viewInflatedView3 : null;
                    View childView2 = group2 != null ? group2.getChildAt(0) : null;
                    textView2 = childView2 instanceof TextView ? (TextView) childView2 : null;
                }
                if (textView2 != null) {
                    textView2.setText("\u64ad\u653e\u8bb0\u5f55");
                }
                RecyclerView recyclerView3 = (RecyclerView) viewInflatedView3.findViewById(R.id.list_recycler);
                if (recyclerView3 != null) {
                    recyclerView3.setLayoutManager(new LinearLayoutManager(inflatedView.getContext()));
                    // Item clicks here go to HomeClickAction(2), not to a MeFragmentItemHandler as
                    // in the other two lists.
                    MultiTypeAdapter adapter2 = new MultiTypeAdapter(new ArrayList(), new HomeClickAction(2), 4);
                    recyclerView3.setAdapter(adapter2);
                    try {
                        PlaylistStore.resetPlayList();
                        Log.d("MeFragment", "\u5df2\u521d\u59cb\u5316\u5185\u5b58\u64ad\u653e\u5217\u8868");
                    } catch (Exception e3) {
                        CommonUtils.logError("\u521d\u59cb\u5316\u64ad\u653e\u5217\u8868\u5931\u8d25: ", e3.getMessage(), "MeFragment", e3);
                    }
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MusicTaskCoroutineKt.loadRouteList(this.fragment, adapter2, (Continuation) continuation));
                    break;
                }
                break;
        }
    }
}
