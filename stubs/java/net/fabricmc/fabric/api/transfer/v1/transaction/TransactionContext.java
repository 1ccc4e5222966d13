// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    // the callback is told when the transaction closes, and whether it was committed
    void addCloseCallback(CloseCallback callback);

    interface CloseCallback {
        void onClose(TransactionContext transaction, boolean committed);
    }
}
