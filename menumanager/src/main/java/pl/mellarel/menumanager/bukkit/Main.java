/*
 * Plugin entry point that creates or reuses the MenuManager on enable.
 */
package pl.mellarel.menumanager.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        MenuManager.createMenuManager(this);
    }

}
