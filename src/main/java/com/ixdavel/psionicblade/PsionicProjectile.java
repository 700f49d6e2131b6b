/*
 * A thrown projectile that draws particles on the client and deals its effects on the server. On a
 * hit it deals DIRECT_DAMAGE to the struck entity, then AOE_DAMAGE to every LivingEntity in a box
 * grown by AOE_RADIUS, except the owner. It then plays a sound, sends three particle bursts and
 * calls m_146870_. The same call is made once f_19797_ passes 200 on the server side.
 */
package com.ixdavel.psionicblade;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public class PsionicProjectile extends ThrowableItemProjectile {
    public static final float DIRECT_DAMAGE = 14.0F;
    public static final float AOE_DAMAGE = 6.0F;
    public static final double AOE_RADIUS = 3.0D;

    public PsionicProjectile(EntityType<? extends PsionicProjectile> type, Level level) {
        super(type, level);
    }

    public PsionicProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.PSIONIC_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.PSIONIC_PROJECTILE_VISUAL.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When f_46443_ is set, only particles are emitted and the method returns before the age
        // check, so that check runs only on the other side.
        if (m_9236_().f_46443_) {
            // Particles appear only on even values of f_19797_ (0, 2, 4…), two at the same point
            // each time.
            if (f_19797_ % 2 == 0) {
                m_9236_().m_7106_(ParticleTypes.f_123771_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
                m_9236_().m_7106_(ParticleTypes.f_123771_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
            }
            return;
        }
        // The test is strictly greater, so the call first happens when f_19797_ reaches 201.
        if (f_19797_ > 200) {
            m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (m_9236_().f_46443_) {
            return;
        }

        // When m_19749_ is not a LivingEntity, owner is null: the damage source gets a null owner
        // and the filter below excludes no one by identity.
        LivingEntity owner = m_19749_() instanceof LivingEntity living ? living : null;

        // The struck entity usually lies inside the area box as well, so it is passed to m_6469_
        // twice, first with 14 and then with 6.
        if (result instanceof EntityHitResult entityHit) {
            entityHit.m_82443_().m_6469_(m_9236_().m_269111_().m_269390_(this, owner), DIRECT_DAMAGE);
        }

        // The query uses a box rather than a sphere, so its reach is uneven. An entity 3 blocks
        // off on both x and z, about 4.24 blocks away, still falls inside.
        List<LivingEntity> nearby = m_9236_().m_6443_(LivingEntity.class,
                m_20191_().m_82400_(AOE_RADIUS),
                candidate -> candidate.m_6084_() && candidate != owner);
        for (LivingEntity target : nearby) {
            target.m_6469_(m_9236_().m_269111_().m_269390_(this, owner), AOE_DAMAGE);
        }

        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.65F, 1.25F);
        // Bursts are sent only through ServerLevel. The first is one particle with no spread; the
        // next two are 28 particles with spread 1.1 at speed 0.08 and 16 with spread 0.8 at speed
        // 0.06.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123771_, m_20185_(), m_20186_(), m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_8767_(ParticleTypes.f_123771_, m_20185_(), m_20186_(), m_20189_(), 28, 1.1D, 1.1D, 1.1D, 0.08D);
            serverLevel.m_8767_(ParticleTypes.f_123771_, m_20185_(), m_20186_(), m_20189_(), 16, 0.8D, 0.8D, 0.8D, 0.06D);
        }
        // The removal call comes last, after the damage, sound and particles have read this
        // entity's position.
        m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet is used so clients can create this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
