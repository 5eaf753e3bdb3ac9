// Stand-in for the game's resource location: a namespace and a path.
package net.minecraft.resources;

/**
 * No character check here, unlike the game's class.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
