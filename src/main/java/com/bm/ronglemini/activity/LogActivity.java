package com.bm.ronglemini.activity;

import app.databinding.ActivityLogBinding;

import androidx.activity.EdgeToEdge;

import app.playlist.ActionDispatcher;
import app.playlist.LogViewClickListener;

import app.playlist2.FileNameFilter;
import app.playlist2.MultiTypeAdapter;

import app.player.FileTimeComparator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

/**
 * Lists files from the crash_logs folder in app storage, with back and clear buttons, and shows an
 * empty placeholder when there are none.
 */
public final class LogActivity extends AppCompatActivity {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Passed to the adapter's constructor. loadLogs refills both this list and adapter.items, so
     * the two keep the same contents.
     */
    public final ArrayList logs = new ArrayList();
    public MultiTypeAdapter logAdapter;
    public ActivityLogBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.activity_log, (ViewGroup) null, false);
        // i holds the ID currently being looked up, so the exception at the end names the first
        // view that was not found.
        int i = R.id.back_button;
        ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (image2 != null) {
            i = R.id.clear_button;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.clear_button);
            if (text != null) {
                i = R.id.empty_view;
                LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.empty_view);
                if (layout != null) {
                    i = R.id.recycler_view;
                    RecyclerView view = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                    if (view != null) {
                        i = R.id.title_bar;
                        // The title bar is only checked for presence. It is not kept in the
                        // binding.
                        if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.title_bar) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            binding = new ActivityLogBinding(constraintLayout, image2, text, layout, view);
                            setContentView(constraintLayout);
                            EdgeToEdge.enable(this);
                            ActivityLogBinding binding2 = this.binding;
                            if (binding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ImageView imageView = (ImageView) binding2.backButton;
                            imageView.setOnClickListener(new LogViewClickListener(this, 0));
                            ActivityLogBinding binding3 = this.binding;
                            if (binding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            TextView textView = (TextView) binding3.clearButton;
                            textView.setOnClickListener(new LogViewClickListener(this, 1));
                            MultiTypeAdapter adapter2 = new MultiTypeAdapter(logs, new ActionDispatcher(0, this));
                            this.logAdapter = adapter2;
                            ActivityLogBinding binding4 = this.binding;
                            if (binding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            RecyclerView recyclerView = (RecyclerView) binding4.recyclerView;
                            recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            MultiTypeAdapter adapter3 = this.logAdapter;
                            if (adapter3 != null) {
                                recyclerView.setAdapter(adapter3);
                                // Must run after the adapter is created, because loadLogs throws
                                // if logAdapter is still null.
                                loadLogs();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("logAdapter");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the
        // numeric ID into a readable name for the message.
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Rebuilds the list from disk on every call. A missing folder, or listFiles returning null
     * when the folder cannot be read, gives an empty list instead of an error.
     */
    public final void loadLogs() {
        File logDir = new File(getFilesDir(), "crash_logs");
        List sortedFiles = CollectionsKt.emptyList();
        if (logDir.exists()) {
            File[] files = logDir.listFiles(new FileNameFilter(11));
            if (files != null) {
                sortedFiles = ArraysKt.sortedWith(files, new FileTimeComparator(1));
            }
        }
        ArrayList logList = logs;
        // Clear before addAll so that repeated calls replace the entries rather than append
        // duplicates.
        logList.clear();
        logList.addAll(sortedFiles);
        MultiTypeAdapter adapter2 = logAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logAdapter");
            throw null;
        }
        List items = adapter2.items;
        items.clear();
        items.addAll(sortedFiles);
        // The whole list was replaced, so every row is redrawn.
        adapter2.notifyDataSetChanged();
        // Exactly one of the list and the empty view is visible: 8 is View.GONE and 0 is
        // View.VISIBLE.
        if (logs.isEmpty()) {
            ActivityLogBinding binding2 = binding;
            if (binding2 != null) {
                ((RecyclerView) binding2.recyclerView).setVisibility(8);
                ActivityLogBinding binding3 = binding;
                if (binding3 != null) {
                    ((LinearLayout) binding3.emptyView).setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        ActivityLogBinding binding4 = binding;
        if (binding4 != null) {
            ((RecyclerView) binding4.recyclerView).setVisibility(0);
            ActivityLogBinding binding5 = binding;
            if (binding5 != null) {
                ((LinearLayout) binding5.emptyView).setVisibility(8);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
