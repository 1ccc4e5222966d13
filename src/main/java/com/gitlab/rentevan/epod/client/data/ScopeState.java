/*
 * Plain mutable per-hand aim state: arm angles, their targets, and tick stamps.
 */
package com.gitlab.rentevan.epod.client.data;

public class ScopeState {
  public float armPitch, armYaw;
  public float armPitchTarget, armYawTarget;
  public int useTicks;
  public int shotTick = -1;
  public int cancelTick = -1;
}
