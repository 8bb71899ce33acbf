package app.player;

import B3.d;

public final class StringConsumer implements r3.l_2 {
    public final d target;

    public final int kind;

    public StringConsumer(d target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        // Both kinds do the same thing: cast to String, which throws if obj is not one, hand it to
        // target.j and return f3.g_2.c.
        switch (this.kind) {
            case 0: {
                String value = (String) obj;
                target.j(value);
                return f3.g_2.c;
            }

            default: {
                String value = (String) obj;
                target.j(value);
                return f3.g_2.c;
            }

        }
    }
}
