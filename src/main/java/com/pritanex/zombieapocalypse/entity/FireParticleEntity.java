/*
 * Short-lived falling entity that carries its own velocity. Each tick it adds -0.12 to the
 * vertical speed and moves by that velocity directly. On the client each tick spawns one jittered
 * particle at its position. On the server it ends through m_146870_, either on a ground condition
 * built from m_60795_ checks or once its tick counter reaches maxLifetime. Before ending, it may
 * set Blocks.f_50083_ at its position. The counter is kept in synced entity data, and both
 * velocity and counter are saved to and loaded from NBT.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class FireParticleEntity extends Entity {
    
    /**
     * Tick counter held in synced entity data. m_8097_ defines it at 0, and that must happen
     * before any read or write of it.
     */
    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.m_135353_(FireParticleEntity.class, EntityDataSerializers.f_135028_);
    
    /**
     * Kept only in this field and in NBT, not in the synced data, so each side steps its own copy.
     */
    private Vec3 velocity;
    /**
     * Age limit in ticks. It is not saved, so a loaded entity always uses 20.
     */
    private int maxLifetime = 20;
    
    public FireParticleEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.velocity = Vec3.f_82478_;
    }
    
    public FireParticleEntity(Level level, double x, double y, double z, Vec3 velocity) {
        this(ModEntityTypes.FIRE_PARTICLE.get(), level);
        this.m_6034_(x, y, z);
        this.velocity = velocity;
        // Resets the counter that m_8097_ already defined, so a newly thrown particle starts at
        // age 0.
        this.f_19804_.m_135381_(LIFETIME, 0);
    }
    
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFETIME, 0);
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Both sides increment and write back the counter each tick. The server's end check below
        // uses the new value.
        int currentLifetime = this.f_19804_.m_135370_(LIFETIME);
        currentLifetime++;
        this.f_19804_.m_135381_(LIFETIME, currentLifetime);
        
        // Apply gravity
        velocity = velocity.m_82520_(0, -0.12, 0);
        
        // Update position
        this.m_6034_(this.m_20185_() + velocity.f_82479_, this.m_20186_() + velocity.f_82480_, this.m_20189_() + velocity.f_82481_);
        
        // Spawn flame particles for visual effect
        if (this.m_9236_().f_46443_) {
            // Offsets of up to ±0.05 on each axis scatter the particle around the entity.
            RandomSource random = this.m_9236_().m_213780_();
            this.m_9236_().m_7106_(
                ParticleTypes.f_123744_,
                this.m_20185_() + (random.m_188500_() - 0.5) * 0.1,
                this.m_20186_() + (random.m_188500_() - 0.5) * 0.1,
                this.m_20189_() + (random.m_188500_() - 0.5) * 0.1,
                0, 0, 0
            );
        }
        
        // Check if hit ground or reached max lifetime
        if (!this.m_9236_().f_46443_) {
            // Movement happens before this check. With vertical speed starting at 0, the entity
            // has dropped 0.12, 0.36 and 0.72 after ticks 1, 2 and 3.
            BlockPos currentPos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            BlockPos belowPos = currentPos.m_7495_();
            
            // Check collision with ground
            boolean hitGround = !this.m_9236_().m_8055_(belowPos).m_60795_() && 
                               this.m_9236_().m_8055_(currentPos).m_60795_() &&
                               velocity.f_82480_ <= 0;
            
            // Either condition ends it. The counter reaches 20 on the 20th tick, so the entity
            // lasts at most 20 ticks. A saved counter at or above 20 ends it on its first tick
            // after loading.
            if (hitGround || currentLifetime >= maxLifetime) {
                // Chance to leave fire in the air block above the block below
                if (this.m_9236_().m_8055_(belowPos).m_280296_() && 
                    this.m_9236_().m_8055_(currentPos).m_60795_()) {
                    RandomSource random = this.m_9236_().m_213780_();
                    // A random float is compared with 0.8, so the block is set on roughly four out
                    // of five endings that pass the check above.
                    if (random.m_188501_() < 0.8f) {
                        this.m_9236_().m_46597_(currentPos, Blocks.f_50083_.m_49966_());
                    }
                }
                
                // Runs whether or not the block was set, so this tick ends the entity either way.
                this.m_146870_();
            }
        }
    }
    
    @Override
    protected void m_7378_(CompoundTag compound) {
        // Velocity is restored only when VelocityX is present. Otherwise it keeps the value set in
        // the constructor.
        if (compound.m_128441_("VelocityX")) {
            velocity = new Vec3(
                compound.m_128459_("VelocityX"),
                compound.m_128459_("VelocityY"),
                compound.m_128459_("VelocityZ")
            );
        }
        this.f_19804_.m_135381_(LIFETIME, compound.m_128451_("Lifetime"));
    }
    
    @Override
    protected void m_7380_(CompoundTag compound) {
        // These keys must match the ones read back in m_7378_.
        compound.m_128347_("VelocityX", velocity.f_82479_);
        compound.m_128347_("VelocityY", velocity.f_82480_);
        compound.m_128347_("VelocityZ", velocity.f_82481_);
        compound.m_128405_("Lifetime", this.f_19804_.m_135370_(LIFETIME));
    }
}
