package app.decode;

import androidx.media3.common.ParserException;

public final class ValueException
extends ParserException {

    public ValueException(String str) {
        // Passes no cause, false and 1 on to the parent constructor.
        super(str, null, false, 1);
    }

    public ValueException(String str, Throwable th, boolean z, int i) {
        super(str, th, z, i);
    }
}
