// Stand-in for Bukkit's console sender: an operator whose messages are printed plainly.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

    public ConsoleCommandSender() {
        super("CONSOLE", true);
    }

}
