/*
 * Exposes per-hand scope state, including the last shot tick, for living entities.
 */
package com.gitlab.rentevan.epod.world.entity;

import com.gitlab.rentevan.epod.client.data.ScopeState;

import net.minecraft.world.InteractionHand;

public interface LivingEntityPatch {
    ScopeState getScopeState(InteractionHand hand);
}
