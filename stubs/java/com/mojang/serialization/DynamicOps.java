// Stand-in for DataFixerUpper: only what EPOD calls.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

// Map keys are plain strings here (the real library keys maps by T).
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Map<String, T>> getMap(T input);

    // A new map: the entries of `map` (which may be empty()) with `values` added.
    DataResult<T> mergeToMap(T map, Map<String, T> values);
}
