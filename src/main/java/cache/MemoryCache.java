package cache;

import com.bumptech.glide.Glide;

/**
 * Stands for Glide's Glide.RequestOptionsFactory: GlideContext's factory of default request
 * options (com.bumptech.glide.e_2 keeps it as field d).
 */
public interface MemoryCache extends Glide.RequestOptionsFactory {
}
