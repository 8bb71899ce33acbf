/*
 * A ParserException with a message; the one-argument form passes no cause, false for
 * contentIsMalformed and data type 1.
 */
package app.decode;

import androidx.media3.common.ParserException;

public final class ValueException
extends ParserException {

    public ValueException(String message) {
        super(message, null, false, 1);
    }

    public ValueException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
