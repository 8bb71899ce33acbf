package com.bumptech.glide;

import java.io.Reader;

import json.JsonCodec;
import json.JsonElement2;

/** The app's own helpers that the decompiler filed under this name. */
public final class d {
    private d() {
    }

    /** Parses a JSON document into PlaylistStore's tree. */
    public static JsonElement2 I(Reader reader) {
        return JsonCodec.parse(reader);
    }
}
