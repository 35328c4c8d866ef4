/*
 * A mutable, chainable description of a menu item: material type as a string, amount, durability,
 * display name, lore, enchantment levels by name, item flags and a Properties container. Each
 * setter returns this so calls can be chained. Every collection getter returns a fresh copy, and
 * setLore, setEnchants and setItemFlags store copies of their arguments, so outside lists and maps
 * never alias the builder's state. clone builds an independent builder so a template can be reused
 * and changed per slot.
 */
package pl.mellarel.menumanager.api.builders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.mellarel.menumanager.api.getters.PropertiesGetter;
import pl.mellarel.menumanager.api.objectives.Properties;

public class MenuItemBuilder implements PropertiesGetter {

    /**
     * The same Properties object is returned by getProperties, so changes made through the getter
     * change this builder.
     */
    private final Properties properties = new Properties();
    private String type;
    /**
     * Defaults used by the one-argument constructor: one item, durability 0, empty name, and no
     * lore, enchants or flags.
     */
    private int amount = 1;
    private short durability = 0;
    private String displayName = "";
    private List<String> lore = new ArrayList<>();
    private Map<String, Integer> enchants = new HashMap<>();
    private List<String> itemFlags = new ArrayList<>();

    public MenuItemBuilder(String type) {
        this.type = type;
    }

    public MenuItemBuilder(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public MenuItemBuilder(String type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public String getType() {
        return type;
    }

    public MenuItemBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public int getAmount() {
        return amount;
    }

    public MenuItemBuilder setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public short getDurability() {
        return durability;
    }

    public MenuItemBuilder setDurability(short durability) {
        this.durability = durability;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public MenuItemBuilder setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    /**
     * Returns a copy, so adding to the result does not change the builder; use addLore or setLore
     * instead.
     */
    public List<String> getLore() {
        return new ArrayList<>(lore);
    }

    public MenuItemBuilder setLore(List<String> lore) {
        this.lore = new ArrayList<>(lore);
        return this;
    }

    public MenuItemBuilder addLore(String... lore) {
        // Appends in order and keeps duplicate lines.
        this.lore.addAll(Arrays.asList(lore));
        return this;
    }

    public Map<String, Integer> getEnchants() {
        return new HashMap<>(enchants);
    }

    public List<String> getItemFlags() {
        return new ArrayList<>(itemFlags);
    }

    public MenuItemBuilder setItemFlags(List<String> itemFlags) {
        this.itemFlags = new ArrayList<>(itemFlags);
        return this;
    }

    public MenuItemBuilder setEnchants(Map<String, Integer> enchants) {
        this.enchants = new HashMap<>(enchants);
        return this;
    }

    public MenuItemBuilder addItemFlag(String... itemFlag) {
        // Skips flags already present, including repeats within one call: addItemFlag("A", "A")
        // adds "A" once.
        for (String flag : itemFlag) if (!itemFlags.contains(flag)) itemFlags.add(flag);
        return this;
    }

    public MenuItemBuilder addEnchant(String enchantment, int level) {
        // A second call with the same name replaces the earlier level rather than adding to it.
        enchants.put(enchantment, level);
        return this;
    }

    public Properties getProperties() {
        return properties;
    }

    @Override
    public MenuItemBuilder clone() {
        // Built through the constructor, so the copy gets its own new Properties object; it is
        // cleared and then given this builder's entries.
        final MenuItemBuilder cloneBuilder = new MenuItemBuilder(type, amount, durability);
        cloneBuilder.properties.clearProperties();
        cloneBuilder.properties.addProperties(properties);
        cloneBuilder.displayName = displayName;
        // Fresh collections keep later edits on either builder from showing up in the other.
        cloneBuilder.lore = new ArrayList<>(lore);
        cloneBuilder.enchants = new HashMap<>(enchants);
        cloneBuilder.itemFlags = new ArrayList<>(itemFlags);
        return cloneBuilder;
    }

}
