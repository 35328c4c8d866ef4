// Stand-in for Bukkit's ItemStack: type, amount, durability and a meta (none for AIR).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short durability) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = durability;
        if (type != Material.AIR) meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * Returns the stack's own meta, so edits apply at once; Bukkit returns a copy that needs
     * setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        if (type == Material.AIR) return false;
        this.meta = meta;
        return true;
    }

}
