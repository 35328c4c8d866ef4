// Stand-in for Bukkit's HandlerList: events declare one; PluginManager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
