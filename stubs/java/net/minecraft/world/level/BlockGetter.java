// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A fluid in the cell counts as a full cube here for any fluid mode but NONE, and a block hit wins
 * outright; Minecraft uses the fluid's shape and keeps the nearer hit.
 */
public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    // walks the blocks along the segment and returns the first shape it hits
    default BlockHitResult clip(ClipContext context) {
        var from = context.getFrom();
        var to = context.getTo();
        var delta = to.subtract(from);
        var pos = BlockPos.containing(from.x, from.y, from.z);
        var end = BlockPos.containing(to.x, to.y, to.z);
        int[] step = { (int) Math.signum(delta.x), (int) Math.signum(delta.y), (int) Math.signum(delta.z) };
        double[] d = { delta.x, delta.y, delta.z };
        double[] f = { from.x, from.y, from.z };
        double[] next = new double[3];
        double[] each = new double[3];

        for(int a = 0; a < 3; a++) {
            var cell = a == 0 ? pos.getX() : a == 1 ? pos.getY() : pos.getZ();
            each[a] = step[a] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d[a]);
            next[a] = step[a] == 0 ? Double.MAX_VALUE : ((step[a] > 0 ? cell + 1 : cell) - f[a]) / d[a];
        }

        while(true) {
            var state = getBlockState(pos);
            var hit = context.getBlockShape(state, this, pos).clip(from, to, pos);
            if(hit == null && context.fluid() != ClipContext.Fluid.NONE && !getFluidState(pos).isEmpty()) {
                hit = net.minecraft.world.phys.shapes.Shapes.block().clip(from, to, pos);
            }
            if(hit != null) {
                return hit;
            }
            if(pos.equals(end)) {
                break;
            }
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if(next[a] > 1.0) {
                break;
            }
            next[a] += each[a];
            pos = pos.offset(a == 0 ? step[0] : 0, a == 1 ? step[1] : 0, a == 2 ? step[2] : 0);
        }

        // The miss face comes from `to - from` here, while Minecraft takes it from `from - to`,
        // which gives the opposite direction.
        var dir = net.minecraft.core.Direction.getNearest(delta.x, delta.y, delta.z);
        return BlockHitResult.miss(to, dir, BlockPos.containing(to.x, to.y, to.z));
    }
}
