package com.bumptech.glide;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;

import app.home.MeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import json.JsonCodec;
import json.JsonElement2;

/** The app's own helpers that the decompiler filed under this name. */
public final class d {
    /** The Me page while its view exists (set and cleared by MeFragment): a is refreshed after downloads, b after play records. */
    public static MeFragment a;
    public static MeFragment b;

    private d() {
    }

    /** Parses a JSON document into PlaylistStore's tree. */
    public static JsonElement2 I(Reader reader) {
        return JsonCodec.parse(reader);
    }

    /** Gson's JsonParser.parseString. */
    public static JsonElement K(String json) {
        return JsonParser.parseString(json);
    }

    /** Whether shuffle is the play mode ("app_data" play_mode). */
    public static boolean A(Context context) {
        return "shuffle".equals(prefs(context).getString("play_mode", "repeat"));
    }

    /**
     * Shuffle's next index among size songs: a random one not yet played in this round
     * ("app_data" played_indices) and not the current one. When all are played, a new round
     * starts; -1 when there is no other song.
     */
    public static int t(Context context, int current, int size) {
        List<Integer> played = playedIndices(context);
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (i != current && !played.contains(i)) {
                candidates.add(i);
            }
        }
        if (candidates.isEmpty()) {
            m(context);
            for (int i = 0; i < size; i++) {
                if (i != current) {
                    candidates.add(i);
                }
            }
        }
        return candidates.isEmpty() ? -1 : candidates.get(new Random().nextInt(candidates.size()));
    }

    /** Marks index as played in this shuffle round. */
    public static void a(Context context, int index) {
        List<Integer> played = playedIndices(context);
        if (!played.contains(index)) {
            played.add(index);
        }
        StringBuilder text = new StringBuilder();
        for (int i : played) {
            text.append(text.length() == 0 ? "" : ",").append(i);
        }
        prefs(context).edit().putString("played_indices", text.toString()).apply();
    }

    /** Starts a new shuffle round: no index counts as played. */
    public static void m(Context context) {
        prefs(context).edit().putString("played_indices", "").apply();
    }

    private static List<Integer> playedIndices(Context context) {
        List<Integer> played = new ArrayList<>();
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
