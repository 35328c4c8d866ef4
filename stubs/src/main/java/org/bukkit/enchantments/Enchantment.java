// Stand-in for Bukkit's Enchantment: a few enchantments, looked up by name.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY, DAMAGE_ALL, PROTECTION_ENVIRONMENTAL, DIG_SPEED, SILK_TOUCH;

    public static Enchantment getByName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

}
