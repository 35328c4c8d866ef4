/*
 * Builds text replacers for menu items: one turns '&' colour codes into Minecraft colour codes,
 * one fills PlaceholderAPI placeholders for a given player, and connect chains several replacers
 * into one. replace and replaceList apply a replacer to a single string or to a list, passing null
 * through unchanged.
 */
package pl.mellarel.menumanager.bukkit.utils;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import pl.mellarel.menumanager.api.Replacer;
import pl.mellarel.menumanager.api.ReplacerUtils;

public class SimpleReplacerUtils implements ReplacerUtils {

    /**
     * Shared stateless instance; null input gives null back instead of reaching the colour
     * translation.
     */
    private static final Replacer COLOR_REPLACER = str ->
            str != null ? ChatColor.translateAlternateColorCodes('&', str) : null;

    public Replacer papiReplacer(Player player) {
        return str -> {
            try {
                return PlaceholderAPI.setPlaceholders(player, str);
            } catch (Throwable e) {
                return str;
            }
        };
    }

    public Replacer colorAndPapiReplacer(Player player) {
        // Colour codes are translated first, so '&' codes produced by placeholder values stay
        // untranslated.
        return connect(colorReplacer(), papiReplacer(player));
    }

    @Override
    public Replacer colorReplacer() {
        return COLOR_REPLACER;
    }

    @Override
    public Replacer connect(Replacer... replacers) {
        return str -> {
            // Each replacer receives the previous one's output, in argument order; with no
            // replacers the text comes back unchanged.
            for (Replacer replacer : replacers)
                str = replacer.replace(str);
            return str;
        };
    }

    @Override
    public String replace(String str, Replacer replacer) {
        return replacer != null && str != null ? replacer.replace(str) : str;
    }

    @Override
    public List<String> replaceList(List<String> list, Replacer replacer) {
        List<String> cloneList = new ArrayList<>();
        for (String line : list)
            cloneList.add(replace(line, replacer));
        return cloneList;
    }

}
