// Stand-in for Forge's key-mapping registration event.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public void register(KeyMapping key) {
        KeyMapping.REGISTERED.add(key);
    }
}
