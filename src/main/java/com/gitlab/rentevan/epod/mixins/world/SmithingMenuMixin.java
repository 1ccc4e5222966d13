/*
 * When a result is taken from the smithing menu with a module downgrade item in the template slot
 * and a dislocator gun in the base slot, the removed gun module is dropped as an item at the
 * player's eye height. onTake picks the same module index the recipe removes, and attemptDowngrade
 * rebuilds a module item from that id, possibly one tier lower. The hook runs at the head of
 * onTake, before the original method, so the input slots still hold the gun and the downgrade
 * item.
 */
package com.gitlab.rentevan.epod.mixins.world;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.GunModuleDowngrade;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmithingMenu.class)
public abstract class SmithingMenuMixin extends ItemCombinerMenu {
    public SmithingMenuMixin(MenuType<?> menuType, int containerId, Inventory inventory,
            ContainerLevelAccess containerLevelAccess) {
        super(menuType, containerId, inventory, containerLevelAccess);
    }

    @Inject(method = "onTake", at = @At("HEAD"), remap = true)
    private void inject$onTake(Player player, ItemStack itemStack, CallbackInfo ci) {
        // Slot 0 is the template slot and slot 1 the base slot, matching template() and base() in
        // the recipe.
        var downgradeItem = this.inputSlots.getItem(0);
        var gunItem = this.inputSlots.getItem(1);

        if (!downgradeItem.isEmpty()
            && GunModuleDowngrade.is(downgradeItem.getItem())
            && gunItem.is(EpodRegistries.Items.DISLOCATOR_GUN.get())
        ) {
            var mods = DislocatorGun.getMods(gunItem);

            if (mods.size() > 0) {
                // A front downgrade takes index 0, a back downgrade the last index, and any other
                // the middle index size/2. For example, 4 modules give index 2, the same one the
                // center downgrade removes.
                var index = downgradeItem.is(GunModuleDowngrade.FRONT.item()) ? 0
                    : (downgradeItem.is(GunModuleDowngrade.BACK.item()) ? mods.size() - 1 : mods.size() / 2);
    
                attemptDowngrade(player, mods.get(index));
            }
            else {
                Epod.LOG.warn("No gun module installed, downgrade should not have been possible (how did this happen?!)");
            }

        }
    }

    private static void attemptDowngrade(LivingEntity user, int moduleId) {
        if (moduleId >= 0) {
            // With probability gun_modules_downgrade_chance the tier drops by one. A tier-0 module
            // that drops reaches -1, and then no item is dropped.
            int tier = DislocatorGunModules.getTier(moduleId) - (user.getRandom().nextDouble() < EpodServerConfig.INSTANCE.gun_modules_downgrade_chance() ? 1 : 0);
            
            if (tier >= 0) {
                int    template = DislocatorGunModules.getTemplate(moduleId);
                int    effect   = DislocatorGunModules.getHitEffect(moduleId);
                var    stack    = new ItemStack(EpodRegistries.Items.DISLOCATOR_GUN_MODULE.get());
                var    level    = user.level();
                var    pos      = user.position().add(0, user.getEyeHeight(), 0);
                // The module id is split into template, tier and hit effect ordinals, which are
                // recombined into a loot id using the possibly lowered tier.
                var    lootId    = DislocatorGunModules.toLootId(DislocatorGunModules.Template.values()[template],
                    DislocatorGunModules.Tier.values()[tier], BeamHitEffect.values()[effect]);
                var    item      = new ItemEntity(level, pos.x, pos.y, pos.z, stack);
    
                stack.set(DislocatorGunModule.GUN_MODULE_TEMPLATE, lootId);
    
                if (!user.level().addFreshEntity(item)) {
                    Epod.LOG.warn(String.format("Failed to spawn gun module item entity: %s", stack));
                }
            }
        }
        else {
            Epod.LOG.warn("Invalid gun module id: {}", moduleId);
        }
    }
}
