package org.bukkit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The start of the stand-in for the Paper server, which no registry here serves. It does the
 * server's part and no more: creates the plug-in that plugin.yml names, enables it, registers the
 * commands that its COMMANDS handler hands over, and takes the input lines that the README lists.
 */
public class StandInServer {

    private final Server server;
    private final JavaPlugin plugin;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public StandInServer(File dataFolder, PrintStream out) throws Exception {
        server = new Server(out);
        Bukkit.setServer(server);
        PluginDescriptionFile description;
        try (InputStream pluginYml = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(pluginYml);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, dataFolder, description);
        // Unlike Paper, which calls onLoad on a plug-in before it enables it, this stub calls no
        // onLoad at all.
        plugin.onEnable();

        Commands registrar = (node, aliases) -> {
            // Unlike Paper, which also registers a label prefixed with the plug-in's name, this
            // stub registers only the plain name and the aliases.
            dispatcher.register(node.getName(), node);
            aliases.forEach(alias -> dispatcher.register(alias, node));
        };
        ReloadableRegistrarEvent<Commands> event = () -> registrar;
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, event);
    }

    public static void main(String[] args) throws Exception {
        StandInServer standIn = new StandInServer(new File("run/plugins/EnderpearlRegions"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                standIn.line(line);
            } catch (RuntimeException e) {
                System.out.println("Could not take that line: " + e);
            }
        }
        standIn.stop();
    }

    /**
     * Takes one input line.
     */
    public void line(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "as" -> {
                CommandSender sender = words[1].equals("console") ? server.getConsoleSender() : server.joinPlayer(words[1]);
                try {
                    dispatcher.execute(words[2], source(sender));
                } catch (CommandSyntaxException e) {
                    sender.print(e.getMessage());
                }
            }
            case "perm" -> server.joinPlayer(words[1]).addPermission(words[2]);
            case "tp" -> {
                String[] at = words[2].split(" ");
                server.joinPlayer(words[1]).teleport(new Location(server.getWorld(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2]), Double.parseDouble(at[3])));
            }
            case "pearl" -> {
                Player player = server.joinPlayer(words[1]);
                // Unlike a real pearl throw, this event's destination is the player's current
                // spot, and the player is not moved.
                server.getPluginManager().callEvent(new PlayerTeleportEvent(player, player.getLocation(), PlayerTeleportEvent.TeleportCause.ENDER_PEARL));
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) server.getScheduler().tick();
                for (Player player : server.getOnlinePlayers()) player.print(player.takeParticleCount() + " particles");
            }
            case "tab" -> {
                Player player = server.joinPlayer(words[1]);
                try {
                    player.print("suggestions: " + String.join(" ", dispatcher.getCompletionSuggestions(words[2], source(player))));
                } catch (CommandSyntaxException e) {
                    player.print(e.getMessage());
                }
            }
            default -> server.getConsoleSender().print("Unknown input line: " + line);
        }
    }

    /**
     * Disables the plug-in.
     */
    public void stop() {
        plugin.onDisable();
    }

    private static CommandSourceStack source(CommandSender sender) {
        return new CommandSourceStack() {
            @Override
            public CommandSender getSender() {
                return sender;
            }

            @Override
            public Player getExecutor() {
                return sender instanceof Player player ? player : null;
            }
        };
    }
}
