// Stand-in for Bukkit's Inventory: numbered slots of item stacks, equal only to itself.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * No holder is kept, so there is no getHolder as in Bukkit.
 */
public class Inventory {

    private final InventoryType type;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

}
