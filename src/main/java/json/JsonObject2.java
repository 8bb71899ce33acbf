package json;

import maps.LinkedTreeMap;

/** A JSON object of PlaylistStore's tree: members keep their insertion order. */
public final class JsonObject2 extends JsonElement2 {
    public final LinkedTreeMap members = new LinkedTreeMap();

    public JsonElement2 get(String key) {
        return (JsonElement2) members.get(key);
    }

    public JsonArray2 getArray(String key) {
        return (JsonArray2) members.get(key);
    }

    public void add(String key, JsonElement2 value) {
        members.put(key, value);
    }

    public void addNumber(String key, Number value) {
        members.put(key, new JsonPrimitive(value));
    }

    public void addString(String key, String value) {
        members.put(key, new JsonPrimitive(value));
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof JsonObject2 && ((JsonObject2) other).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
