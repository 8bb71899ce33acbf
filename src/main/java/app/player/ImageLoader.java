package app.player;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import cache.CachePolicy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import lambdas.LambdaGroup;
import request.BaseRequestBuilder;
import request.ImageRequestOptions;
import text.StringExtensions;
import transform.CenterCrop;
import transform.Downsampling;
import transition.TransitionOptions;

import java.io.File;

/**
 * Picks how Glide loads an image into an ImageView from the form of the url string. Every branch
 * uses the same shared options and its own transition.
 */
public abstract class ImageLoader {
    /**
     * Built once with preset disk caching plus center crop, and shared by every request.
     */
    public static final ImageRequestOptions requestOptions;

    static {
        ImageRequestOptions imageRequestOptions = new ImageRequestOptions();
        BaseRequestBuilder baseRequestBuilder = (ImageRequestOptions) imageRequestOptions.diskCacheStrategy(CachePolicy.PRESET);
        Downsampling downsampling = Downsampling.FOR_CENTER_CROP;
        BaseRequestBuilder centerCrop = baseRequestBuilder.transform(new CenterCrop());
        requestOptions = (ImageRequestOptions) centerCrop;
    }

    public static void loadImage(ImageView imageView, String url) {
        Object obj;
        Log.d("ImageLoader", "loadImage called with url: " + url);
        ImageRequestOptions options = requestOptions;
        // A null or empty url still starts a request, with no load() call, so the view gets the
        // same options and transition.
        if (url == null || url.length() == 0) {
            Log.d("ImageLoader", "URL为空，加载占位图");
            RequestBuilder load = Glide.with(imageView.getContext()).o().apply(options);
            TransitionOptions transitionOptions = new TransitionOptions();
            transitionOptions.transitionFactory = new LambdaGroup(18, false);
            load.transition(transitionOptions).into(imageView);
            return;
        }
        if (!StringExtensions.startsWith(url, "http://", false) && !StringExtensions.startsWith(url, "https://", false)) {
            if (StringExtensions.startsWith(url, "file://", false)) {
                Log.d("ImageLoader", "检测到file://协议");
            } else if (StringExtensions.startsWith(url, "/", false)) {
                File file = new File(url);
                // Existence is only logged; a missing file still goes on to load.
                Log.d("ImageLoader", "检测到本地绝对路径，文件存在: " + file.exists());
                obj = file;
                Log.d("ImageLoader", "开始加载图片: " + obj);
                RequestBuilder requestBuilderApply = ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).as(Drawable.class).load(obj).j()).e()).apply(options);
                // A new TransitionOptions is made per request and never shared between calls.
                TransitionOptions transitionOptions2 = new TransitionOptions();
                transitionOptions2.transitionFactory = new LambdaGroup(18, false);
                requestBuilderApply.transition(transitionOptions2).into(imageView);
                return;
            } else {
                if (StringExtensions.startsWith(url, "android.resource://", false)) {
                    Log.d("ImageLoader", "检测到资源路径");
                } else {
                    Log.d("ImageLoader", "未知类型，尝试直接加载");
                }
            }
            obj = url;
            Log.d("ImageLoader", "开始加载图片: " + obj);
            RequestBuilder requestBuilderApply2 = ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).as(Drawable.class).load(obj).j()).e()).apply(options);
            TransitionOptions transitionOptions22 = new TransitionOptions();
            transitionOptions22.transitionFactory = new LambdaGroup(18, false);
            requestBuilderApply2.transition(transitionOptions22).into(imageView);
            return;
        }
        Log.d("ImageLoader", "检测到网络URL");
        obj = url;
        Log.d("ImageLoader", "开始加载图片: " + obj);
        RequestBuilder requestBuilderApply22 = ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).as(Drawable.class).load(obj).j()).e()).apply(options);
        TransitionOptions transitionOptions222 = new TransitionOptions();
        transitionOptions222.transitionFactory = new LambdaGroup(18, false);
        requestBuilderApply22.transition(transitionOptions222).into(imageView);
    }
}
