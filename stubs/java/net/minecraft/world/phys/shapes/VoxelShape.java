// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// one box in block coordinates, or nothing
public final class VoxelShape {
    /**
     * Minecraft's shapes can join many boxes, but bounds and clip here only ever see this one.
     */
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    public AABB bounds() {
        if(box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }

    // where the segment enters the shape placed at pos, and through which face
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        if(box == null) {
            return null;
        }
        var delta = to.subtract(from);
        if(delta.lengthSqr() < 1.0E-7) {
            return null;
        }
        var placed = box.move(pos);
        var ahead = from.add(delta.scale(0.001));
        if(placed.contains(ahead)) {
            return new BlockHitResult(ahead, Direction.getNearest(delta.x, delta.y, delta.z).getOpposite(), pos, true);
        }
        double[] f = { from.x, from.y, from.z };
        double[] d = { delta.x, delta.y, delta.z };
        double[] min = { placed.minX, placed.minY, placed.minZ };
        double[] max = { placed.maxX, placed.maxY, placed.maxZ };
        double enter = 0, exit = 1;
        int axis = -1;
        for(int a = 0; a < 3; a++) {
            if(Math.abs(d[a]) < 1.0E-7) {
                if(f[a] < min[a] || f[a] > max[a]) {
                    return null;
                }
                continue;
            }
            var t1 = ((d[a] > 0 ? min[a] : max[a]) - f[a]) / d[a];
            var t2 = ((d[a] > 0 ? max[a] : min[a]) - f[a]) / d[a];
            if(t1 > enter) {
                enter = t1;
                axis = a;
            }
            exit = Math.min(exit, t2);
        }
        if(axis < 0 || enter > exit) {
            return null;
        }
        var face = switch(axis) {
            case 0 -> d[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> d[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> d[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
        return new BlockHitResult(from.add(delta.scale(enter)), face, pos, false);
    }
}
