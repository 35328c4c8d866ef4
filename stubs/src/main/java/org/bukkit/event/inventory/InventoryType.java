// Stand-in for Bukkit's InventoryType: a chest and the player's own inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), PLAYER(36);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

}
