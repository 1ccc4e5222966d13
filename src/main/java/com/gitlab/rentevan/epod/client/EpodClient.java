/*
 * Client-side setup for the mod: init hooks the setup and pre-tick events and registers the beam
 * entity renderer, and setup then registers item model properties, server-to-client packet
 * receivers and block entity renderers. Each client tick advances a shared tick counter, runs the
 * scheduled TickTasks, and tracks the stack in the local player's using hand so gunUseTicks can be
 * reset or decayed. The two packet handlers look up entities by id in the receiving player's level
 * and give each BeamProjectile its origin, target and time of shot, which BeamProjectileRenderer
 * reads when it draws.
 */
package com.gitlab.rentevan.epod.client;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.client.renderer.BeamProjectileRenderer;
import com.gitlab.rentevan.epod.client.renderer.ChargingRackEntityRenderer;
import com.gitlab.rentevan.epod.client.renderer.SculkAcousticGeneratorRenderer;
import com.gitlab.rentevan.epod.client.renderer.VoidBlockEntityRenderer;
import com.gitlab.rentevan.epod.network.payload.s2c.BeamCreatedPayload;
import com.gitlab.rentevan.epod.network.payload.s2c.GunShotPayload;
import com.gitlab.rentevan.epod.utils.TickTasks;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.BeamUtils;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.item.ItemPropertiesRegistry;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class EpodClient {
  /**
   * Ticked once per client pre-tick with the current value of tick.
   */
  public static final TickTasks TASKS = new TickTasks();
  /**
   * Reset to 0 whenever the stack in the using hand changes; otherwise decays each tick while
   * positive.
   */
  public static int gunUseTicks;
  /**
   * Compared by reference, so a different ItemStack instance counts as a change even if it holds
   * the same item.
   */
  private static ItemStack usedItem;
  /**
   * Counts client pre-ticks from 0; getTick exposes it.
   */
  private static int tick;

  /**
   * Only these three registrations happen at once; the rest waits for onSetup.
   */
  public static void init() {
    LifecycleEvent.SETUP.register(EpodClient::onSetup);
    ClientTickEvent.CLIENT_PRE.register(EpodClient::onClientTick);
    EntityRendererRegistry.register(EpodRegistries.Entities.BEAM_PROJECTILE, BeamProjectileRenderer::new);
  }

  public static int getTick() {
    return tick;
  }
  
  public static void onSetup() {
    registerItemProperties();
    registerReceivers();
    registerRenderers();
  }

  static void onClientTick(Minecraft mc) {
    // Post-increment hands TASKS the value before the increment, so the first call sees 0.
    TASKS.tick(tick++);

    var player = Minecraft.getInstance().player;

    // The local player is null while no world is loaded, and then nothing is tracked.
    if(player != null) {
      var itemInHand = player.getItemInHand(player.getUsedItemHand());

      if(usedItem != itemInHand) {
        usedItem = itemInHand;
        gunUseTicks = 0;
      } else if(gunUseTicks > 0) {
        // The compound assignment truncates back to int: 100 becomes 97 (100 - 2.5), and anything
        // under 80 drops by exactly 1 per tick.
        gunUseTicks -= Math.max(1, gunUseTicks / 40f);
      }
    }
  }

  static void registerRenderers() {
    BlockEntityRendererRegistry.register(
        EpodRegistries.BlockEntityTypes.VOID_BLOCK_ENTITY.get(),
        VoidBlockEntityRenderer::new);
    BlockEntityRendererRegistry.register(
        EpodRegistries.BlockEntityTypes.CHARGING_RACK_ENTITY.get(),
        ChargingRackEntityRenderer::new);
    BlockEntityRendererRegistry.register(
        EpodRegistries.BlockEntityTypes.SCULK_ACOUSTIC_GENERATOR_ENTITY.get(),
        SculkAcousticGeneratorRenderer::new);
  }

  static void registerReceivers() {
    NetworkManager.registerReceiver(NetworkManager.Side.S2C, GunShotPayload.TYPE, GunShotPayload.CODEC, EpodClient::handleGunshot);
    NetworkManager.registerReceiver(NetworkManager.Side.S2C, BeamCreatedPayload.TYPE, BeamCreatedPayload.CODEC, EpodClient::handleBeamCreated);
  }

  static void registerItemProperties() {
    // Model value "charge" is 0 unless the holder is using this exact stack; otherwise it is ticks
    // used divided by chargeDuration, capped at 1 (duration 20: 10 ticks give 0.5, 30 give 1), and
    // a non-positive duration gives 1.
    ItemPropertiesRegistry.register(EpodRegistries.Items.DISLOCATOR_GUN.get(), ResourceLocation.fromNamespaceAndPath("epod", "charge"),
        (stack, level, living, id) ->
        (living != null && living.getUseItem() == stack) ?
          Math.min(1.0f, DislocatorGun.getProps(stack).chargeDuration() > 0 ?
            (float) living.getTicksUsingItem() / DislocatorGun.getProps(stack).chargeDuration() :
            1.0f) :
          0.0f);
    // Takes the template number stored on the stack (0 if absent) and maps it to a model value
    // through DislocatorGunModules.
    ItemPropertiesRegistry.register(EpodRegistries.Items.DISLOCATOR_GUN_MODULE.get(), ResourceLocation.fromNamespaceAndPath("epod", "gun_module_template"),
        (stack, level, living, id) -> DislocatorGunModules.getModelValue(stack.getOrDefault(DislocatorGunModule.GUN_MODULE_TEMPLATE, 0)));
  }

  /**
   * Handles a gun shot for either entity: the shooter's per-hand scope state records the shot
   * tick, and the beam gets an origin estimated from the shooter's hand plus the payload's target.
   */
  static void handleGunshot(GunShotPayload payload, NetworkManager.PacketContext ctx) {
    var source = ctx.getPlayer().level().getEntity(payload.source());
    var projectile = ctx.getPlayer().level().getEntity(payload.projectile());

    if(source instanceof LivingEntityPatch patched) {
      patched.getScopeState(payload.useHand()).shotTick = source.tickCount;
    } else {
      Epod.LOG.warn(String.format("Invalid source for projectile, %s (%d)", source, payload.source()));
    }

    if(projectile instanceof BeamProjectile beam) {
      beam.setOriginAndTarget(BeamUtils.estimateProjectileOrigin(source, payload.useHand()), payload.target());
      // Time of shot is taken on this client in nanoseconds; the renderer draws nothing while it
      // is negative.
      beam.setBeamTimeOfShot(Util.getNanos());
    } else {
      Epod.LOG.warn(String.format("Invalid projectile, %s (%d)", projectile, payload.projectile()));
    }
  }

  /**
   * Unlike handleGunshot, the origin comes straight from the payload, and a missing entity is
   * silently ignored; only an entity of the wrong type is logged.
   */
  static void handleBeamCreated(BeamCreatedPayload payload, NetworkManager.PacketContext ctx) {
    var projectile = ctx.getPlayer().level().getEntity(payload.projectile());

    if(projectile instanceof BeamProjectile beam) {
      beam.setOriginAndTarget(payload.source(), payload.target());
      beam.setBeamTimeOfShot(Util.getNanos());
    } else if(projectile != null) {
      Epod.LOG.warn(String.format("Invalid projectile, %s (%d)", projectile, payload.projectile()));
    }
  }
}
