// Stand-in for Minecraft 1.20.1, not the game: a namespaced id such as minecraft:speed.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String id) {
        // An id without a colon throws here; the game instead takes the minecraft namespace.
        this(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
