package app.player;

import com.google.gson.Gson;

public abstract class Globals {

    /**
     * One shared instance, created at class load and never reassigned.
     */
    public static final Gson gson = new Gson();
}
