package W2;

import java.io.Reader;

import com.google.gson.Gson;

/** Stands for com.google.gson.Gson (a final class): hands each call on to one Gson. */
public final class n_2 {
    public final Gson gson = new Gson();

    /** fromJson(reader, typeToken). */
    public Object b(Reader reader, d3.a_2 type) {
        return gson.fromJson(reader, type.token);
    }
}
