package app.quality;

/**
 * What a quality-option list reports the picked option to (MultiTypeAdapter's clickListener for
 * its quality rows): b receives the QualityOption.
 */
public interface QualitySelectCallback extends r3.l_2 {
}
