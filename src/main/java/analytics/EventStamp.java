package analytics;

/**
 * Stands for Media3's AnalyticsListener.EventTime as EventCollector hands it out (PlayerBase only
 * passes it on).
 */
public final class EventStamp {
}
