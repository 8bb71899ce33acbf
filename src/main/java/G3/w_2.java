package G3;

import okhttp3.OkHttpClient;

/** Stands for okhttp3.OkHttpClient under its obfuscated name. */
public class w_2 extends OkHttpClient {
    public w_2() {
        super();
    }

    public w_2(v_2 config) {
        super(config.builder);
    }
}
