/*
 * Routes one OkHttp call's outcome to a handler chosen by kind: body text from a successful answer
 * goes to onResult, and a transport failure, a non-success status or a body read error goes to
 * onError. onResponse and onFailure both end in the same kind switch, so the two paths always pick
 * the handler the same way. handler must be of the type kind selects, or the cast throws
 * ClassCastException.
 */
package app.net;

import java.io.IOException;

import app.search.CoolMeSearchCallback;
import app.search.NetEaseSearchCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback of the two song searches: hands the answer's body text, or the failure, to the
 * search's handler. Kind 2 is the CoolMe search, kind 3 the NetEase search. An answer that is not
 * a success counts as a failure.
 */
public final class ResponseCallback implements Callback {
    public final int kind;
    public final Object handler;

    public ResponseCallback(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        fail(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String body;
        // The try-with-resources closes the response before any handler runs, and reading the body
        // inside it sends a read error to fail too.
        try (Response answer = response) {
            if (!answer.isSuccessful()) {
                // A 404 answer, for example, reaches onError as an IOException with the message
                // "HTTP 404".
                throw new IOException("HTTP " + answer.code());
            }
            ResponseBody responseBody = answer.body();
            body = responseBody != null ? responseBody.string() : "";
        } catch (IOException e) {
            fail(e);
            return;
        }
        // The handler is called after the try, so an exception it throws is not reported back to
        // it as a failure.
        switch (kind) {
            case 2:
                ((CoolMeSearchCallback) handler).onResult(body);
                return;
            default:
                ((NetEaseSearchCallback) handler).onResult(body);
                return;
        }
    }

    private void fail(Exception e) {
        switch (kind) {
            case 2:
                ((CoolMeSearchCallback) handler).onError(e);
                return;
            default:
                ((NetEaseSearchCallback) handler).onError(e);
                return;
        }
    }
}
