/*
 * Builds the plugin's single Brigadier command tree, rooted at enderpearlregions with the alias
 * epr, and hands it to Paper when the command registration lifecycle event fires. onEnable is the
 * only path that triggers this: it calls registerCommands, which attaches one child node per
 * subcommand object and defers the actual registration to a handler on the plugin's lifecycle
 * manager. Running the bare root command prints plugin information to players. The class is a
 * lazily created singleton, so callers go through getInstance rather than the private constructor.
 */
package me.bellavel.enderpearlRegions.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.List;

import me.bellavel.enderpearlRegions.EnderpearlRegionsMain;
import me.bellavel.enderpearlRegions.commands.subcommands.HelpCmd;
import me.bellavel.enderpearlRegions.commands.subcommands.RegionDeleteCmd;
import me.bellavel.enderpearlRegions.commands.subcommands.RegionEditCmd;
import me.bellavel.enderpearlRegions.commands.subcommands.RegionListCmd;
import me.bellavel.enderpearlRegions.commands.subcommands.RegionNewCmd;
import me.bellavel.enderpearlRegions.commands.subcommands.RegionShowCmd;
import me.bellavel.enderpearlRegions.commands.subcommands.ReloadCmd;
import me.bellavel.enderpearlRegions.service.Messages;
import me.bellavel.enderpearlRegions.service.lifecycle.LifecycleAware;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registers and holds all subcommands and structure.
 */
public final class CommandManager implements LifecycleAware {

    // ***********************************************************
    //  Singleton
    // ***********************************************************
    private static CommandManager instance;

    private CommandManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommandManager getInstance() {
        if (instance == null) instance = new CommandManager();
        return instance;
    }

    // ***********************************************************
    //  LifecycleAware
    // ***********************************************************

    @Override
    public void onEnable() {
        registerCommands();
    }

    @Override
    public void onDisable() {
    }

    /**
     * Each subcommand contributes its literal through buildNode, so adding a subcommand means
     * adding another then call here. The tree is only turned into a node inside the handler, which
     * means it is built anew each time the COMMANDS event fires, and the registrar receives epr as
     * an alias of the root literal.
     */
    private void registerCommands() {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("enderpearlregions")
                .executes(ctx -> execute(ctx.getSource().getSender()))
                .then(new ReloadCmd().buildNode())
                .then(new HelpCmd().buildNode())
                .then(new RegionDeleteCmd().buildNode())
                .then(new RegionEditCmd().buildNode())
                .then(new RegionListCmd().buildNode())
                .then(new RegionNewCmd().buildNode())
                .then(new RegionShowCmd().buildNode())
                ;

        EnderpearlRegionsMain.get().getLifecycleManager().registerEventHandler(
                LifecycleEvents.COMMANDS,
                event -> event.registrar().register(root.build(), List.of("epr"))
        );
    }

    private int executeUnknown(CommandSender sender) {
        Messages.CMD_UNKNOWN.send(sender, "enderpearlregions");
        return 1;
    }

    /**
     * Runs when the root is typed with no subcommand. Only players receive the information block,
     * assembled as color-tagged lines from the plugin description; other senders get no output. It
     * returns 1 either way, which Brigadier counts as success.
     */
    private int execute(CommandSender sender) {
        if (sender instanceof Player player) {
            List<String> messages = new ArrayList<>();
            messages.add("<green>" + EnderpearlRegionsMain.get().getDescription().getFullName());
            messages.add("<white>" + EnderpearlRegionsMain.get().getDescription().getDescription());
            messages.add("");
            messages.add("<green>Authors: <white>" + EnderpearlRegionsMain.get().getDescription().getAuthors());
            messages.add("");
            messages.add("<green>Available commands: <white>/epr help");

            Messages.sendBigMessage(player, messages);
        }

        return 1;
    }


}
