package json;

import java.io.Reader;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Stands for com.google.gson.Gson over PlaylistStore's tree: reads, writes and converts it. */
public final class JsonCodec {
    public final Gson gson;

    public JsonCodec(JsonFormat format) {
        GsonBuilder builder = new GsonBuilder();
        if (format != null) {
            builder.setFormattingStyle(format.style);
        }
        this.gson = builder.create();
    }

    public void write(JsonElement2 element, Appendable writer) {
        gson.toJson(toGson(element), writer);
    }

    public JsonElement2 toTree(Object value) {
        return fromGson(gson.toJsonTree(value));
    }

    public static JsonElement2 parse(Reader reader) {
        return fromGson(JsonParser.parseReader(reader));
    }

    static JsonElement toGson(JsonElement2 element) {
        if (element == null) {
            return JsonNull.INSTANCE;
        }
        if (element instanceof JsonObject2) {
            JsonObject object = new JsonObject();
            for (Object entry : ((JsonObject2) element).members.entrySet()) {
                Map.Entry member = (Map.Entry) entry;
                object.add((String) member.getKey(), toGson((JsonElement2) member.getValue()));
            }
            return object;
        }
        if (element instanceof JsonArray2) {
            JsonArray array = new JsonArray();
            for (Object item : ((JsonArray2) element).elements) {
                array.add(toGson((JsonElement2) item));
            }
            return array;
        }
        Object value = ((JsonPrimitive) element).value;
        if (value instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) value);
        }
        return value == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(value.toString());
    }

    static JsonElement2 fromGson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new JsonPrimitive(null);
        }
        if (element.isJsonObject()) {
            JsonObject2 object = new JsonObject2();
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                object.add(member.getKey(), fromGson(member.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray2 array = new JsonArray2();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(fromGson(item));
            }
            return array;
        }
        com.google.gson.JsonPrimitive primitive = element.getAsJsonPrimitive();
        return new JsonPrimitive(primitive.isNumber() ? primitive.getAsNumber()
                : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString());
    }
}
