/*
 * Base class for the mod's game tests. The mod loads once per test class, and before each test new
 * level and player objects replace the fields, so the two share no state across tests; static maps
 * in the mod's handlers are not reset this way. The helpers work on those two objects: they look
 * items and vanilla effects up in the Forge registries, fill the main hand, advance the level one
 * tick at a time, count recorded sounds, spawn zombies, read tooltips, and move handlers'
 * deadlines back.
 */
package com.ixdavel;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod through the stand-in's loader once, and gives each test a new level with one player at 0, 0, 0. */
public abstract class ModTest {
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() {
        ModLoader.load();
    }

    @BeforeEach
    void newLevel() {
        level = new ServerLevel();
        player = new ServerPlayer(level);
    }

    protected static Item item(String id) {
        // The id needs its namespace, as in "ankhshield:ankh_shield"; the ResourceLocation
        // constructor splits it at the first colon.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    protected static MobEffect effect(String name) {
        // Only vanilla effects are reachable: effect("slowness") looks up minecraft:slowness.
        return ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", name));
    }

    protected ItemStack hold(String id) {
        ItemStack stack = new ItemStack(item(id));
        // Whatever the main hand held is replaced; the stack is returned so a test can later read
        // its damage or tags.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    protected void tick(int ticks) {
        // One loop pass is one level tick, so tick(20) advances one second of game time.
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    protected long played(String soundId) {
        // Counts every recorded play of the id since this test's level was made, so counts add up
        // over the test.
        return level.sounds.stream().filter(sound -> sound.id().equals(soundId)).count();
    }

    /** A zombie with 1000 health standing at x, 0, z. */
    protected Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // With 1000 health a zombie survives every hit in the tests, so each hit's damage is read
        // exactly as the drop from 1000.
        zombie.setHealth(1000.0F);
        zombie.m_6034_(x, 0.0D, z);
        level.m_7967_(zombie);
        return zombie;
    }

    protected List<String> tooltip(String id) {
        // Reads a new stack of the item rather than the held one, with the normal, non-advanced
        // flag, and flattens each line to plain text.
        return new ItemStack(item(id)).getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /** Moves a handler's wall-clock deadlines back, as if that much real time had passed. */
    @SuppressWarnings("unchecked")
    protected static void elapse(Class<?> handler, String field, long millis) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the handler class itself; the field must
        // be static, since it is read with a null instance.
        Field deadlines = handler.getDeclaredField(field);
        // Each stored value is then lowered by millis; a deadline 12 000 ms ahead falls due after
        // elapse(..., 12_000L), and a field that is not a map with Long values fails with a
        // ClassCastException.
        deadlines.setAccessible(true);
        ((Map<Object, Long>) deadlines.get(null)).replaceAll((player, until) -> until - millis);
    }
}
