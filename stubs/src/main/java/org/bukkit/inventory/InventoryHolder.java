// Stand-in for Bukkit's InventoryHolder: what an inventory belongs to (menus pass none).
package org.bukkit.inventory;

public interface InventoryHolder {
}
