// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface SingleSlotStorage<T> {
    T getResource();

    long insert(T resource, long maxAmount, TransactionContext transaction);

    long extract(T resource, long maxAmount, TransactionContext transaction);
}
