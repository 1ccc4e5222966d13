// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

// the one outer transaction of this thread, open until committed or closed (nothing takes part in it to roll back)
public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();

    private boolean closed;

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
        close();
    }

    @Override
    public void close() {
        if(!closed) {
            closed = true;
            OPEN.remove();
        }
    }
}
