/*
 * Adds the new subcommand, usable only by players, which creates a region named by one word and
 * either makes it global in the player's current world or makes it a bounded region anchored where
 * the player stands.
 */
package me.bellavel.enderpearlRegions.commands.subcommands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import me.bellavel.enderpearlRegions.commands.SubCommand;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.service.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class RegionNewCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "Create a new region at your current location";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("new")
                .then(Commands.argument("id", StringArgumentType.word())
                        .executes(ctx -> {
                            CommandSender sender = ctx.getSource().getSender();
                            if (sender instanceof Player player) {
                                String id = StringArgumentType.getString(ctx, "id");
                                boolean created;
                                // The _global_ prefix decides the kind: for example new
                                // _global_nether creates a global region for the player's world,
                                // while new spawn creates a bounded region whose two corners are
                                // both the player's location, a single point until pos1 or pos2 is
                                // edited.
                                if (id.startsWith("_global_"))
                                    created = EnderpearlRegionManager.getInstance().createGlobalRegion(id, player.getWorld().getName());
                                else
                                    created = EnderpearlRegionManager.getInstance().createRegion(id, player.getLocation(), player.getLocation());

                                // A false result is reported as a duplicate id, since the create
                                // methods return no other reason.
                                if (!created) {
                                    Messages.CUSTOM.send(player, "<red>A region with id '<white>" + id + "<red>' already exists.");
                                } else {
                                    Messages.CUSTOM.send(player, "<green>Region '<white>" + id + "<green>' created. Use <white>/epr edit<green> to configure it.");
                                }
                                return 1;
                            }
                            Messages.CMD_PLAYER.send(ctx.getSource().getSender());
                            return 1;
                        }));
    }
}
