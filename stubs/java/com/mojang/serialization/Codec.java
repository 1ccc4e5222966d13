// Stand-in for DataFixerUpper: only what EPOD calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Double> DOUBLE = numeric(Number::doubleValue);

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(value -> Pair.of(value, ops.empty()));
        }
    };

    // Primitive values ignore the prefix; map codecs merge their fields into it.
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(pair -> to.apply(pair.getFirst()).map(s -> Pair.of(s, pair.getSecond())));
            }
        };
    }

    default Codec<List<A>> listOf(int minSize, int maxSize) {
        Codec<A> element = this;
        return new Codec<>() {
            // The prefix is dropped and a new list is built, where DataFixerUpper adds the
            // elements to it; the first element that fails to encode ends the call with its error
            // alone.
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                if (input.size() < minSize || input.size() > maxSize) {
                    return sizeError(input.size());
                }
                List<T> out = new ArrayList<>();
                for (A value : input) {
                    DataResult<T> result = element.encodeStart(ops, value);
                    if (result.isError()) {
                        return result;
                    }
                    out.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            // Decoding stops at the first element that fails and returns its message with no
            // partial list, where DataFixerUpper keeps the elements it could read as a partial
            // result.
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T value : (Iterable<T>) stream::iterator) {
                        DataResult<A> result = element.parse(ops, value);
                        if (result.isError()) {
                            return DataResult.error(result.error().orElseThrow()::message);
                        }
                        out.add(result.getOrThrow());
                    }
                    if (out.size() < minSize || out.size() > maxSize) {
                        return sizeError(out.size());
                    }
                    return DataResult.success(Pair.of(List.copyOf(out), ops.empty()));
                });
            }

            private <R> DataResult<R> sizeError(int size) {
                return DataResult.error(() -> "List must have between " + minSize + " and " + maxSize + " elements, has " + size);
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this, defaultValue);
    }

    private static <N extends Number> Codec<N> numeric(Function<Number, N> convert) {
        return new Codec<>() {
            public <T> DataResult<T> encode(N input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(ops.createNumeric(input));
            }

            public <T> DataResult<Pair<N, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(number -> Pair.of(convert.apply(number), ops.empty()));
            }
        };
    }
}
