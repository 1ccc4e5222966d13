/*
 * Abstracts energy operations on targets of type T. wouldReceive and wouldExtract report an amount
 * without acting, while receive and extract perform the transfer and return a TransferResult. By
 * default atSide returns this, so the direction is ignored unless an implementation overrides it.
 */
package com.gitlab.rentevan.epod.energy;

import net.minecraft.core.Direction;

public interface EnergyAccess<T> {
    record TransferResult<T>(T target, int amount) {}

    int stored(T target);

    int capacity(T target);

    TransferResult<T> extract(T target, int amount);

    int wouldExtract(T target, int amount);

    TransferResult<T> receive(T target, int amount);

    int wouldReceive(T target, int amount);

    boolean canReceive(T target);

    boolean canExtract(T target);

    default EnergyAccess<T> atSide(Direction direction) {
        return this;
    }

    default boolean isValid(T target) {
        return this.canReceive(target) || this.canExtract(target);
    }
}
