// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.util.profiling;

import java.util.ArrayDeque;
import java.util.Deque;

// keeps the stack of sections the game marks, nothing is timed
public class ProfilerFiller {
    private final Deque<String> sections = new ArrayDeque<>();

    public void push(String name) {
        sections.push(name);
    }

    public void pop() {
        sections.pop();
    }

    public void popPush(String name) {
        pop();
        push(name);
    }
}
