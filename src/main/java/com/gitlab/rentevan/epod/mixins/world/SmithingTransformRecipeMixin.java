/*
 * Overrides the smithing result whenever the base is a dislocator gun, working on a copy so the
 * input stack is not modified. A gun module template is appended to the gun's module list while
 * fewer than MAX_GUN_MODS are installed. Any other template is treated as a downgrade that removes
 * the front, middle or back module. Every case that does not produce a gun ends in
 * ItemStack.EMPTY, so the recipe's own result is never built for a gun.
 */
package com.gitlab.rentevan.epod.mixins.world;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.GunModuleDowngrade;

import java.util.ArrayList;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SmithingTransformRecipe.class)
public class SmithingTransformRecipeMixin {
    @Inject(method = "assemble", at = @At("HEAD"), cancellable = true, remap = true)
    public void inject$assemble(SmithingRecipeInput smithingRecipeInput, HolderLookup.Provider provider,
            CallbackInfoReturnable<ItemStack> cir) {
        if (smithingRecipeInput.base().is(EpodRegistries.Items.DISLOCATOR_GUN.get())) {
            var gun = smithingRecipeInput.base().copy();

            if (smithingRecipeInput.template().is(EpodRegistries.Items.DISLOCATOR_GUN_MODULE.get())) {
                var mods = DislocatorGun.getMods(gun);

                if (mods.size() < DislocatorGun.MAX_GUN_MODS) {
                    var mod = smithingRecipeInput.template(); // this is definetly the module itself, not a downgrade

                    if (mod.has(DislocatorGunModule.GUN_MODULE_TEMPLATE)) {
                        ArrayList<Integer> newMods = new ArrayList<>(DislocatorGun.getMods(gun));
                        newMods.add(mod.get(DislocatorGunModule.GUN_MODULE_TEMPLATE));
                        // The size check allows at most MAX_GUN_MODS - 1 existing modules, so
                        // newMods holds at most MAX_GUN_MODS, start is 0, and the whole list is
                        // stored.
                        int start = Math.max(0, newMods.size() - DislocatorGun.MAX_GUN_MODS);
                        gun.set(DislocatorGun.GUN_MODS, newMods.subList(start, start + Math.min(newMods.size(), DislocatorGun.MAX_GUN_MODS)));
                        cir.setReturnValue(gun);
                        return;
                    }
                }
            }
            else { // downgrade 
                var type = smithingRecipeInput.template();
                var mods = DislocatorGun.getMods(gun);

                if (type.is(GunModuleDowngrade.FRONT.item())) {
                    if (mods.size() > 0) {
                        gun.set(DislocatorGun.GUN_MODS, mods.subList(1, mods.size()));
                        cir.setReturnValue(gun);
                        return;
                    }
                }
                else if (type.is(GunModuleDowngrade.CENTER.item())) {
                    // if only the center module remains, it can never be removed
                    if (mods.size() > 1) {
                        ArrayList<Integer> newMods = new ArrayList<>(mods.size() - 1);
                        // This removes index size/2. For example, [a, b, c, d] keeps [a, b] and
                        // [d], giving [a, b, d], while [a, b] gives [a].
                        newMods.addAll(mods.subList(0, mods.size() / 2));
                        newMods.addAll(mods.subList((mods.size() / 2) + 1, mods.size()));
                        gun.set(DislocatorGun.GUN_MODS, newMods);
                        cir.setReturnValue(gun);
                        return;
                    }
                }
                else if (type.is(GunModuleDowngrade.BACK.item())) {
                    // The back module is removed only while more than two are installed, so a gun
                    // with one or two modules gives no result here.
                    if (mods.size() > 2) {
                        gun.set(DislocatorGun.GUN_MODS, mods.subList(0, mods.size() - 1));
                        cir.setReturnValue(gun);
                        return;
                    }
                }
            }

            // Reached when no branch applied, such as a full gun, a module without a template id,
            // or a downgrade that cannot remove anything.
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }
}
