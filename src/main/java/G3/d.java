package G3;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Stands for okhttp3.Callback: the app's callbacks implement e (failure) and h (response). */
public interface d extends Callback {
    void e(Call call, IOException exception);

    void h(Call call, Response response) throws IOException;

    @Override
    default void onFailure(Call call, IOException exception) {
        e(call, exception);
    }

    @Override
    default void onResponse(Call call, Response response) throws IOException {
        h(call, response);
    }
}
