package source;

import androidx.media3.exoplayer.source.ShuffleOrder;

/**
 * Stands for Media3's ShuffleOrder: extend(count) = cloneAndInsert(0, count).
 */
public final class PlayOrder {
    public final ShuffleOrder order;

    public PlayOrder(ShuffleOrder order) {
        this.order = order;
    }

    public PlayOrder extend(int count) {
        return new PlayOrder(order.cloneAndInsert(0, count));
    }
}
