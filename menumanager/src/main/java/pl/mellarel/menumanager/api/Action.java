package pl.mellarel.menumanager.api;

import org.bukkit.entity.Player;

/**
 * Action run for a player. args arrives as one string, so each implementation parses its own
 * values.
 */
public interface Action {

    /**
     * Function that return name (prefix) of action
     *
     * @return action name
     */
    String getName();

    /**
     * Call an action
     *
     * @param player player who did this
     * @param args args of additional values
     */
    void call(Player player, String args);

}
