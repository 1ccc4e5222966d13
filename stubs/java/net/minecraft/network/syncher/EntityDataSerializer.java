// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public interface EntityDataSerializer<T> {
    T copy(T value);

    static <T> EntityDataSerializer<T> of(UnaryOperator<T> copy) {
        return copy::apply;
    }
}
