package pl.mellarel.menumanager.api;

import org.bukkit.entity.Player;

/**
 * Named visibility check that decides per player whether something is shown.
 */
public interface Visible {

    /**
     * Visible type name
     *
     * @return type name
     */
    String getName();

    /**
     * Check if visible
     *
     * @param player player that open menu
     * @return true if visible or false if not
     */
    boolean hasVisible(Player player);

}
