/*
 * Contract for objects that report one fixed integer type tag through typeId.
 */
package shared;

/**
 * Stands for the unidentified interface GsonTypeId implements: something that reports a fixed
 * integer type tag.
 */
public interface TypeTagged {
    int typeId();
}
