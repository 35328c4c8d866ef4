package pl.mellarel.menumanager.unties;

import org.bukkit.entity.Player;

/**
 * Fills placeholders for a given player and returns a new string, since Java strings cannot
 * change.
 */
public interface Replace {

    /**
     * Function that replace {holder} to values
     *
     * @param player player
     * @param string string that can be replace
     * @return replaced string
     */
    String replace(Player player, String string);

}
