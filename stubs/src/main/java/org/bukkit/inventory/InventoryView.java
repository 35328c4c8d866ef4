// Stand-in for Bukkit's InventoryView: the player looking at the inventories.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

    private final Player player;

    public InventoryView(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

}
