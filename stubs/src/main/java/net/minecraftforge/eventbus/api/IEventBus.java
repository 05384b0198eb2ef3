// Stand-in for the game: Forge 47's event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A class subscribes its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Calls every handler whose parameter type the event is; true when it ended cancelled. */
    boolean post(Event event);
}
