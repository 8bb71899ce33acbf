package app.player;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import kotlin.text.StringsKt;

import java.io.File;

public abstract class ImageLoader {
    /**
     * Built once in the static block and reused by every loadImage call: automatic disk caching
     * plus a CenterCrop transform.
     */
    public static final RequestOptions requestOptions;

    static {
        RequestOptions imageRequestOptions = new RequestOptions();
        RequestOptions baseRequestBuilder = imageRequestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestOptions centerCrop = baseRequestBuilder.transform(new CenterCrop());
        requestOptions = centerCrop;
    }

    /**
     * imageView is dereferenced for its context on every path, so a null view throws
     * NullPointerException.
     */
    public static void loadImage(ImageView imageView, String url) {
        Object obj;
        Log.d("ImageLoader", "loadImage called with url: " + url);
        RequestOptions options = requestOptions;
        // A null or empty url still starts a request, for a null model, so the view gets the
        // same options and transition.
        if (url == null || url.length() == 0) {
            Log.d("ImageLoader", "URL为空，加载占位图");
            RequestBuilder request = Glide.with(imageView.getContext()).asDrawable().load((Object) null).apply(options);
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build());
            request.transition(transitionOptions).into(imageView);
            return;
        }
        if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
            if (StringsKt.startsWith(url, "file://", false)) {
                Log.d("ImageLoader", "检测到file://协议");
            } else if (StringsKt.startsWith(url, "/", false)) {
                // The existence check is only logged; a path to a missing file is still handed to
                // Glide as a File.
                File file = new File(url);
                Log.d("ImageLoader", "检测到本地绝对路径，文件存在: " + file.exists());
                obj = file;
                Log.d("ImageLoader", "开始加载图片: " + obj);
                RequestBuilder request = Glide.with(imageView.getContext()).as(Drawable.class).load(obj).apply(options);
                DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(
                        new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build());
                request.transition(transitionOptions).into(imageView);
                return;
            } else {
                if (StringsKt.startsWith(url, "android.resource://", false)) {
                    Log.d("ImageLoader", "检测到资源路径");
                } else {
                    Log.d("ImageLoader", "未知类型，尝试直接加载");
                }
            }
            obj = url;
            Log.d("ImageLoader", "开始加载图片: " + obj);
            RequestBuilder request = Glide.with(imageView.getContext()).as(Drawable.class).load(obj).apply(options);
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build());
            request.transition(transitionOptions).into(imageView);
            return;
        }
        // http and https urls skip the File branch and are loaded as the string itself.
        Log.d("ImageLoader", "检测到网络URL");
        obj = url;
        Log.d("ImageLoader", "开始加载图片: " + obj);
        RequestBuilder request = Glide.with(imageView.getContext()).as(Drawable.class).load(obj).apply(options);
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false).build());
        request.transition(transitionOptions).into(imageView);
    }
}
