package json;

/** Stands for com.google.gson.GsonBuilder: format is its formatting style. */
public final class JsonCodecBuilder {
    public JsonFormat format;

    public JsonCodec build() {
        return new JsonCodec(format);
    }
}
