// Stand-in for Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T> void addListener(Consumer<T> listener);

    void post(Object event);
}
