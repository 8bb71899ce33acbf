package request;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stands for Glide's RequestOptions (GlideContext's default request options).
 */
public class ImageRequestBuilder extends RequestOptions {
}
