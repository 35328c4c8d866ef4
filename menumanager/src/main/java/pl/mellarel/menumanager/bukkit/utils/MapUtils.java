package pl.mellarel.menumanager.bukkit.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class MapUtils {

    /**
     * Returns the value under key when it is of the given type, else null.
     */
    public <T> T getAndCast(Map<String, Object> map, String key, Class<T> type) {
        final Object value = map.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /**
     * Copies the section's keys into a HashMap, nested sections turned into HashMaps the same way.
     */
    public HashMap<String, Object> configurationSectionToMap(ConfigurationSection section) {
        final HashMap<String, Object> map = new HashMap<>();
        for (String key : section.getKeys(false)) {
            final Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? configurationSectionToMap((ConfigurationSection) value) : value);
        }
        return map;
    }

}
