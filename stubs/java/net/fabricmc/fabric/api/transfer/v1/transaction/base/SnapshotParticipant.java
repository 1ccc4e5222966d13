// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

// a storage that takes part in a transaction: its state from before the transaction first changed it comes back when the transaction is aborted
public abstract class SnapshotParticipant<T> implements TransactionContext.CloseCallback {
    private TransactionContext snapshotOf;
    private T snapshot;

    protected abstract T createSnapshot();

    protected abstract void readSnapshot(T snapshot);

    // called before each change: the first call of a transaction takes the snapshot
    public void updateSnapshots(TransactionContext transaction) {
        if(snapshotOf != transaction) {
            snapshotOf = transaction;
            snapshot = createSnapshot();
            transaction.addCloseCallback(this);
        }
    }

    @Override
    public void onClose(TransactionContext transaction, boolean committed) {
        if(!committed) {
            readSnapshot(snapshot);
        }
        snapshotOf = null;
        snapshot = null;
    }
}
