package json;

import java.math.BigDecimal;

/** A JSON string, number or boolean of PlaylistStore's tree; numbers are equal by value. */
public final class JsonPrimitive extends JsonElement2 {
    public final Object value;

    public JsonPrimitive(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JsonPrimitive)) {
            return false;
        }
        Object otherValue = ((JsonPrimitive) other).value;
        if (value instanceof Number && otherValue instanceof Number) {
            return new BigDecimal(value.toString()).compareTo(new BigDecimal(otherValue.toString())) == 0;
        }
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        return value instanceof Number ? Double.hashCode(((Number) value).doubleValue()) : java.util.Objects.hashCode(value);
    }
}
