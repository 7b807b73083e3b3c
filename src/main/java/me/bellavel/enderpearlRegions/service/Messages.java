package me.bellavel.enderpearlRegions.service;

import java.util.List;

import me.bellavel.enderpearlRegions.config.FileHandler;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.JoinConfiguration;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's texts, in MiniMessage format. Those with a key are read from messages.yml, where a
 * server owner can change them; %s stands for the first argument.
 */
public enum Messages {
    CUSTOM(null, ""),
    CMD_UNKNOWN("cmd-unknown", "<red>Unknown command. See <white>/%s help<red>."),
    CMD_PLAYER("cmd-player", "<red>Only players can use this command."),
    CONFIG_SUCCESS("config-success", "<green>Files and config reloaded."),
    CONFIG_ERROR("config-error", "<red>Reload failed, see the console."),

    // Console levels
    PLUGIN(null, "<green>[EnderpearlRegions] [INFO] "),
    WARN(null, "<yellow>[EnderpearlRegions] [WARN] "),
    ALARM(null, "<red>[EnderpearlRegions] [ALARM] "),
    DEBUG(null, "<aqua>[EnderpearlRegions] [DEBUG] ");

    private final String key;
    /**
     * The default text for a key, else the prefix put before the text given.
     */
    private final String text;

    Messages(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public void send(CommandSender sender, String... args) {
        sender.sendMessage(MiniMessage.miniMessage().deserialize(getText(args)));
    }

    public void sendConsole(String text) {
        send(Bukkit.getConsoleSender(), text);
    }

    /**
     * Sends the lines as one message, each parsed on its own.
     */
    public static void sendBigMessage(CommandSender sender, List<String> lines) {
        sender.sendMessage(Component.join(JoinConfiguration.newlines(), lines.stream().map(MiniMessage.miniMessage()::deserialize).toList()));
    }

    private String getText(String... args) {
        if (key == null) return text + String.join(" ", args);
        YamlConfiguration config = FileHandler.MESSAGES_FILE.get();
        FileHandler.setNotExists(config, key, text);
        return config.getString(key, text).replace("%s", args.length > 0 ? args[0] : "");
    }
}
