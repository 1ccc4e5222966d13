// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

// the one outer transaction of this thread, open until committed or closed: closed without a commit, its participants roll back
public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();

    private final List<CloseCallback> callbacks = new ArrayList<>();
    private boolean closed;
    private boolean committed;

    private Transaction() {
    }

    public static Transaction openOuter() {
        if(OPEN.get() != null) {
            throw new IllegalStateException("An outer transaction is already active on this thread.");
        }
        var transaction = new Transaction();
        OPEN.set(transaction);
        return transaction;
    }

    public void commit() {
        if(closed) {
            throw new IllegalStateException("Transaction already closed.");
        }
        committed = true;
        close();
    }

    @Override
    public void close() {
        if(!closed) {
            closed = true;
            OPEN.remove();
            // the last to change rolls back first, so that two participants over the same state end at the first one's snapshot
            callbacks.reversed().forEach(callback -> callback.onClose(this, committed));
        }
    }

    @Override
    public void addCloseCallback(CloseCallback callback) {
        if(closed) {
            throw new IllegalStateException("Transaction already closed.");
        }
        callbacks.add(callback);
    }
}
