// Stand-in for Bukkit's ConfigurationSection: named values in file order, nested sections for nested maps.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    /**
     * Keys are taken whole; Bukkit splits dotted paths such as a.b into nested sections.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object get(String key, Object def) {
        return values.containsKey(key) ? values.get(key) : def;
    }

    /** A map value becomes a nested section; null removes the key. */
    public void set(String key, Object value) {
        if (value instanceof Map) {
            final ConfigurationSection section = new ConfigurationSection();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) section.set(String.valueOf(entry.getKey()), entry.getValue());
            value = section;
        }
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    /**
     * The deep flag is ignored; Bukkit with true also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public ConfigurationSection getConfigurationSection(String key) {
        final Object value = values.get(key);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public ConfigurationSection createSection(String key) {
        final ConfigurationSection section = new ConfigurationSection();
        values.put(key, section);
        return section;
    }

    /** Plain maps all the way down, as YAML writes them. */
    protected Map<String, Object> toMap() {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            final Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }

}
