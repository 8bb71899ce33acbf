package json;

/**
 * A JSON value of the tree PlaylistStore builds and reads (the decompiled code names Gson's
 * tree classes so; JsonCodec converts to and from Gson's own tree).
 */
public abstract class JsonElement2 {
    public final JsonObject2 asObject() {
        if (this instanceof JsonObject2) {
            return (JsonObject2) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final JsonPrimitive asPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public final Number asNumber() {
        Object value = asPrimitive().value;
        return value instanceof Number ? (Number) value : new java.math.BigDecimal(value.toString());
    }

    public final int asInt() {
        return asNumber().intValue();
    }

    public final String asString() {
        return String.valueOf(asPrimitive().value);
    }

    /** asString, under Gson's name (MainActivity reads the play list's entries so). */
    public final String getAsString() {
        return asString();
    }

    @Override
    public String toString() {
        return JsonCodec.toGson(this).toString();
    }
}
