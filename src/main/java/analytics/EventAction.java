/*
 * An immutable payload with one int id, set once at construction and never changed.
 */
package analytics;

/**
 * Stands for the seek-started event that Media3's DefaultAnalyticsCollector sends to its listeners
 * (a private lambda there); PlayerBase builds it with the event id.
 */
public final class EventAction {
    public final int eventId;

    public EventAction(int eventId) {
        this.eventId = eventId;
    }
}
