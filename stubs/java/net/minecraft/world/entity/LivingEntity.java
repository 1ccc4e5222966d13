// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yHeadRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean usingItem;
    private final ItemStack[] handItems = { ItemStack.EMPTY, ItemStack.EMPTY };
    private float health = 20.0f;
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public abstract HumanoidArm getMainArm();

    @Override
    public void tick() {
        super.tick();
        this.updatingUsingItem();
    }

    // the item in use gets its use tick while the same item is still in the hand that uses it
    protected void updatingUsingItem() {
        if(this.isUsingItem()) {
            if(this.getItemInHand(this.getUsedItemHand()).is(this.useItem.getItem())) {
                this.useItem = this.getItemInHand(this.getUsedItemHand());
                this.useItem.onUseTick(this.level(), this, this.useItemRemaining);
                // When the count reaches zero this stub only stops the use; Minecraft completes
                // the use instead, calling the item's finishUsingItem on the server.
                if(this.isUsingItem() && --this.useItemRemaining == 0) {
                    this.stopUsingItem();
                }
            } else {
                this.stopUsingItem();
            }
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return handItems[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        handItems[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void startUsingItem(InteractionHand hand) {
        var stack = this.getItemInHand(hand);
        if(!stack.isEmpty() && !this.isUsingItem()) {
            this.useItem = stack;
            this.useItemRemaining = stack.getUseDuration(this);
            this.usedHand = hand;
            this.usingItem = true;
        }
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public int getTicksUsingItem() {
        return this.isUsingItem() ? this.useItem.getUseDuration(this) - this.getUseItemRemainingTicks() : 0;
    }

    // the player lets go of the use key
    public void releaseUsingItem() {
        if(!this.useItem.isEmpty()) {
            this.useItem.releaseUsing(this.level(), this, this.getUseItemRemainingTicks());
        }
        this.stopUsingItem();
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
        this.usingItem = false;
    }

    public float getHealth() {
        return health;
    }

    /**
     * This only floors health at zero; Minecraft also caps it at the maximum health attribute.
     */
    public void setHealth(float health) {
        this.health = Math.max(0, health);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /**
     * The full amount comes off health, with no armor or invulnerability ticks, unlike Minecraft's
     * hurt.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if(this.isDeadOrDying()) {
            return false;
        }
        this.lastDamageSource = source;
        this.setHealth(this.getHealth() - amount);
        return true;
    }
}
