/*
 * Runs scheduled runnables once a caller-supplied tick counter reaches each task's target tick.
 * Tasks wait in a priority queue ordered by tick. tick(ticks) moves every due task out while
 * holding the lock, then runs them outside it and marks each one completed, including canceled
 * tasks.
 */
package com.gitlab.rentevan.epod.utils;

import com.gitlab.rentevan.epod.Epod;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class TickTasks {
    public class TickTask implements Comparable<TickTask> {
        public final int tick;
        private final Runnable runnable;
        private boolean canceled;
        private boolean completed;

        TickTask(Runnable runnable, int tick) {
            this.runnable = runnable;
            this.tick = tick;
        }
            
        public void cancel() {
            this.canceled = true;
        }
        
        public boolean isCompleted() {
            return this.completed;
        }
    
        @Override
        public int compareTo(TickTask other) {
            return Integer.compare(this.tick, other.tick);
        }
    }

    private Queue<TickTask> tasks;
    private List<TickTask> runNow;

    public TickTasks() {
        this.tasks = new PriorityQueue<>();
        this.runNow = new ArrayList<>(16);
    }

    public TickTask execute(Runnable runnable) {
        // Tick 0 becomes due on the first tick call with a non-negative counter.
        return execute(runnable, 0);
    }

    public TickTask execute(Runnable runnable, final int tick) {
        var task = new TickTask(runnable, tick);

        synchronized(this) {
            if(!this.tasks.offer(task)) {
                Epod.LOG.error("failed to enqueue tick task");
            }
        }

        return task;
    }
    
    public void tick(int ticks) {
        if(!this.tasks.isEmpty()) {
            this.runNow.clear();

            synchronized(this) {
                // Tasks with equal ticks leave the PriorityQueue in no guaranteed order. A task
                // added while runnables execute waits for the next tick call.
                while (!tasks.isEmpty() && tasks.peek().tick <= ticks) {
                    this.runNow.add(this.tasks.poll());
                }
            }

            this.runNow.forEach(t -> {
                if(!t.canceled) {
                    t.runnable.run();
                }

                // completed is set even for canceled tasks, so isCompleted only means the task has
                // left the queue.
                t.completed = true;
            });
        }
    }
}
