/*
 * Randomly splits a number of points among n slots. Random weights per slot make some slots get
 * far more than others, and zero-weight slots get nothing unless every weight is zero.
 */
package com.gitlab.rentevan.epod.utils;

import java.util.Random;

public class PointUtils {
    public static final int SINGLE_DISTRIBUTION_DENOM = 512;
    private static final Random RNG = new Random();
    private static final double MAX_WEIGHT_STEP_F = 0.1;
    private static final double ZERO_WEIGHT_CHANCE = 0.33;

    public static int[] distribute(int n, int points) {
        var result = new int[n];
        var weights = randomWeights(n, 15);
        while(points > 0) {
            // Each step takes between 1 and 10% of the remaining points: with 100 left it takes 1
            // to 10, and with fewer than 20 left it always takes 1. The result always sums to the
            // input.
            var step = Math.min(points, RNG.nextInt((int)Math.max(1, points * MAX_WEIGHT_STEP_F)) + 1);
            result[randomOfWeight(weights)] += step;
            points -= step;
        }

        return result;
    }

    private static int[] randomWeights(int n, int max) {
        var weights = new int[n];

        for(int i = 0; i < n; i++) {
            // Each weight is 0 with probability 0.33, and otherwise uniform in 1..max.
            weights[i] = RNG.nextDouble() < ZERO_WEIGHT_CHANCE ? 0 : RNG.nextInt(max) + 1;
        }

        return weights;
    }

    private static int randomOfWeight(int[] weights) {
        var sum = 0;

        for(int i = 0; i < weights.length; ++i) {
            sum += weights[i];
        }

        if(sum == 0) {
            return weights.length > 0 ? RNG.nextInt(weights.length) : 0;
        } else {
            // Walks the cumulative weights. For weights {0, 3, 2} and r = 3, the remainder goes 3,
            // 0, -2, so index 2 is chosen; a zero-weight slot is never chosen while sum > 0.
            int r = RNG.nextInt(sum);

            for(int i = 0; i < weights.length; ++i) {
                r -= weights[i];
                if(r < 0) return i;
            }

            throw new IllegalArgumentException("Unexpected error in weight selection.");
        }
    }
}
