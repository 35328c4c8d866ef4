// Stand-in for Bukkit's CommandSender: keeps and prints every message that reaches it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandSender {

    private final String name;
    private final List<String> messages = new ArrayList<>();
    private boolean op;

    protected CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(this instanceof ConsoleCommandSender ? message : name + ": " + message);
    }

    /** What this sender has received so far, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

}
