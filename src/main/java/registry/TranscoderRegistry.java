package registry;

/**
 * Stands for one of the objects Glide's GlideContext only stores: its ImageViewTargetFactory,
 * default transition-options map or GlideExperiments (which one is unsure). com.bumptech.glide.e_2
 * keeps it in a field and never calls it.
 */
public final class TranscoderRegistry {
}
