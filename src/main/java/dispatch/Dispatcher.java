package dispatch;

/**
 * Stands for the unidentified object that TaskExecutor keeps beside its executor (a type only:
 * TaskExecutor stores it and never calls it).
 */
public interface Dispatcher {
}
