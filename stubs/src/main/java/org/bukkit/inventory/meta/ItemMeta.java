// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments, flags, and the "internal" data a meta may carry.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = new LinkedHashSet<>();
    private String internal;

    public ItemMeta() {
    }

    /** Rebuilds a meta from what serialize() gave. */
    @SuppressWarnings("unchecked")
    protected ItemMeta(Map<String, Object> map) {
        displayName = (String) map.get("display-name");
        lore = (List<String>) map.get("lore");
        final Map<String, Integer> enchantMap = (Map<String, Integer>) map.get("enchants");
        if (enchantMap != null) enchantMap.forEach((name, level) -> enchants.put(Enchantment.valueOf(name), level));
        final List<String> flagList = (List<String>) map.get("ItemFlags");
        if (flagList != null) flagList.forEach(flag -> flags.add(ItemFlag.valueOf(flag)));
        internal = (String) map.get("internal");
    }

    public Map<String, Object> serialize() {
        final Map<String, Object> map = new LinkedHashMap<>();
        if (displayName != null) map.put("display-name", displayName);
        if (lore != null) map.put("lore", new ArrayList<>(lore));
        final Map<String, Integer> enchantMap = new LinkedHashMap<>();
        enchants.forEach((enchantment, level) -> enchantMap.put(enchantment.name(), level));
        if (!enchantMap.isEmpty()) map.put("enchants", enchantMap);
        final List<String> flagList = new ArrayList<>();
        flags.forEach(flag -> flagList.add(flag.name()));
        if (!flagList.isEmpty()) map.put("ItemFlags", flagList);
        if (internal != null) map.put("internal", internal);
        return map;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * The ignoreLevelRestriction flag is unused and any level is stored; Bukkit, given false,
     * refuses levels outside the enchantment's range.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (enchantment == null) throw new IllegalArgumentException("Enchantment cannot be null");
        return enchants.put(enchantment, level) == null;
    }

    /**
     * The live map; Bukkit hands back an unmodifiable copy.
     */
    public Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) flags.add(flag);
    }

    /**
     * Likewise the live set, where Bukkit gives a copy.
     */
    public Set<ItemFlag> getItemFlags() {
        return flags;
    }

}
