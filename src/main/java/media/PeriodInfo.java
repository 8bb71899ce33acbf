package media;

/**
 * Stands for the unidentified object that PlayerBase(3) keeps as its target.
 */
public final class PeriodInfo {
}
