package json;

import com.google.gson.FormattingStyle;

/** Stands for com.google.gson.FormattingStyle: PRESET is the pretty style. */
public final class JsonFormat {
    public static final JsonFormat PRESET = new JsonFormat(FormattingStyle.PRETTY);

    public final FormattingStyle style;

    private JsonFormat(FormattingStyle style) {
        this.style = style;
    }
}
