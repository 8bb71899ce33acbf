package media;

import androidx.media3.common.ParserException;

/**
 * Stands for Media3's androidx.media3.common.ParserException, the base ValueException extends.
 */
public class ContentParseException extends ParserException {
    protected ContentParseException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
