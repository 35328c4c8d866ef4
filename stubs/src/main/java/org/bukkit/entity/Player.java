// Stand-in for Bukkit's Player: a name, an op flag, the player's own inventory and the inventory open on screen.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class Player extends CommandSender {

    private final Inventory inventory = new Inventory(InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), "");
    private Inventory openInventory;

    public Player(String name) {
        super(name, false);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory open on screen, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        final Inventory closed = openInventory;
        if (closed != null) {
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    /** Shows the message's strings, as a proxy reads them off the channel. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel))
            throw new IllegalArgumentException("Channel " + channel + " is not registered");
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        final StringJoiner strings = new StringJoiner(" ");
        try {
            while (in.available() > 0) strings.add(in.readUTF());
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
        sendMessage("[" + channel + "] " + strings);
    }

}
