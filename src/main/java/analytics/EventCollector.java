/*
 * Subclasses supply the event time and the delivery; seekStarted is a public mutable flag, so any
 * holder of the collector can read or set it.
 */
package analytics;

/**
 * Stands for the internals of Media3's DefaultAnalyticsCollector that PlayerBase touches:
 * seekStarted = isSeeking, eventTime() = generateCurrentPlayerMediaPeriodEventTime(),
 * send = sendEvent.
 */
public abstract class EventCollector {
    public boolean seekStarted;

    public abstract EventStamp eventTime();

    public abstract void send(EventStamp eventTime, int eventFlag, EventAction event);
}
