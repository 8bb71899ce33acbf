package app.playlist;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts disabled with an empty list of cancellables. kind and payload are kept as given.
 */
public final class ListenerHolder {
    public androidx.activity.y_2 enabledChangedCallback;

    /**
     * A copy-on-write list lets callers iterate while entries are added or removed without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList cancellables;

    public final int kind;

    public final Object payload;

    public boolean enabled;

    public ListenerHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.enabled = false;
        this.cancellables = new CopyOnWriteArrayList();
    }
}
