/*
 * Turns a search response body into SongItems tagged with the chosen route and hands them to the
 * fragment on the UI thread. A failed request and an unparsable body both end in onError, so the
 * fragment sees one error path. parseSongs is static so that NetEaseSearchCallback can parse its
 * pages with the same rules.
 */
package app.search;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.playlist2.SongItem;

/**
 * Reads the CoolMe search answer ({"code":200,"songs":[{songId,name,artist,cover},..]}) into
 * SongItems of the searched route and shows them on the UI thread (SearchUpdateTask kind 0). A
 * failed request or an unreadable answer goes to HomeFragment.showSearchError.
 */
public final class CoolMeSearchCallback {
    public final HomeFragment fragment;
    public final String route;

    public CoolMeSearchCallback(HomeFragment fragment, String route) {
        this.fragment = fragment;
        this.route = route;
    }

    public final void onResult(String body) {
        ArrayList<SongItem> songs;
        try {
            // Parsing runs on the calling thread, before anything touches the UI; on an exception
            // the early return means no update task is posted.
            songs = parseSongs(body, route);
        } catch (Exception e) {
            onError(e);
            return;
        }
        // getActivity is null once the fragment is detached; the results are then dropped without
        // any message.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SearchUpdateTask(fragment, songs, route, 0));
        }
    }

    public final void onError(Exception e) {
        HomeFragment.showSearchError(fragment, e, "CoolMe");
    }

    /** The "songs" of a search answer, each with the given route. A code other than 200 throws. */
    public static ArrayList<SongItem> parseSongs(String body, String route) throws Exception {
        JSONObject root = new JSONObject(body);
        // A missing "code" counts as 200, so an answer without it is accepted; for example
        // {"songs":[]} gives an empty list.
        int code = root.optInt("code", 200);
        if (code != 200) {
            throw new Exception("code=" + code + ", msg=" + root.optString("msg", ""));
        }
        ArrayList<SongItem> songs = new ArrayList<>();
        // A missing "songs" array gives an empty list rather than an error, and the empty list
        // still reaches the UI.
        JSONArray items = root.optJSONArray("songs");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                // getJSONObject throws if an element is not an object, which fails the whole page;
                // missing fields inside an item become "".
                JSONObject item = items.getJSONObject(i);
                songs.add(new SongItem(item.optString("songId", ""), item.optString("name", ""), item.optString("artist", ""), item.optString("cover", ""), route));
            }
        }
        return songs;
    }
}
