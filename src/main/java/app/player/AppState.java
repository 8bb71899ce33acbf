/*
 * Keeps app-wide state in two forms: static MeFragment references for pages that need refreshing,
 * and the shuffle round, stored in the "app_data" preferences as a comma-separated list of played
 * indices. nextShuffleIndex reads that list to choose, markPlayed appends to it and
 * resetShuffleRound clears it. Every call rereads the preferences, so nothing is cached between
 * calls. Only markPlayed adds to the list, so an index counts as played only after it has been
 * passed there.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;

import app.home.MeFragment;

/** State the app shares between its pages: the Me page while its view exists, and the shuffle round. */
public final class AppState {
    /** The Me page while its view exists (set and cleared by MeFragment): downloadsPage is refreshed after downloads, recordsPage after play records. */
    public static MeFragment downloadsPage;
    public static MeFragment recordsPage;

    private AppState() {
    }

    /** Whether shuffle is the play mode ("app_data" play_mode). */
    public static boolean isShuffle(Context context) {
        // Any value other than "shuffle", including the "repeat" default used when the key is
        // absent, means shuffle is off.
        return "shuffle".equals(prefs(context).getString("play_mode", "repeat"));
    }

    /**
     * Shuffle's next index among size songs: a random one not yet played in this round
     * ("app_data" played_indices) and not the current one. When all are played, a new round
     * starts; -1 when there is no other song.
     */
    public static int nextShuffleIndex(Context context, int current, int size) {
        List<Integer> played = playedIndices(context);
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The current index is left out even when it is unplayed, so with two or more songs
            // the pick is always a different song.
            if (i != current && !played.contains(i)) {
                candidates.add(i);
            }
        }
        // Example: size 3, current 1, played [0, 2] leaves no candidate, so the round is cleared
        // and 0 or 2 is picked again. The picked index is not marked here.
        if (candidates.isEmpty()) {
            resetShuffleRound(context);
            for (int i = 0; i < size; i++) {
                if (i != current) {
                    candidates.add(i);
                }
            }
        }
        // Size 0, or size 1 with current 0, leaves no candidate even after the reset, so -1 comes
        // back with the round already cleared.
        return candidates.isEmpty() ? -1 : candidates.get(new Random().nextInt(candidates.size()));
    }

    /** Marks index as played in this shuffle round. */
    public static void markPlayed(Context context, int index) {
        List<Integer> played = playedIndices(context);
        // markPlayed never adds an index twice, so each index appears at most once in the stored
        // list.
        if (!played.contains(index)) {
            played.add(index);
        }
        StringBuilder text = new StringBuilder();
        for (int i : played) {
            // There is no separator before the first number: played [4, 0] plus 7 is stored as
            // "4,0,7".
            text.append(text.length() == 0 ? "" : ",").append(i);
        }
        prefs(context).edit().putString("played_indices", text.toString()).apply();
    }

    /** Starts a new shuffle round: no index counts as played. */
    public static void resetShuffleRound(Context context) {
        // apply updates the in-memory preferences at once, so a playedIndices call right after
        // this already sees an empty list.
        prefs(context).edit().putString("played_indices", "").apply();
    }

    private static List<Integer> playedIndices(Context context) {
        List<Integer> played = new ArrayList<>();
        // An empty stored string splits into one empty part, which the trim check drops, giving an
        // empty list. A part that is not an integer makes parseInt throw NumberFormatException.
        for (String part : prefs(context).getString("played_indices", "").split(",")) {
            if (!part.trim().isEmpty()) {
                played.add(Integer.parseInt(part.trim()));
            }
        }
        return played;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }
}
