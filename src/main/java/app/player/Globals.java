package app.player;

public abstract class Globals {

    /**
     * One shared instance, created at class load and never reassigned.
     */
    public static final W2.n_2 gson = new W2.n_2();
}
