/*
 * Starts a NeoForge game once and, in its overworld, has players hold and release the dislocator
 * gun by running server ticks. The checks then look at beam entities, played sounds, energy and
 * block states. Each test works in its own x column (0, 200–240, 400, 600, 800, 1000, 1200, 1400),
 * and beams(x) looks only 50 blocks either side of x, so one test's walls, players and beams do
 * not reach another's. The usual order is wall to build a target, shooter to place a player, hold
 * to use and release, then the beams and sounds queries.
 */
package com.gitlab.rentevan.epod;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.utils.LevelUtils;
import com.gitlab.rentevan.epod.utils.TickTasks;
import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;
import com.gitlab.rentevan.epod.world.block.entity.ChargingRackEntity;
import com.gitlab.rentevan.epod.world.block.entity.VoidBlockEntity;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.utils.BeamUtils;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Template;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.loader.Start;

// a player holds use with a dislocator gun and lets go; each test in its own part of one world
class DislocatorGunTest {
    /**
     * Set once in start and shared by all tests, so the tests stay independent only through their
     * separate x columns.
     */
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        server = Start.start("neoforge", false);
        level = server.overworld();
    }

    @Test
    void chargedGunFiresOneBeamAtTheWall() {
        // A stone wall at z 10 across x −3..3, in front of the player standing at z 0.5 and
        // looking toward +Z.
        wall(-3, 3, 10, Blocks.STONE);
        // Water sits between the shooter and the wall; the target z of 10 below shows the beam
        // goes through it.
        level.setBlock(new BlockPos(0, 1, 5), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstanceCharged();
        var props = DislocatorGun.getProps(gun);
        var player = shooter(0, 0, gun);

        // One tick longer than the charge takes, so the release comes after charging has finished.
        hold(player, props.chargeDuration() + 1);

        var beams = beams(0);
        assertEquals(1, beams.size());
        // 10.0 is the near face of the wall blocks at z 10, which span z 10 to 11.
        assertEquals(10.0, beams.get(0).getTarget().z, 1e-4);
        // A single shot takes exactly one energyPerShot from a full gun.
        assertEquals(props.energyCapacity() - props.energyPerShot(), DislocatorGun.getEnergy(gun));
        assertEquals(1, sounds(player, EpodRegistries.Sounds.DISLOCATOR_GUN_SHOT.get()));
    }

    @Test
    void gunReleasedEarlyDoesNothingAndEmptyOrOverheldGunFails() {
        var item = EpodRegistries.Items.DISLOCATOR_GUN.get();
        // Three players 20 blocks apart: one held past useDuration, one with an uncharged gun, and
        // one released after five ticks.
        var overheld = shooter(200, 0, item.getDefaultInstanceCharged());
        var empty = shooter(220, 0, item.getDefaultInstance());
        var early = shooter(240, 0, item.getDefaultInstanceCharged());

        hold(overheld, DislocatorGun.getProps(overheld.getMainHandItem()).useDuration() + 2);
        hold(empty, 2);
        hold(early, 5);

        // An early release is a no-op: no cooldown, and energy is still what a charged default gun
        // starts with.
        assertFalse(early.getCooldowns().isOnCooldown(item));
        assertEquals(item.getDefaultInstanceCharged().get(DislocatorGun.GUN_ENERGY), DislocatorGun.getEnergy(early.getMainHandItem()));
        // Both failure cases put the gun on cooldown and play exactly one comparator click at the
        // player's block.
        for(var player : List.of(empty, overheld)) {
            assertTrue(player.getCooldowns().isOnCooldown(item));
            assertEquals(1, sounds(player, SoundEvents.COMPARATOR_CLICK));
        }
        // beams(220) covers x 170..270, which includes all three players at 200, 220 and 240.
        assertTrue(beams(220).isEmpty());
    }

    @Test
    void fireRateModuleFiresWhileHeld() {
        wall(397, 403, 10, Blocks.STONE);
        var gun = gun(Template.FIRERATE, Tier.V, BeamHitEffect.EMPTY);
        var props = DislocatorGun.getProps(gun);
        var player = shooter(400, 0, gun);

        // 300 shots a minute: one when charged, then one every 4 ticks
        hold(player, props.chargeDuration() + 41);

        // Shots come at chargeDuration, then 4, 8 … 40 ticks later: 1 + 40 / 4 = 11.
        var shots = sounds(player, EpodRegistries.Sounds.DISLOCATOR_GUN_SHOT.get());
        assertEquals(11, shots);
        // Each shot costs the same energyPerShot, so 11 shots cost 11 times that.
        assertEquals(props.energyCapacity() - shots * props.energyPerShot(), DislocatorGun.getEnergy(gun));
    }

    @Test
    void dislocationBeamDigsAVoidTunnelThatComesBack() {
        int x = 600;
        // Sixteen walls at z 10..25 make a solid stone block over x 597..603 and y −2..5.
        for(int z = 10; z <= 25; z++) {
            wall(x - 3, x + 3, z, Blocks.STONE);
        }
        var dirt = new BlockPos(x, 2, 12);
        // Bedrock, water and a sculk sensor placed inside the tunnel's path must still be there
        // after the beam passes.
        var kept = Map.of(new BlockPos(x - 1, 1, 11), Blocks.BEDROCK, new BlockPos(x + 1, 1, 11), Blocks.WATER, new BlockPos(x, 0, 13), Blocks.SCULK_SENSOR);
        kept.forEach((pos, block) -> level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL));
        level.setBlock(dirt, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(dirt.above(), Blocks.POPPY.defaultBlockState(), Block.UPDATE_ALL);
        var gun = gun(Template.STRENGTH, Tier.IV, BeamHitEffect.DISLOCATE);

        // strength 0.625: radius 1, 8 blocks beyond the one hit
        hold(shooter(x, 0, gun), DislocatorGun.getProps(gun).chargeDuration() + 1);
        // One tick after release, (x, 1, 11) is still stone, because the tunnel spreads over later
        // ticks.
        Start.tick(server);
        assertTrue(level.getBlockState(new BlockPos(x, 1, 11)).is(Blocks.STONE), "the tunnel grows block by block");
        ticks(20);

        // The tunnel covers the hit block at z 10 plus 8 more, so z 10..18; the cross section is
        // x−1..x+1 and y 0..2, and z 19 stays stone.
        for(int z = 10; z <= 19; z++) for(int dx = -1; dx <= 1; dx++) for(int y = 0; y <= 2; y++) {
            var pos = new BlockPos(x + dx, y, z);
            var expected = z == 19 ? Blocks.STONE : kept.getOrDefault(pos, EpodRegistries.Blocks.VOID_BLOCK.get());
            assertEquals(expected, level.getBlockState(pos).getBlock(), pos.toString());
        }
        assertTrue(level.getBlockState(dirt.above()).is(EpodRegistries.Blocks.VOID_BLOCK.get()), "the poppy can't stand on the void");

        // After MAX_PROGRESS more ticks, the void blocks restore what they replaced.
        ticks(VoidBlockEntity.MAX_PROGRESS);

        assertTrue(level.getBlockState(dirt).is(Blocks.DIRT) && level.getBlockState(dirt.above()).is(Blocks.POPPY));
        assertTrue(level.getBlockState(new BlockPos(x, 1, 18)).is(Blocks.STONE));
    }

    @Test
    void damageBeamHurtsTheLivingEntityInItsPath() {
        wall(797, 803, 10, Blocks.STONE);
        var gun = gun(Template.STRENGTH, Tier.I, BeamHitEffect.DAMAGE);
        var props = DislocatorGun.getProps(gun);
        var player = shooter(800, 0, gun);
        var target = Start.join(server, "Target");
        // The target stands in the beam's path at z 5.5, nearer than the wall at z 10.
        target.setPos(800.5, 0, 5.5);
        // a dropped item nearer on the path is no reason to miss
        level.addFreshEntity(new ItemEntity(level, 800.5, 1.3, 3.5, new ItemStack(Blocks.DIRT)));

        hold(player, props.chargeDuration() + 1);

        // The target starts at 20 health and loses 20 × strength.
        assertEquals(20 - 20 * props.projectile().strength(), target.getHealth(), 1e-4);
        assertEquals("beam_basic", target.getLastDamageSource().getMsgId());
        assertSame(player, target.getLastDamageSource().getEntity());
        // The beam stops at the target near z 5.5, not at the item at z 3.5 or the wall at z 10.
        assertEquals(5.5, beams(800).get(0).getTarget().z, 0.1);
    }

    @Test
    void beamReflectsOffAnIronBlockAfterTheDelay() {
        // The iron wall at z 50 reaches further toward +X, the side yRot −10 turns the shot to.
        wall(995, 1020, 50, Blocks.IRON_BLOCK);
        var gun = gun(Template.RANGE, Tier.I, BeamHitEffect.EMPTY);
        var player = shooter(1000, -10, gun);

        hold(player, DislocatorGun.getProps(gun).chargeDuration() + 1);
        var beam = beams(1000).get(0);
        // the beam flies its speed in blocks a second, 20 ticks a second
        var delay = (int) (beam.getOrigin().distanceTo(beam.getTarget()) / beam.getBeamProperties().speed() * 20);
        // 6 ticks is the whole-tick flight time from the origin to the iron wall.
        assertEquals(6, delay);
        // One tick before the delay ends, only the first beam exists; the next tick adds the
        // reflection.
        ticks(delay - 1);
        assertEquals(1, beams(1000).size());
        Start.tick(server);

        var reflected = beams(1000).get(1);
        var direction = beam.getBeamDirection();
        assertEquals(0, beam.getTarget().distanceTo(reflected.getOrigin()), 1e-4);
        // The wall face's normal lies along z, so the reflection keeps x and y and flips the z of
        // the direction.
        assertEquals(0, new Vec3(direction.x, direction.y, -direction.z).distanceTo(reflected.getBeamDirection()), 1e-4);
        // The reflected beam carries only the range the first beam had left after reaching the
        // wall.
        assertEquals(beam.getRange() - beam.getOrigin().distanceTo(beam.getTarget()), reflected.getRange(), 1e-4);
    }

    @Test
    void voidBlocksWaitingOnEachOtherComeBackTogether() {
        // Two stacked void blocks, each listing the other as a dependency and both at full
        // progress.
        var first = new BlockPos(1200, 1, 10);
        var second = first.above();
        for(var pos : List.of(first, second)) {
            LevelUtils.setBlockSilent(level, pos, EpodRegistries.Blocks.VOID_BLOCK.get().defaultBlockState());
            var be = (VoidBlockEntity) level.getBlockEntity(pos);
            be.setOldState(Blocks.STONE.defaultBlockState());
            be.setDependencies(List.of(pos == first ? second : first));
            be.setProgress(VoidBlockEntity.MAX_PROGRESS);
        }

        // Within two ticks both turn back to stone, so the mutual dependency does not hold either
        // of them back.
        ticks(2);

        assertTrue(level.getBlockState(first).is(Blocks.STONE) && level.getBlockState(second).is(Blocks.STONE));
    }

    @Test
    void silentSetKeepsTheBlockEntityOfTheSameBlockOnlyAndMovedBeamsGetTheirNewDirection() {
        var pos = new BlockPos(1400, 1, 10);
        // Placed with no block updates; changing only LIT on the same block keeps the block entity
        // and its item, while a different block removes it.
        LevelUtils.setBlockSilent(level, pos, EpodRegistries.Blocks.CHARGING_RACK_BLOCK.get().defaultBlockState());
        var rack = (ChargingRackEntity) level.getBlockEntity(pos);
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
        rack.setItem(gun);
        LevelUtils.setBlockSilent(level, pos, rack.getBlockState().setValue(ChargingRackBlock.LIT, true));
        assertSame(rack, level.getBlockEntity(pos));
        assertSame(gun, rack.getItem());
        LevelUtils.setBlockSilent(level, pos, Blocks.STONE.defaultBlockState());
        assertNull(level.getBlockEntity(pos));

        var beam = EpodRegistries.Entities.BEAM_PROJECTILE.get().create(level);
        beam.setOrigin(new Vec3(0, 1, 0));
        beam.setTarget(new Vec3(0, 1, 10));
        // Moving the origin to z 30 after the target is set recomputes both values: the distance
        // to z 10 is 20, and the direction is −Z.
        beam.setOrigin(new Vec3(0, 1, 30));
        assertEquals(20, beam.getMaxDistance(), 1e-4);
        assertEquals(new Vec3(0, 0, -1), beam.getBeamDirection());
    }

    @Test
    void tickTasksRunInTickOrderUnlessCanceledAndReflectMirrorsOnTheNormal() {
        var tasks = new TickTasks();
        var ran = new ArrayList<String>();
        // The tasks fall due at ticks 5, 3 and 3, and the second task due at 3 is canceled before
        // anything runs.
        var late = tasks.execute(() -> ran.add("late"), 5);
        var early = tasks.execute(() -> ran.add("early"), 3);
        var canceled = tasks.execute(() -> ran.add("canceled"), 3);
        canceled.cancel();

        tasks.tick(2);
        assertEquals(List.of(), ran);
        // At tick 4 only the task due at 3 runs; the canceled one counts as completed without
        // running.
        tasks.tick(4);
        assertEquals(List.of("early"), ran);
        assertTrue(early.isCompleted() && canceled.isCompleted() && !late.isCompleted());
        tasks.tick(5);
        assertEquals(List.of("early", "late"), ran);

        // Reflection mirrors a vector on the normal: (1, −2, 3) off an up normal becomes (1, 2,
        // 3), a vector along the normal is reversed, and one perpendicular to it is unchanged.
        assertEquals(new Vec3(1, 2, 3), BeamUtils.reflect(new Vec3(1, -2, 3), new Vec3(0, 1, 0)));
        assertEquals(new Vec3(-1, 0, 0), BeamUtils.reflect(new Vec3(1, 0, 0), new Vec3(-1, 0, 0)));
        assertEquals(new Vec3(0, 0, 1), BeamUtils.reflect(new Vec3(0, 0, 1), new Vec3(1, 0, 0)));
    }

    static void wall(int x0, int x1, int z, Block block) {
        // Spans x0..x1 inclusive and y −2..5 at a single z, so it stands tall enough to catch a
        // level shot from a player at y 0.
        for(int x = x0; x <= x1; x++) for(int y = -2; y <= 5; y++) {
            level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    // a player at (x + 0.5, 0, 0.5) looking level, toward +Z turned by yRot, with the gun in the main hand
    static ServerPlayer shooter(int x, float yRot, ItemStack gun) {
        // The x column goes into the name so each test joins its own player.
        var player = Start.join(server, "Player" + x);
        player.setPos(x + 0.5, 0, 0.5);
        player.setYRot(yRot);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        return player;
    }

    static ItemStack gun(Template template, Tier tier, BeamHitEffect effect) {
        // A charged gun carrying exactly one module, built from the template, tier and effect.
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstanceCharged();
        gun.set(DislocatorGun.GUN_MODS, List.of(DislocatorGunModules.toLootId(template, tier, effect)));
        return gun;
    }

    // holds use for the ticks, then lets go
    static void hold(ServerPlayer player, int ticks) {
        // Use starts at once, so the tick count is how long the item is held before release.
        player.gameMode.useItem(level, InteractionHand.MAIN_HAND);
        ticks(ticks);
        player.releaseUsingItem();
    }

    static void ticks(int ticks) {
        Start.tick(server, ticks);
    }

    static List<BeamProjectile> beams(int x) {
        // The box spans x ±50 around the column, z −50..50 and the whole build height.
        return level.getEntities(null, new AABB(x - 50, -64, -50, x + 50, 320, 50), e -> e instanceof BeamProjectile)
            .stream().map(e -> (BeamProjectile) e).toList();
    }

    static long sounds(ServerPlayer player, SoundEvent sound) {
        // Only sounds at the player's block position are counted, so sounds from other tests'
        // players are left out.
        return level.getPlayedSounds().stream().filter(s -> s.sound() == sound && s.pos().equals(player.blockPosition())).count();
    }
}
