package org.bukkit.command;

import java.io.PrintStream;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Stand-in for Bukkit's CommandSender, which no registry here serves: the console, or a player.
 * Each message received is printed as plain text, a line each behind [name].
 */
public class CommandSender implements Audience {

    private final String name;
    private final PrintStream out;

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(Component message) {
        print(PlainTextComponentSerializer.plainText().serialize(message));
    }

    /**
     * Prints what this sender sees.
     */
    public void print(String text) {
        for (String line : text.split("\n", -1)) out.println("[" + name + "] " + line);
    }
}
