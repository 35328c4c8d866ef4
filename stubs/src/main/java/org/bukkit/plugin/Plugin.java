// Stand-in for Bukkit's Plugin: what managers, channels and tasks are registered for.
package org.bukkit.plugin;

public interface Plugin {
}
