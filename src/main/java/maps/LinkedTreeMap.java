package maps;

import java.util.LinkedHashMap;

/** Stands for Gson's internal LinkedTreeMap: the members of a JSON object, in insertion order. */
public final class LinkedTreeMap extends LinkedHashMap {
}
