// Stand-in for Forge 47, not Forge: the registries, holding from the start the game's own entries that the mod looks up.
package net.minecraftforge.registries;

import java.lang.reflect.Field;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Only the speed, strength and slowness effects and the public SoundEvents fields are seeded at
 * class load, and items, entity types and tabs start empty, whereas Forge's registries hold all
 * the game's entries.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.CREATIVE_MODE_TAB);

    static {
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "speed"), new MobEffect(MobEffectCategory.BENEFICIAL));
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "strength"), new MobEffect(MobEffectCategory.BENEFICIAL));
        MOB_EFFECTS.register(new ResourceLocation("minecraft", "slowness"), new MobEffect(MobEffectCategory.HARMFUL));
        for (Field field : SoundEvents.class.getFields()) {
            try {
                SoundEvent sound = (SoundEvent) field.get(null);
                SOUND_EVENTS.register(sound.m_11660_(), sound);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private ForgeRegistries() {
    }

    private static <V> IForgeRegistry<V> create(String name) {
        return new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name)));
    }
}
