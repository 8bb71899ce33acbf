/*
 * Handles one NetEase search page: it parses the body with CoolMeSearchCallback's parser and posts
 * a PlaylistUpdateTask that either replaces the list or adds to it. Whenever no UI task will run,
 * it clears the fragment's isLoading flag itself.
 */
package app.search;

import android.app.Activity;

import java.util.ArrayList;

import app.playlist2.SongItem;

/**
 * Reads one page of the NetEase search answer (same shape as the CoolMe one) and applies it on the
 * UI thread (PlaylistUpdateTask: first page or appended page). On failure the request is no longer
 * in flight, so isLoading is cleared before the error is shown.
 */
public final class NetEaseSearchCallback {
    public final HomeFragment fragment;
    public final String route;
    /**
     * False means the page starts a new list; true means it is added after the rows already shown.
     */
    public final boolean append;

    public NetEaseSearchCallback(HomeFragment fragment, String route, boolean append) {
        this.fragment = fragment;
        this.route = route;
        this.append = append;
    }

    public final void onResult(String body) {
        ArrayList<SongItem> songs;
        try {
            // Uses the shared parser, so a code other than 200 fails this page in the same way.
            songs = CoolMeSearchCallback.parseSongs(body, route);
        } catch (Exception e) {
            onError(e);
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new PlaylistUpdateTask(fragment, songs, route, append));
        } else {
            fragment.isLoading = false;
        }
    }

    public final void onError(Exception e) {
        // The flag is cleared before the error is shown, so it is already false when the error is
        // reported.
        fragment.isLoading = false;
        HomeFragment.showSearchError(fragment, e, "NetEase");
    }
}
