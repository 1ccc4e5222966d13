/*
 * Base for energy storages, offering a two-step transfer. transfer(amount) works out how much can
 * move from a snapshot of stored, capacity and rate. Transfer.commit() then writes the result back
 * through the abstract commit.
 */
package com.gitlab.rentevan.epod.energy;

public abstract class EnergyStorageBase {
    public abstract int rate();

    public abstract int stored();

    public abstract int capacity();

    public abstract void commit(int energy);

    public Transfer transfer(int amount) {
        return new Transfer(amount);
    }

    public class Transfer {
        private final int current;
        private final int transferred;

        private Transfer(int amount) {
            // The amount is first clamped to ±rate, then limited by the room left. With stored
            // 100, capacity 500 and rate 256, amount 1000 moves 256; amount -300 clamps to -256,
            // which would leave -156, so it moves -100.
            var clamped = Math.clamp(amount, -rate(), rate());
            var capacity = capacity();
            this.current = stored();
            var total = this.current + clamped;
            if (clamped < 0) {
                this.transferred = total > 0 ? clamped : -this.current;
            } else {
                this.transferred = total <= capacity ? clamped : capacity - this.current;
            }
        }

        /**
         * Writes the snapshot total, so any storage change made between transfer() and commit() is
         * overwritten.
         */
        public int commit() {
            EnergyStorageBase.this.commit(this.current + this.transferred);
            return this.transferred;
        }

        public int transferred() {
            return this.transferred;
        }
    }
}
