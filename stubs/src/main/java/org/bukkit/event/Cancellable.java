// Stand-in for Bukkit's cancellable events: the host skips an event's outcome when it ends cancelled.
package org.bukkit.event;

public abstract class Cancellable extends Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
