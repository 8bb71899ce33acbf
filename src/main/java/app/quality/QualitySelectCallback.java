package app.quality;

import kotlin.jvm.functions.Function1;

/**
 * What a quality-option list reports the picked option to (MultiTypeAdapter's clickListener for
 * its quality rows): invoke receives the QualityOption.
 */
public interface QualitySelectCallback extends Function1 {
}
