// Stand-in for Minecraft 1.20.1, not the game: a thrown projectile that flies straight and hits the first living entity on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class ThrowableItemProjectile extends Entity {
    private Entity owner;
    private final double[] velocity = new double[3];

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        owner = shooter;
    }

    public Entity m_19749_() {
        return owner;
    }

    /**
     * Unlike the game, inaccuracy is ignored, the vector is not normalized and the shooter's
     * motion is not added, so identical aims give identical paths.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        velocity[0] = -Math.sin(yaw) * Math.cos(pitch) * speed;
        velocity[1] = -Math.sin(Math.toRadians(xRot + roll)) * speed;
        velocity[2] = Math.cos(yaw) * Math.cos(pitch) * speed;
    }

    protected abstract Item m_7881_();

    protected void m_6532_(HitResult result) {
    }

    @Override
    public void m_8119_() {
        // No gravity or drag here: the velocity never changes, while the game multiplies it by
        // 0.99 and lowers it by 0.03 each tick.
        super.m_8119_();
        double[] from = {m_20185_(), m_20186_(), m_20189_()};
        double[] to = {from[0] + velocity[0], from[1] + velocity[1], from[2] + velocity[2]};
        double reach = getType().getWidth() / 2.0D;
        for (Entity entity : m_9236_().getEntities()) {
            if (entity instanceof LivingEntity target && target != owner && target.m_6084_()
                    && target.m_20191_().m_82400_(reach).intersectsSegment(from, to)) {
                m_6532_(new EntityHitResult(target));
                return;
            }
        }
        m_6034_(to[0], to[1], to[2]);
    }
}
