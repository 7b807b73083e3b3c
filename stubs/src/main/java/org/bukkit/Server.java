package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Paper server, which no registry here serves: the worlds "world" and
 * "world_nether", the players who joined, the console, the scheduler and the plug-in manager.
 */
public class Server {

    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();

    /**
     * @param out where every message that the console or a player receives is printed
     */
    public Server(PrintStream out) {
        this.out = out;
        console = new CommandSender("console", out);
        for (String name : List.of("world", "world_nether")) worlds.put(name, new World(name));
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * The player of that name; one who is not online joins, at world 0.5 64 0.5.
     */
    public Player joinPlayer(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, UUID.randomUUID(), new Location(getWorld("world"), 0.5, 64, 0.5), out));
    }
}
