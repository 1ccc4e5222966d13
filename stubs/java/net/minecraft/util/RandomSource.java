// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        // Backed by java.util.Random, not Minecraft's own LegacyRandomSource.
        return new JavaRandom(new Random());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(new Random(seed));
    }

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    record JavaRandom(Random random) implements RandomSource {
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        public float nextFloat() {
            return random.nextFloat();
        }

        public double nextDouble() {
            return random.nextDouble();
        }
    }
}
