/*
 * Slows whatever an emerald battle axe hits, at most once per cooldown window. The handler runs on
 * a hurt event with positive damage whose source's m_7639_ is a ServerPlayer holding the axe. The
 * next allowed time is kept as wall-clock milliseconds in that player's persistent data, so it is
 * separate from the in-memory crit cooldown.
 */
package com.ixdavel.fewlegendaries;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * При ударе изумрудным боевым топором накладывает на цель Замедление I на 2 сек.,
 * не чаще одного раза в 8 сек. (откат хранится в persistent data игрока).
 */
public final class AxeSlowness {

    private AxeSlowness() {
    }

    public static void apply(LivingHurtEvent event) {
        // A hit with zero or negative damage neither slows the target nor starts the cooldown.
        if (event.getAmount() <= 0.0F || !(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        if (!player.m_21205_().m_150930_(FewLegendaryItems.EMERALD_BATTLE_AXE.get())) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        long now = System.currentTimeMillis();
        long slowUntil = data.m_128454_("FewLegendariesAxeSlowUntil");
        if (now < slowUntil) {
            return;
        }

        // The effect is looked up on every hit. If the registry returns null, the hit is skipped
        // and the stored deadline is left as it was.
        MobEffect slowness = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", "slowness"));
        if (slowness == null) {
            return;
        }

        event.getEntity().m_7292_(new MobEffectInstance(slowness, 40, 0));
        // The deadline is written only after the effect is applied. For example, a hit at now=1000
        // stores 9000, so hits before 9000 ms apply no slowness.
        data.m_128356_("FewLegendariesAxeSlowUntil", now + 8000L);
    }
}
