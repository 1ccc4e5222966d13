/*
 * Hit effect that adds nothing beyond the base reflection behaviour.
 */
package com.gitlab.rentevan.epod.data.effect.effects;

public class EmptyEffect extends ReflectedEffect {
    public EmptyEffect() { }
}
