package json;

import java.util.ArrayList;

/** A JSON array of PlaylistStore's tree. */
public final class JsonArray2 extends JsonElement2 {
    public final ArrayList elements = new ArrayList();

    public JsonElement2 get(int index) {
        return (JsonElement2) elements.get(index);
    }

    public void add(JsonElement2 element) {
        elements.add(element);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof JsonArray2 && ((JsonArray2) other).elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
