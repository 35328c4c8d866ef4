// Stand-in for Bukkit's Event: the base of everything PluginManager.callEvent hands to listeners.
package org.bukkit.event;

public abstract class Event {

    private static final HandlerList handlers = new HandlerList();

    public HandlerList getHandlers() {
        return handlers;
    }

}
