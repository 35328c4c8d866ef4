// Stand-in for Bukkit's PlayerDropItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Shares Event's single handler list, unlike Bukkit, where this event declares its own.
 */
public class PlayerDropItemEvent extends Cancellable {

    private final Player player;
    private final Item drop;

    public PlayerDropItemEvent(Player player, Item drop) {
        this.player = player;
        this.drop = drop;
    }

    public Player getPlayer() {
        return player;
    }

    public Item getItemDrop() {
        return drop;
    }

}
