package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for Paper's CommandSourceStack, which no registry here serves: who typed a command,
 * and the player that runs it (null for the console).
 */
public interface CommandSourceStack {
    CommandSender getSender();

    Player getExecutor();
}
