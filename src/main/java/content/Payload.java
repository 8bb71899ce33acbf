package content;

/**
 * Stands for the unidentified payload type that GsonTypeId wraps (it only stores it).
 */
public interface Payload {
}
