// Stand-in for the game's name of a folder inside the world folder.
package net.minecraft.world.level.storage;

public class LevelResource {
    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
