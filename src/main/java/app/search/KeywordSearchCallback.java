/*
 * Handles the asynchronous reply to a keyword-suggestion request. It reads the body text and cuts
 * out the JSON between a start and an end HTML-comment marker. It parses that JSON into a
 * KeywordResponse with the Gson held by the fragment, then posts a SearchUpdateTask to the UI
 * thread carrying the keyword that was sent. Transport failures are only printed. Parse failures
 * are logged and reported through DelayUtil while the fragment still has a context. A non-success
 * status, a null body or missing markers post no update.
 */
package app.search;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.util.DelayUtil;

import com.bm.ronglemini.model.KeywordResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringReader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KeywordSearchCallback implements Callback {
    public final HomeFragment fragment;
    /**
     * The keyword as typed, before URL encoding; it is passed to SearchUpdateTask unchanged.
     */
    public final String keyword;

    public KeywordSearchCallback(HomeFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response httpResponse) throws IOException {
        HomeFragment fragment = this.fragment;
        ResponseBody body = httpResponse.body();
        // OkHttp's string() consumes the body stream and can be read only once, so the text is
        // kept for both the status check and the slicing.
        String bodyText = body != null ? body.string() : null;
        if (httpResponse.isSuccessful() && bodyText != null) {
            // 23 is the length of the start marker
            int start = StringsKt.indexOf(bodyText, "<!--KG_TAG_RES_START-->", 0, false) + 23;
            // Searched from index 0 rather than from start, so an end marker placed before the
            // start marker gives end < start and is rejected below.
            int end = StringsKt.indexOf(bodyText, "<!--KG_TAG_RES_END-->", 0, false);
            // Parsing needs the start to lie before the end marker; e.g. a start marker at 10
            // gives start 33.
            // start is at least 23 only when the start marker was found.
            if (start >= 23 && end > -1 && start < end) {
                String substring = bodyText.substring(start, end);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                try {
                    // The parser comes from the fragment's primarySource holder through getValue,
                    // so every reply uses that shared Gson instance.
                    Gson gson = (Gson) fragment.primarySource.getValue();
                    gson.getClass();
                    TypeToken forClass = TypeToken.get(KeywordResponse.class);
                    KeywordResponse keywordResponse = (KeywordResponse) gson.fromJson(new StringReader(substring), forClass);
                    Activity activity = fragment.getActivity();
                    // Once the fragment is detached, getActivity is null and the parsed result is
                    // dropped without any error or report.
                    if (activity != null) {
                        String str = this.keyword;
                        activity.runOnUiThread(new SearchUpdateTask(fragment, str, keywordResponse));
                        return;
                    }
                } catch (Exception e2) {
                    Log.e("HomeFragment", "解析关键词失败: " + e2.getMessage(), e2);
                    Context context = fragment.getContext();
                    if (context != null) {
                        DelayUtil.reportError(context, "HomeFragment_KeywordParse", e2, "搜索关键词解析失败");
                    }
                }
            }
        }
    }
}
