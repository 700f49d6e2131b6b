// Stand-in for Forge 47, not Forge: loads the mod found beside META-INF/mods.toml on the class path.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static Object loaded;

    private ModLoader() {
    }

    /**
     * Constructs the @Mod class with its loading context active, subscribes the mod's
     * EventBusSubscriber classes, then posts the registry, creative tab and renderer events.
     * Loading again gives back the mod already loaded.
     */
    public static synchronized Object load() {
        if (loaded == null) {
            try {
                loaded = loadFrom(ModLoader.class.getClassLoader());
            } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not load the mod", e);
            }
        }
        return loaded;
    }

    private static Object loadFrom(ClassLoader loader) throws ReflectiveOperationException, IOException, URISyntaxException {
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        URI uri = toml.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened by an earlier look at the same jar.
            }
        }
        Path tomlPath = Path.of(uri);
        Path root = tomlPath.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String name : files.map(root::relativize).map(Path::toString).filter(n -> n.endsWith(".class")).sorted().toList()) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class beside " + toml));
        String modId = modClass.getAnnotation(Mod.class).value();
        Matcher declared = Pattern.compile("modId\\s*=\\s*\"([^\"]*)\"").matcher(Files.readString(tomlPath));
        boolean found = false;
        while (declared.find()) {
            found |= declared.group(1).equals(modId);
        }
        if (!found) {
            throw new IllegalStateException("mods.toml does not declare the mod id " + modId);
        }

        IEventBus modBus = new EventBus();
        Object[] mod = new Object[1];
        FMLJavaModLoadingContext.within(modBus, () -> {
            try {
                mod[0] = modClass.getDeclaredConstructor().newInstance();
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    // Forge takes a subscriber without a modid as belonging to the mod being
                    // loaded; this stub skips it, since the empty default never equals the mod id.
                    if (subscriber != null && subscriber.modid().equals(modId)) {
                        Class.forName(type.getName(), true, loader);
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + modId, e);
            }
        });

        // Forge posts a RegisterEvent for every registry; this stub posts one only for these five,
        // in this order.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.MOB_EFFECTS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.CREATIVE_MODE_TABS)) {
            modBus.post(new RegisterEvent(registry));
        }
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            // Forge posts this event whenever it builds a tab's contents, not once while loading.
            modBus.post(new BuildCreativeModeTabContentsEvent(tab));
        }
        // Forge posts this only on the client.
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        return mod[0];
    }
}
