// Stand-in for Bukkit's Messenger: the plugin channels each plugin may send on.
package org.bukkit.plugin.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {

    private final Map<Plugin, Set<String>> outgoing = new HashMap<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        // No channel name check here; Bukkit throws on invalid names.
        outgoing.computeIfAbsent(plugin, key -> new HashSet<>()).add(channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.getOrDefault(plugin, Collections.emptySet()).contains(channel);
    }

}
