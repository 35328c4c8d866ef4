// Stand-in for Bukkit's Material: the item types the menus and tests use.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, EMERALD, GOLD_INGOT, PAPER, BOOK, COMPASS, WATCH, BARRIER, CHEST, ARROW,
    DIAMOND_SWORD, STAINED_GLASS_PANE, SKULL_ITEM;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

}
