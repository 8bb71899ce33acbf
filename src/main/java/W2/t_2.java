package W2;

import com.google.gson.JsonObject;

/** Stands for com.google.gson.JsonObject (a final class): h adds a string, g a number; toString is the JSON text. */
public final class t_2 {
    public final JsonObject json = new JsonObject();

    public void h(String key, String value) {
        json.addProperty(key, value);
    }

    public void g(String key, long value) {
        json.addProperty(key, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
