package app.search;

import G3.v_2;
import G3.w_2;

/**
 * Each call returns a new instance. Kinds 3, 4 and any higher value all build a w_2 from a fresh
 * v_2.
 */
public final class SourceFactory implements r3.a_2 {
    public final int kind;

    public SourceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object c() {
        switch (this.kind) {
            case 0:
                return new W2.n_2();
            case 1:
                return new app.api.CoolMeApi();
            case 2:
                return new app.api.NetEaseApi();
            case 3:
                v_2 config = new v_2();
                return new w_2(config);
            case 4:
                v_2 config2 = new v_2();
                return new w_2(config2);
            default:
                v_2 config3 = new v_2();
                return new w_2(config3);
        }
    }
}
