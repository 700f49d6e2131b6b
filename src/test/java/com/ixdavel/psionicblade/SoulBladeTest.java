/*
 * Tests the soul blade. A main-hand right-click starts 600 ticks of dual mode, putting a tagged
 * left blade with the blade's Owner in the off hand. When dual mode ends, the earlier off-hand
 * item comes back and a 600-tick cooldown starts. A second right-click in dual mode charges a shot
 * that fires only after 20 ticks, costs one durability and blocks new shots for 60 ticks. The
 * projectile flies where the player looks, splashes mobs near the hit but not the shooter, and is
 * gone after 200 ticks. Crits, death and respawn are covered too.
 */
package com.ixdavel.psionicblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.ixdavel.ModTest;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SoulBladeTest extends ModTest {
    private static final String BLADE = "psionicblade:soul_blade";
    private static final String LEFT = "psionicblade:left_soul_blade";
    private static final String SHIELD = "ankhshield:ankh_shield";

    private boolean holdsLeftBlade(ServerPlayer who) {
        // Looks only at the off-hand item, not at its PsionicTemporaryOffhand tag.
        return who.m_21206_().m_150930_(item(LEFT));
    }

    private long projectiles() {
        return level.getEntities().stream().filter(PsionicProjectile.class::isInstance).count();
    }

    /** Dual mode, a charge held for 20 ticks, then the release. */
    private void shoot() {
        player.useItem(InteractionHand.MAIN_HAND);
        // The first click only starts dual mode; this second one begins the charge.
        player.useItem(InteractionHand.MAIN_HAND);
        tick(20);
        player.releaseUsingItem();
    }

    @Test
    void rightClickGivesALeftBladeForDualModeThenACooldown() {
        ItemStack blade = hold(BLADE);
        // This Owner tag is expected to be copied onto the left blade.
        blade.m_41784_().putString("Owner", "ixdavel");
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item(SHIELD)));
        // The shield held here is expected back in the off hand when dual mode ends.
        player.useItem(InteractionHand.MAIN_HAND);

        ItemStack left = player.m_21206_();
        assertTrue(left.m_150930_(item(LEFT)));
        assertEquals("ixdavel", left.m_41783_().getString("Owner"));
        assertTrue(left.m_41783_().getBoolean("PsionicTemporaryOffhand"));
        assertEquals(1, played("minecraft:block.beacon.activate"));

        // While it lasts, copies in the main inventory go and another offhand item moves to a free slot.
        List<ItemStack> main = player.m_150109_().items;
        main.set(5, new ItemStack(item(LEFT)));
        // A second shield overwrites the left blade; one tick must put the left blade back and
        // this shield in slot 1, the first free slot, as slot 0 holds the blade.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item(SHIELD)));
        tick(1);
        assertTrue(main.get(5).m_41619_());
        assertTrue(main.get(1).m_150930_(item(SHIELD)));
        assertTrue(holdsLeftBlade(player));

        // 1 + 599 = 600 ticks since activation, the end of dual mode.
        tick(599);
        assertTrue(player.m_21206_().m_150930_(item(SHIELD)));
        // The cooldown starts when dual mode ends, so all 600 ticks still remain.
        assertEquals(600, player.m_36335_().remainingTicks(item(BLADE)));
        assertEquals(1, played("minecraft:block.beacon.deactivate"));

        tick(599);
        // After 599 of the 600 cooldown ticks one remains, so the click is refused; one more tick
        // lets the next click through.
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(holdsLeftBlade(player));
        tick(1);
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(holdsLeftBlade(player));
    }

    @Test
    void rightClickInTheOffhandPasses() {
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item(BLADE)));
        // Only the main hand starts dual mode; a blade in the off hand returns PASS and plays no
        // sound.
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.OFF_HAND));
        assertEquals(0, played("minecraft:block.beacon.activate"));
    }

    @Test
    void heldChargeFiresAShotThatWearsTheBladeAndCoolsDown() {
        ItemStack blade = hold(BLADE);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, played("psionicblade:magic_charge"));
        tick(20);
        // The orb pickup sound is expected once the charge reaches 20 ticks.
        assertEquals(1, played("minecraft:entity.experience_orb.pickup"));

        player.releaseUsingItem();
        assertEquals(1, projectiles());
        assertEquals(1, played("psionicblade:magic_shot"));
        assertEquals(1, blade.getDamageValue());

        // Within the 60-tick shot cooldown the use fails and no charge starts.
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
        assertFalse(player.m_6117_());

        // After the 60-tick cooldown a release before 20 ticks fires nothing.
        tick(60);
        player.useItem(InteractionHand.MAIN_HAND);
        // 19 ticks is one short of a full charge, so the shot sound count and the blade's damage
        // both stay at 1.
        tick(19);
        player.releaseUsingItem();
        assertEquals(1, played("psionicblade:magic_shot"));
        assertEquals(1, blade.getDamageValue());
    }

    @Test
    void projectileFliesWhereTheShooterLooksAndSplashesAroundButNotTheShooter() {
        Zombie target = zombie(2.0D, 0.0D);
        Zombie beside = zombie(2.0D, 2.0D);
        // Yaw −90 faces +x, toward the target at 2, 0.
        player.setRot(-90.0F, 0.0F);
        hold(BLADE);
        shoot();
        tick(1);

        // Direct 14 plus splash 6 gives 980; the zombie at 2, 2 gets only the splash, 994, and the
        // shooter loses nothing.
        assertEquals(1000.0F - 14.0F - 6.0F, target.getHealth());
        assertEquals(1000.0F - 6.0F, beside.getHealth());
        assertEquals(20.0F, player.getHealth());
        assertEquals(1, played("minecraft:entity.generic.explode"));
        assertEquals(0, projectiles());
    }

    @Test
    void projectileThatMeetsNothingIsGoneAfter200Ticks() {
        hold(BLADE);
        shoot();
        tick(200);
        // The shot is still there after 200 ticks and gone on the 201st.
        assertEquals(1, projectiles());
        tick(1);
        assertEquals(0, projectiles());
    }

    private Set<Float> hits(LivingEntity target, int attacks) {
        // A set keeps each distinct damage value, showing which amounts occurred but not how
        // often.
        Set<Float> damage = new HashSet<>();
        for (int i = 0; i < attacks; i++) {
            float before = target.getHealth();
            player.attack(target);
            damage.add(before - target.getHealth());
        }
        return damage;
    }

    @Test
    void dualModeForcesSomeButNotAllCrits() {
        Zombie target = zombie(0.0D, 1.0D);
        hold(BLADE);
        assertEquals(Set.of(8.0F), hits(target, 30));
        player.useItem(InteractionHand.MAIN_HAND);
        // Dual hits should give both the base 8 and a 12 crit, 8 × 1.5; with a chance per hit, 60
        // hits are expected to show both.
        assertEquals(Set.of(8.0F, 12.0F), hits(target, 60));
    }

    @Test
    void deathEndsDualModeWithoutCooldownAndTheLeftBladeCannotBeDropped() {
        hold(BLADE);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(item(SHIELD)));
        player.useItem(InteractionHand.MAIN_HAND);
        // drop refuses the left blade by returning null, and no item entity joins the level.
        assertNull(player.drop(player.m_21206_()));
        assertEquals(1, level.getEntities().size());

        // 100 generic damage is more than the player's 20 health, so the player dies.
        player.m_6469_(new DamageSource("generic", null), 100.0F);
        assertFalse(player.m_6084_());
        assertTrue(player.m_21206_().m_150930_(item(SHIELD)));
        assertTrue(player.m_150109_().items.stream().noneMatch(stack -> stack.m_150930_(item(LEFT))));
        assertFalse(player.m_36335_().isOnCooldown(item(BLADE)));

        // respawn gives a new player object, so the field is replaced before the next helper call.
        player = player.respawn();
        hold(BLADE);
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(holdsLeftBlade(player));
    }

    @Test
    void respawnedPlayerKeepsTheDualAndShotCooldowns() {
        hold(BLADE);
        player.useItem(InteractionHand.MAIN_HAND);
        // After 600 ticks dual mode has ended and its cooldown has begun.
        tick(600);
        player = player.respawn();
        hold(BLADE);
        player.useItem(InteractionHand.MAIN_HAND);
        // The cooldown carries over to the respawned player, so no left blade appears.
        assertFalse(holdsLeftBlade(player));

        tick(600);
        shoot();
        ServerPlayer respawned = player.respawn();
        // Checked just after the shot: the new player may not fire within the 60-tick cooldown,
        // while the dual mode that shoot() started does not carry over.
        assertFalse(CommonEvents.canFire(respawned, level.m_46467_()));
        assertFalse(CommonEvents.isDualActive(respawned, level.m_46467_()));
    }
}
