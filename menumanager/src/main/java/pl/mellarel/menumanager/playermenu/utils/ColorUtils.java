/*
 * Converts '&' codes to Bukkit colour codes for one string, or for each line of a list into a new
 * list in the same order.
 */
package pl.mellarel.menumanager.playermenu.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Translates '&' colour codes in messages.
 */
public class ColorUtils {

    public String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public List<String> color(List<String> lines) {
        final List<String> colored = new ArrayList<>();
        for (String line : lines) colored.add(color(line));
        return colored;
    }

}
