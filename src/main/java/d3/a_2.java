package d3;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

/** Stands for com.google.gson.reflect.TypeToken made for a given type (Gson's own constructor is private). */
public final class a_2<T> {
    public final TypeToken<?> token;

    public a_2(Type type) {
        this.token = TypeToken.get(type);
    }
}
