/*
 * Runs the server together with its single-player client and checks what the client shows. That
 * covers the beams of a shot and of its reflection, a void block shrinking and growing back, the
 * gun in a rack, the scope's narrowed view and raised arm, and the gun and module item properties.
 * All tests share one server, its first player and the Minecraft client. charge() swaps the held
 * gun and starts using it through the client's gameMode, and server ticks move both sides on.
 * Renderers are created from the registries, and the block and item renderers keep a list of what
 * they drew, which getDrawn reads back.
 */
package com.gitlab.rentevan.epod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.client.renderer.SculkAcousticGeneratorRenderer;
import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;
import com.gitlab.rentevan.epod.world.block.entity.ChargingRackEntity;
import com.gitlab.rentevan.epod.world.block.entity.VoidBlockEntity;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.BeamUtils;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Template;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.item.ItemPropertiesRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.loader.Start;

// what the single-player client sees of the server's game, and its own view and arms
class ClientTest {
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        server = Start.start("neoforge", true);
        // This is the server's side of the client's own player.
        player = server.getPlayerList().getPlayers().getFirst();
        player.setPos(0.5, 0.1, 0.5); // eyes off the float grid: the payloads carry doubles, the synched data floats
        mc = Minecraft.getInstance();
    }

    // the player charges the gun in hand for some ticks, on the client and on the server, as the game does
    private static void charge(ItemStack gun, float yRot, int ticks) {
        player.setYRot(yRot);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        // The server tick before useItem lets the new gun in hand reach the client's player.
        Start.tick(server);
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        Start.tick(server, ticks);
    }

    private static ItemStack gun(Template template, BeamHitEffect effect) {
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstanceCharged();
        // The gun carries either no modules or one Tier V module of the given template and effect.
        gun.set(DislocatorGun.GUN_MODS, template == null ? List.of() : List.of(DislocatorGunModules.toLootId(template, Tier.V, effect)));
        return gun;
    }

    private static List<BeamProjectile> serverBeamsBut(List<BeamProjectile> old) {
        // Picks beams within 100 blocks that are not in old, so a test sees only the beams it
        // made.
        return server.overworld().getEntities(null, new AABB(-100, -100, -100, 100, 100, 100), e -> e instanceof BeamProjectile && !old.contains(e))
            .stream().map(BeamProjectile.class::cast).toList();
    }

    // the client's copy of the beam, with the origin sent and the target and shot time the server has
    private static BeamProjectile assertSeen(BeamProjectile beam, Vec3 origin) {
        var seen = (BeamProjectile) mc.level.getEntity(beam.getId());
        assertEquals(origin, seen.getOrigin());
        // The origin comes in a payload as doubles and must match exactly; the target goes through
        // float synched data, hence the 1e-6 tolerance.
        assertEquals(0, seen.getTarget().distanceTo(beam.getTarget()), 1e-6);
        assertTrue(seen.getBeamTimeOfShot() > beam.getBeamTimeOfShot(), "shot time set on receipt");
        return seen;
    }

    @Test
    void beamsOfAShotAndItsReflectionAreSeenAndDrawn() {
        // Yaw 0 faces +z, so a shot from x 0.5 meets this waxed copper at z 8 and is reflected.
        server.overworld().setBlockAndUpdate(new BlockPos(0, 1, 8), Blocks.WAXED_COPPER_BLOCK.defaultBlockState());
        var renderer = EntityRendererRegistry.create(EpodRegistries.Entities.BEAM_PROJECTILE.get());
        charge(gun(null, null), 0, 20);
        // These are the beams already present, so the one fired on release can be told apart.
        var old = serverBeamsBut(List.of());
        mc.gameMode.releaseUsingItem(mc.player);

        var shot = serverBeamsBut(old).getFirst();
        var seen = assertSeen(shot, BeamUtils.estimateProjectileOrigin(player, InteractionHand.MAIN_HAND));
        assertEquals(mc.player.tickCount, ((LivingEntityPatch) mc.player).getScopeState(InteractionHand.MAIN_HAND).shotTick);
        var buffer = new BufferBuilder();
        // The buffer source hands back the same recording buffer for every render type.
        renderer.render(seen, 0, 0, new PoseStack(), type -> buffer, 0);
        assertEquals(24, buffer.getVertices().size());
        var centre = new Vector3f();
        for(var vertex : buffer.getVertices()) {
            assertEquals(shot.getBeamProperties().color().argb(), vertex.color());
            centre.add(vertex.position().div(24, new Vector3f()));
        }
        // Vertices are relative to the entity's position. Taking off origin minus position gives
        // the vector from the beam's origin to the drawn centre, and that vector must point along
        // the beam.
        var along = new Vec3(centre).subtract(seen.getOrigin().subtract(seen.position())).normalize();
        assertEquals(0, along.distanceTo(seen.getBeamDirection()), 1e-4);

        Start.tick(server, 2);
        var reflected = serverBeamsBut(old).stream().filter(beam -> beam != shot).findFirst().orElseThrow();
        // The reflection starts where the shot met the block face: at z 8, at eye height.
        assertSeen(reflected, new Vec3(0.5, player.getEyePosition().y, 8));
        assertTrue(mc.player.getMainHandItem().isBarVisible(), "the bar shows the energy the shot cost");
    }

    @Test
    void voidBlockShrinksIsGoneAndGrowsBack() {
        var pos = new BlockPos(0, 1, -6);
        var level = server.overworld();
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        var renderer = BlockEntityRendererRegistry.create(EpodRegistries.BlockEntityTypes.VOID_BLOCK_ENTITY.get());
        // Yaw 180 turns the player to -z, toward the stone 6 blocks away.
        charge(gun(Template.RANGE, BeamHitEffect.DISLOCATE), 180, 40);
        mc.gameMode.releaseUsingItem(mc.player);
        Start.tick(server);
        var voidBlock = (VoidBlockEntity) mc.level.getBlockEntity(pos);
        var scales = new ArrayList<Float>();
        // The loop ends when the void block entity is replaced, or after 400 ticks.
        for(int tick = 0; tick < 400 && mc.level.getBlockEntity(pos) == voidBlock; tick++) {
            renderer.render(voidBlock, 0, new PoseStack(), null, 0, 0);
            var drawn = mc.getBlockRenderer().getDrawn().getLast();
            assertEquals(Blocks.STONE.defaultBlockState(), drawn.state());
            scales.add(drawn.pose().m00());
            // A translation of 0.5 × (1 - s) keeps the block centred while it is scaled by s: at s
            // = 0.2 the translation is 0.4.
            assertEquals(0.5f * (1 - drawn.pose().m00()), drawn.pose().m30(), 1e-6, "shrinks to its centre");
            Start.tick(server);
        }
        // Samples taken at render ticks 0, 30 and 200.
        assertTrue(scales.getFirst() > 0.99f && scales.get(30) < 0.5f && scales.get(200) < 0.001f, "shrinking, then gone: " + scales);
        assertTrue(scales.getLast() > 0.4f, "growing back: " + scales.getLast());
        assertEquals(Blocks.STONE, mc.level.getBlockState(pos).getBlock());
    }

    @Test
    void rackDrawsItsGunTurnedToItsFacingAndGeneratorHasARenderer() {
        var pos = new BlockPos(5, 0, 5);
        var level = server.overworld();
        level.setBlockAndUpdate(pos, EpodRegistries.Blocks.CHARGING_RACK_BLOCK.get().defaultBlockState().setValue(ChargingRackBlock.FACING, Direction.EAST));
        // Waits out the rack's use cooldown after placing it, so the use below is taken.
        Start.tick(server, ChargingRackEntity.USE_COOLDOWN);
        var gun = gun(null, null);
        player.setItemInHand(InteractionHand.MAIN_HAND, gun);
        // Using the gun on the rack's top puts the gun in the rack, as the check below confirms.
        player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // One tick lets the client's block entity learn of the gun.
        Start.tick(server);

        BlockEntityRendererRegistry.create(EpodRegistries.BlockEntityTypes.CHARGING_RACK_ENTITY.get())
            .render((ChargingRackEntity) mc.level.getBlockEntity(pos), 0, new PoseStack(), null, 0, 0);
        var drawn = mc.getItemRenderer().getDrawn().getLast();
        assertTrue(ItemStack.matches(gun, drawn.stack()), "the gun the server's rack holds");
        assertEquals(ItemDisplayContext.FIXED, drawn.context());
        // The gun sits at 0.715 along x, centred in y and z. Its local z axis maps to (0.5, 0, 0),
        // so it is turned to point east and drawn at half size.
        assertEquals(0, drawn.pose().getTranslation(new Vector3f()).distance(0.715f, 0.5f, 0.5f), 1e-6);
        assertEquals(0, drawn.pose().transformDirection(new Vector3f(0, 0, 1)).distance(0.5f, 0, 0), 1e-6);
        assertInstanceOf(SculkAcousticGeneratorRenderer.class,
            BlockEntityRendererRegistry.create(EpodRegistries.BlockEntityTypes.SCULK_ACOUSTIC_GENERATOR_ENTITY.get()));
    }

    @Test
    void scopeNarrowsTheViewAndRaisesTheArmWhileCharging() {
        var model = new HumanoidModel<LivingEntity>();
        // No extra ticks: the use has just begun, so the arm is down and the view unchanged.
        charge(gun(Template.SCOPE, BeamHitEffect.EMPTY), 90, 0);
        model.setupAnim(mc.player, 0, 0, 0, 0, 0);
        assertEquals(0f, model.rightArm.xRot);
        assertEquals(1f, mc.player.getFieldOfViewModifier());

        Start.tick(server, 10);
        var halfCharged = mc.player.getFieldOfViewModifier();
        model.setupAnim(mc.player, 0, 0, 0, 0, 0);
        assertTrue(model.rightArm.xRot < 0, "aiming arm raised");
        assertEquals(0f, model.leftArm.xRot);
        Start.tick(server, 10);
        // The view narrows further from tick 10 to tick 20, and releasing the gun restores it at
        // once.
        assertTrue(mc.player.getFieldOfViewModifier() < halfCharged && halfCharged < 1, halfCharged + " then " + mc.player.getFieldOfViewModifier());
        mc.gameMode.releaseUsingItem(mc.player);
        assertEquals(1f, mc.player.getFieldOfViewModifier());

        var empty = gun(Template.SCOPE, BeamHitEffect.EMPTY);
        DislocatorGun.setEnergy(empty, 0);
        // The same scope gun, but with no energy.
        charge(empty, 90, 10);
        assertEquals(1f, mc.player.getFieldOfViewModifier(), "the server failed the shot: the client stops using the gun too");
        // Waits out any cooldown left on the gun item, so later tests can use it.
        while(player.getCooldowns().isOnCooldown(empty.getItem())) {
            Start.tick(server);
        }
    }

    @Test
    void gunLooksByItsChargeAndUseAndModuleByItsTemplate() {
        var charge = ItemPropertiesRegistry.get(EpodRegistries.Items.DISLOCATOR_GUN.get(), ResourceLocation.parse("epod:charge"));
        charge(gun(null, null), 0, 0);
        var gun = mc.player.getMainHandItem();
        // The charge property reads 0 at the start, 0.5 after 10 ticks, and 0 when no living
        // entity is given.
        assertEquals(0f, charge.call(gun, mc.level, mc.player, 0));
        assertEquals(0x00ff00, gun.getBarColor());
        Start.tick(server, 10);
        assertEquals(0.5f, charge.call(gun, mc.level, mc.player, 0));
        assertEquals(0.0f, charge.call(gun, mc.level, null, 0));
        // After release, gunUseTicks counts down one a tick: 9, then 8.
        assertEquals(9, EpodClient.gunUseTicks);
        assertEquals(0x16e900, gun.getBarColor());
        mc.gameMode.releaseUsingItem(mc.player);
        Start.tick(server);
        assertEquals(8, EpodClient.gunUseTicks);
        assertEquals(0x14eb00, gun.getBarColor());
        // Energy is set on the server's stack; the width is read from the client's hand again
        // after a tick, once the change has come across.
        player.getMainHandItem().set(DislocatorGun.GUN_ENERGY, DislocatorGun.getProps(gun).energyCapacity() / 2);
        Start.tick(server);
        assertEquals(7, mc.player.getMainHandItem().getBarWidth());

        var module = new ItemStack(EpodRegistries.Items.DISLOCATOR_GUN_MODULE.get());
        module.set(DislocatorGunModule.GUN_MODULE_TEMPLATE, DislocatorGunModules.toLootId(Template.SCOPE, Tier.II, BeamHitEffect.EMPTY));
        assertEquals(0.200201f, ItemPropertiesRegistry.get(module.getItem(), ResourceLocation.parse("epod:gun_module_template"))
            .call(module, mc.level, null, 0), 1e-7);
    }
}
