/*
 * Fills the shadow stub of a bottom-sheet dialog with one of four layouts chosen by kind: the play
 * queue, the backup menu, the search-source picker, or cloud backup ID entry. onViewInflated swaps
 * the stub's layout, inflates it and hands the dialog and activity to click listeners; onDismiss
 * only logs which dialog closed. The play-queue branch builds a PlayQueueAdapter whose delete
 * handler reaches it through a Ref filled after construction, and adds drag handling through an
 * ItemTouchHelper that the adapter also keeps. The two constructors set the same fields and differ
 * only in argument order.
 */
package app.playlist;

import app.playlist2.DragSwipeCallback;
import app.playlist2.PlayQueueAdapter;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.dialog.ClickState;
import app.dialog.EventHandler;
import app.player.PlayModeClickListener;
import app.player.CancelBackupClickListener;
import app.player.CreateBackupClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class DialogViewInflater implements EventHandler {

   /**
    * The same value selects the branch in both onViewInflated and onDismiss, so one kind fixes
    * both the layout and the dismissal log line.
    */
   public final int kind;
   /**
    * Dialog that owns the stub; passed on to listeners that need to close it.
    */
   public final  ClickState dialog;
   public final MainActivity activity;

   public DialogViewInflater(ClickState dialog, MainActivity activity, int kind) {
      this.kind = kind;
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onViewInflated(View inflatedView) {
      switch (this.kind) {
         case 0: {
            MainActivity activity = this.activity;

            Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
            // A ViewStub can be inflated only once and is then removed from its parent, so each
            // call expects a freshly created dialog view.
            ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
            stub.setLayoutResource(R.layout.dialog_bottom_play_list);
            View inflated = stub.inflate();
            RecyclerView recyclerView = (RecyclerView) inflated.findViewById(R.id.bottomRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

            // The displayed list; the move and delete callbacks get this same instance, so their
            // edits act on what the adapter shows.
            ArrayList list = activity.loadPlayList();

            // 共享 adapter 引用
            Ref.ObjectRef adapterRef = new Ref.ObjectRef();


            PlaybackCallback clickCallback = new PlaybackCallback(activity, 1);
            PlayListCallback itemClickCallback = new PlayListCallback(activity, dialog, 0);
            PlayListCallback moveCallback = new PlayListCallback(activity, list, 1);
            ActionHandler deleteHandler = new ActionHandler(activity, adapterRef, list, 1);
            PlayQueueAdapter adapter = new PlayQueueAdapter(list, clickCallback, itemClickCallback, moveCallback, deleteHandler);
            adapterRef.element = adapter;
            recyclerView.setAdapter(adapter);

            Object adapterObject = adapterRef.element;
            // element was assigned just above, so neither null check throws on this path.
            if (adapterObject == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            PlaybackCallback dragCallback = new PlaybackCallback(activity, 2);
            DragSwipeCallback callback = new DragSwipeCallback((PlayQueueAdapter) adapterObject, dragCallback);
            // DragSwipeCallback turns drag and swipe gestures into adapter changes; attaching the
            // helper makes the RecyclerView deliver them.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            // The adapter keeps the same helper instance that was attached to the list.
            Object currentAdapter = adapterRef.element;
            if (currentAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            ((PlayQueueAdapter) currentAdapter).itemTouchHelper = itemTouchHelper;

            MaterialCardView closeCard = (MaterialCardView) inflated.findViewById(R.id.custom_header_play_action);
            // The header card and back button are looked up optionally; a layout without them
            // simply gets no listener.
            if (closeCard != null) {
              ActionClickListener listener = new ActionClickListener(activity, adapterRef, dialog);
              closeCard.setOnClickListener(listener);
            }

            ImageView backButton = (ImageView) inflated.findViewById(R.id.iv_action);
            if (backButton != null) {
               // The back button's listener gets the RecyclerView itself, with listener kind 2.
               backButton.setOnClickListener(new ActionClickListener(activity, recyclerView, 2));
            }

            return;
         }
         case 1: {
            Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
            ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
            stub.setLayoutResource(R.layout.dialog_bottom_change_backup);
            // Each of the two rows gets a PlayModeClickListener with the same dialog and activity,
            // told apart by kind 0 or 1.
            View inflated = stub.inflate();

            ((RelativeLayout)inflated.findViewById(R.id.backup_id_layout)).setOnClickListener(new PlayModeClickListener(dialog, activity, 0));
            ((RelativeLayout)inflated.findViewById(R.id.backup_create_layout)).setOnClickListener(new PlayModeClickListener(dialog, activity, 1));
            return;
         }
         case 2: {
            Intrinsics.checkNotNullParameter( inflatedView, "inflatedView");
            ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
            stub.setLayoutResource(R.layout.dialog_bottom_search_query);
            View inflated = stub.inflate();

            ChipGroup chipGroup = (ChipGroup) inflated.findViewById(R.id.custom_action_chips);
            Chip qqChip = (Chip) inflated.findViewById(R.id.query_action_qq);
            Chip wyChip = (Chip) inflated.findViewById(R.id.query_action_wy);
            Chip kwChip = (Chip) inflated.findViewById(R.id.query_action_kw);
            Button clearButton = (Button) inflated.findViewById(R.id.btn_custom_clear);
            Button queryButton = (Button) inflated.findViewById(R.id.btn_custom_query);
            ClickState dial = this.dialog;
            // Clear gets the dialog only; query gets all three source chips together with the
            // activity and dialog.
            clearButton.setOnClickListener(new CancelBackupClickListener(dial, 0));
            MainActivity activity = this.activity;
            queryButton.setOnClickListener(new CreateBackupClickListener(qqChip, wyChip, kwChip, activity, dial));

            return;
         }
         default: {
            Intrinsics.checkNotNullParameter(inflatedView, "inflatedView");
            ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.mShadowStub);
            stub.setLayoutResource(R.layout.dialog_bottom_edit_backup_id);
            View inflated = stub.inflate();

            TextView titleView = (TextView) inflated.findViewById(R.id.custom_action_title);
            TextView editText = (EditText) inflated.findViewById(R.id.custom_action_ecit_text);
            CardView actionCard = (CardView) inflated.findViewById(R.id.custom_action_layout_card);
            TextView actionText = (TextView) inflated.findViewById(R.id.custom_action_layout_card_text);
            // Only the title is null-checked; the edit text, action card and card label are
            // dereferenced directly and must exist in the layout.
            if (titleView != null) {
               titleView.setText("输入云备份ID");
            }

            editText.setHint("16位备份ID");
            actionText.setText("查询备份");
            // The edit text, activity and dialog go to ClickHandler kind 8 when the card is
            // tapped.
            actionCard.setOnClickListener(new ClickHandler(editText, activity, dialog, 8));
            return;
         }
      }
   }


   /**
    * Sets the same three fields as the first constructor, taking activity before dialog.
    */
   public DialogViewInflater(MainActivity activity, ClickState dialog, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onDismiss() {
      // Each branch only writes a debug log; nothing is released or reset on dismissal.
      switch (this.kind) {
         case 0: {
            String message = "PlayListDialog dismissed.";
            String tag = "MainActivity";
            Log.d(tag, message);
            return;
         }
         case 1: {
            Log.d("DrawerManager", "备份对话框已关闭"); return;
         }
         case 2: {
            Log.d("DrawerManager", "选择备份对话框已关闭"); return;
         }
         default: {
            Log.d("DrawerManager", "导入备份对话框已关闭"); return;
         }
      }
   }
}
