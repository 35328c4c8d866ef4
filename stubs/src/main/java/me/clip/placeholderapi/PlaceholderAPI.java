// Stand-in for PlaceholderAPI: fills %player_name% and %server_online%, leaves any other placeholder as it is.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName())
                .replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
    }

}
