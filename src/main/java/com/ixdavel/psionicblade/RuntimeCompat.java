/*
 * Builds game objects by looking up constructors and builder methods reflectively instead of
 * naming them. The diamond tier comes from its enum name, and a SoundEvent from whichever of three
 * constructor shapes exists. An EntityType comes from a builder factory, a size call and a build
 * call, and a creative tab from a fixed title and the soul blade as icon. Each step scans members
 * and takes the first whose parameter and return types fit. When several fit, the choice follows
 * reflection order, which the JVM does not fix. Reflective failures are wrapped in
 * RuntimeException; a missing required shape raises IllegalStateException.
 */
package com.ixdavel.psionicblade;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

public final class RuntimeCompat {
    private RuntimeCompat() {
    }

    /**
     * Looks up the enum constant by name; an IllegalArgumentException follows if Tiers has no
     * constant named DIAMOND.
     */
    public static Tier diamondTier() {
        return Tiers.valueOf("DIAMOND");
    }

    /**
     * Within each constructor the three-argument form is tested first, then two, then one. The
     * range 16.0 and the false flag are passed as given; the one-argument form takes only the id.
     */
    public static SoundEvent variableRangeSound(ResourceLocation location) {
        try {
            Constructor<?>[] constructors = SoundEvent.class.getDeclaredConstructors();
            // The first constructor matching any shape wins. If none match, the
            // IllegalStateException below is thrown; it escapes the catch, which handles only
            // ReflectiveOperationException.
            for (Constructor<?> constructor : constructors) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 3 && params[0] == ResourceLocation.class
                        && params[1] == float.class && params[2] == boolean.class) {
                    // setAccessible allows non-public constructors. Under module rules it can
                    // throw InaccessibleObjectException, a runtime exception that also escapes the
                    // catch.
                    constructor.setAccessible(true);
                    return (SoundEvent) constructor.newInstance(location, 16.0F, false);
                }
                if (params.length == 2 && params[0] == ResourceLocation.class && params[1] == float.class) {
                    constructor.setAccessible(true);
                    return (SoundEvent) constructor.newInstance(location, 16.0F);
                }
                if (params.length == 1 && params[0] == ResourceLocation.class) {
                    constructor.setAccessible(true);
                    return (SoundEvent) constructor.newInstance(location);
                }
            }
            throw new IllegalStateException("No compatible SoundEvent constructor found");
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Failed to construct SoundEvent", ex);
        }
    }

    /**
     * Makes three passes over EntityType.Builder's declared methods. The first finds a static
     * factory taking a factory type and MobCategory; if none exists, IllegalStateException is
     * thrown. The second finds a (float, float) method for the size; if none exists, the builder
     * is used without one. The third finds a String method returning EntityType; if none exists,
     * control falls through to the final throw.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityType<T> buildEntityType(EntityType.EntityFactory<T> factory,
                                                                   MobCategory category,
                                                                   float width,
                                                                   float height,
                                                                   String id) {
        try {
            Class<?> builderClass = EntityType.Builder.class;
            Object builder = null;
            for (Method method : builderClass.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!Modifier.isStatic(method.getModifiers())) continue;
                if (params.length != 2) continue;
                if (!EntityType.EntityFactory.class.isAssignableFrom(params[0])) continue;
                if (params[1] != MobCategory.class) continue;
                // The return type must be Builder or a subclass, so the result can be the target
                // of the later non-static calls.
                if (!builderClass.isAssignableFrom(method.getReturnType())) continue;
                method.setAccessible(true);
                builder = method.invoke(null, factory, category);
                break;
            }
            if (builder == null) {
                throw new IllegalStateException("EntityType.Builder factory not found");
            }

            for (Method method : builderClass.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (Modifier.isStatic(method.getModifiers())) continue;
                if (params.length != 2) continue;
                if (params[0] != float.class || params[1] != float.class) continue;
                if (!builderClass.isAssignableFrom(method.getReturnType())) continue;
                method.setAccessible(true);
                // builder is reassigned so the build step runs on whatever object the size method
                // returned.
                builder = method.invoke(builder, width, height);
                break;
            }

            for (Method method : builderClass.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (Modifier.isStatic(method.getModifiers())) continue;
                if (params.length != 1) continue;
                if (params[0] != String.class) continue;
                if (!EntityType.class.isAssignableFrom(method.getReturnType())) continue;
                method.setAccessible(true);
                // Because of erasure the cast to EntityType<T> is not checked against T at
                // runtime.
                return (EntityType<T>) method.invoke(builder, id);
            }
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Failed to construct EntityType", ex);
        }
        throw new IllegalStateException("EntityType.Builder build(String) not found");
    }

    /**
     * Constructs a Builder from the first Row constant and 0, then sets a title from a static
     * Component factory and an icon supplier. It then returns the result of the first public
     * no-argument method that returns CreativeModeTab.
     */
    public static CreativeModeTab createCreativeTab() {
        try {
            Class<?> builderClass = CreativeModeTab.Builder.class;
            Object builder = null;
            for (Constructor<?> constructor : builderClass.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length != 2) continue;
                if (params[0] != CreativeModeTab.Row.class) continue;
                if (params[1] != int.class) continue;
                constructor.setAccessible(true);
                // values()[0] is the first Row constant in declaration order.
                CreativeModeTab.Row row = CreativeModeTab.Row.values()[0];
                builder = constructor.newInstance(row, 0);
                break;
            }
            if (builder == null) {
                throw new IllegalStateException("CreativeModeTab.Builder constructor not found");
            }

            Object title = null;
            // Only public methods are scanned, and the first static Component(String) method in
            // reflection order supplies the title, so which factory handles the text is not fixed.
            for (Method method : Component.class.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!Modifier.isStatic(method.getModifiers())) continue;
                if (params.length != 1) continue;
                if (params[0] != String.class) continue;
                if (!Component.class.isAssignableFrom(method.getReturnType())) continue;
                title = method.invoke(null, "Немного легендарок");
                break;
            }
            // instanceof also rejects null, so both a missing factory and a null result fail here.
            if (!(title instanceof Component)) {
                throw new IllegalStateException("Component string factory not found");
            }

            // Unlike the constructor step, finding no title setter, or no icon setter below, is
            // not an error: the loop just leaves builder unchanged.
            for (Method method : builderClass.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) continue;
                if (!Component.class.isAssignableFrom(params[0])) continue;
                if (!builderClass.isAssignableFrom(method.getReturnType())) continue;
                builder = method.invoke(builder, title);
                break;
            }

            // ModItems.SOUL_BLADE.get() runs only when the supplier is invoked, not while the tab
            // is being built.
            Object iconSupplier = (Supplier<ItemStack>) () ->
                    new ItemStack(ModItems.SOUL_BLADE.get());
            for (Method method : builderClass.getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) continue;
                if (!Supplier.class.isAssignableFrom(params[0])) continue;
                if (!builderClass.isAssignableFrom(method.getReturnType())) continue;
                builder = method.invoke(builder, iconSupplier);
                break;
            }

            // Any public zero-argument method whose return type is CreativeModeTab or a subtype
            // counts.
            for (Method method : builderClass.getMethods()) {
                if (method.getParameterCount() != 0) continue;
                if (!CreativeModeTab.class.isAssignableFrom(method.getReturnType())) continue;
                return (CreativeModeTab) method.invoke(builder);
            }
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Failed to build creative tab", ex);
        }
        // Reached only when no such method exists on the builder.
        throw new IllegalStateException("CreativeModeTab build method not found");
    }
}
