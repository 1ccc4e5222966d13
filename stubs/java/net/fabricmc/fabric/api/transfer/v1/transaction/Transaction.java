// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

// an outer transaction of this thread: committed, or aborted when it closes uncommitted
public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();

    private Result result;

    public enum Result {
        ABORTED,
        COMMITTED
    }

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

    public static boolean isOpen() {
        return OPEN.get() != null;
    }

    @Override
    public int nestingDepth() {
        return 0;
    }

    public void commit() {
        close(Result.COMMITTED);
    }

    public void abort() {
        close(Result.ABORTED);
    }

    private void close(Result result) {
        if(this.result != null) {
            throw new IllegalStateException("Transaction already closed.");
        }
        this.result = result;
        OPEN.remove();
    }

    public Result getResult() {
        return result;
    }

    @Override
    public void close() {
        if(result == null) {
            abort();
        }
    }
}
