/*
 * Checks the packaged mod jar as a zip file. The jar must hold META-INF/mods.toml and no entry
 * under net/. Every .json entry must parse, and all of them are read first into a map keyed by
 * entry path. For each listed item, the language file must have its key, and the texture named by
 * its item model must exist in the jar; the sound files listed for two sound events must also
 * exist, and a failing check reports the item, texture or file name.
 */
package com.ixdavel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

/** Runs after packaging, on the mod jar that the build made. */
class ModJarIT {
    /**
     * Pairs of namespace and item path: each pair needs an item.<ns>.<path> language key and an
     * item model whose layer0 texture is in the jar.
     */
    private static final String[][] ITEMS = {
        {"psionicblade", "soul_blade"}, {"psionicblade", "left_soul_blade"}, {"psionicblade", "psionic_projectile_visual"},
        {"ankhshield", "ankh_shield"}, {"fewlegendaries", "emerald_battle_axe"}, {"fewlegendaries", "kingslayer_sword"}};

    /** "ns:path" as the file under assets/ns/folder/ with the given extension. */
    private static String asset(String id, String folder, String extension) {
        String[] parts = id.split(":");
        // The id must contain a colon, or parts[1] throws; for example "ns:item/x" with folder
        // textures and extension .png becomes assets/ns/textures/item/x.png.
        return "assets/" + parts[0] + "/" + folder + "/" + parts[1] + extension;
    }

    @Test
    void jarHoldsTheModsAssetsAndNotTheStandIn() throws IOException {
        Map<String, JsonElement> json = new HashMap<>();
        // The jar path comes from the mod.jar system property; when it is unset, getProperty gives
        // null and the JarFile constructor throws before any check runs.
        try (JarFile jar = new JarFile(System.getProperty("mod.jar"))) {
            // Any entry whose path starts with net/ fails the test, whatever package under net it
            // belongs to.
            assertTrue(jar.stream().noneMatch(entry -> entry.getName().startsWith("net/")));
            assertTrue(jar.getEntry("META-INF/mods.toml") != null);
            for (JarEntry entry : jar.stream().filter(entry -> entry.getName().endsWith(".json")).toList()) {
                try (Reader reader = new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8)) {
                    // Because every JSON file is parsed here, a malformed file fails the test even
                    // when no later check reads it.
                    json.put(entry.getName(), JsonParser.parseReader(reader));
                }
            }
            for (String[] item : ITEMS) {
                String ns = item[0];
                // A missing en_us.json makes json.get return null, so the test errors on
                // getAsJsonObject instead of failing the assertion.
                assertTrue(json.get("assets/" + ns + "/lang/en_us.json").getAsJsonObject().has("item." + ns + "." + item[1]), item[1]);
                JsonObject model = json.get("assets/" + ns + "/models/item/" + item[1] + ".json").getAsJsonObject();
                // The model needs a textures object with a string layer0 in ns:path form, which
                // asset() then turns into a .png path.
                String texture = model.getAsJsonObject("textures").get("layer0").getAsString();
                assertTrue(jar.getEntry(asset(texture, "textures", ".png")) != null, texture);
            }
            assertTrue(json.get("assets/psionicblade/lang/en_us.json").getAsJsonObject().has("entity.psionicblade.psionic_projectile"));
            JsonObject sounds = json.get("assets/psionicblade/sounds.json").getAsJsonObject();
            for (String sound : new String[] {"magic_charge", "magic_shot"}) {
                // Each sound event keeps its files in a "sounds" array; every entry must be a
                // plain string, since getAsString throws on an object.
                for (JsonElement file : sounds.getAsJsonObject(sound).getAsJsonArray("sounds")) {
                    assertTrue(jar.getEntry(asset(file.getAsString(), "sounds", ".ogg")) != null, file.getAsString());
                }
            }
        }
    }
}
