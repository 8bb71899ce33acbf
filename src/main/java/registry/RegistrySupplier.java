package registry;

import com.bumptech.glide.Registry;
import com.bumptech.glide.util.GlideSuppliers;

/**
 * Stands for the supplier of Glide's GlideSuppliers.memorize: hands get() on to the memoizing
 * supplier built from the given one, so the Registry is made once.
 */
public final class RegistrySupplier implements GlideSuppliers.GlideSupplier<Registry> {
    public final GlideSuppliers.GlideSupplier<Registry> supplier;

    public RegistrySupplier(GlideSuppliers.GlideSupplier<Registry> supplier) {
        this.supplier = GlideSuppliers.memorize(supplier);
    }

    @Override
    public Registry get() {
        return supplier.get();
    }
}
