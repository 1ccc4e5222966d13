// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0, -1),
    UP(Axis.Y, 0, 1, 0, -1),
    NORTH(Axis.Z, 0, 0, -1, 2),
    SOUTH(Axis.Z, 0, 0, 1, 0),
    WEST(Axis.X, -1, 0, 0, 1),
    EAST(Axis.X, 1, 0, 0, 3);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final Axis axis;
    private final Vec3i normal;
    // horizontal index: SOUTH 0, WEST 1, NORTH 2, EAST 3 (clockwise from above, 90 degrees of yaw each)
    private final int data2d;

    Direction(Axis axis, int x, int y, int z, int data2d) {
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
        this.data2d = data2d;
    }

    public Axis getAxis() {
        return axis;
    }

    public Vec3i getNormal() {
        return normal;
    }

    public int getStepX() {
        return normal.getX();
    }

    public int getStepY() {
        return normal.getY();
    }

    public int getStepZ() {
        return normal.getZ();
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    /**
     * Negative values wrap with floorMod, so -1 gives EAST, where Minecraft takes the absolute
     * remainder and gives WEST.
     */
    public static Direction from2DDataValue(int value) {
        return BY_2D[Math.floorMod(value, 4)];
    }

    public Direction getClockWise() {
        requireHorizontal();
        return from2DDataValue(data2d + 1);
    }

    public Direction getCounterClockWise() {
        requireHorizontal();
        return from2DDataValue(data2d - 1);
    }

    private void requireHorizontal() {
        if (axis.isVertical()) {
            throw new IllegalStateException("No horizontal rotation of " + this);
        }
    }

    public static Direction fromYRot(double yRot) {
        return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5));
    }

    /**
     * For a zero vector this returns DOWN, whose dot of 0 beats negative infinity, where Minecraft
     * starts its search above zero and keeps NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return getName();
    }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }

        public boolean isVertical() {
            return this == Y;
        }

        public double choose(double x, double y, double z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final List<Direction> directions;

        Plane(Direction... directions) {
            this.directions = List.of(directions);
        }

        @Override
        public Iterator<Direction> iterator() {
            return directions.iterator();
        }
    }
}
