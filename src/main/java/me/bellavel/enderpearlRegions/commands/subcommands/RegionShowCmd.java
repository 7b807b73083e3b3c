/*
 * Adds the show subcommand for players, which looks up a region by id and asks the particle
 * manager to draw its wireframe to that player. Lookup, global and validity checks run in that
 * order, each ending the command with its own message, so only existing, bounded, valid regions
 * reach showRegion.
 */
package me.bellavel.enderpearlRegions.commands.subcommands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import me.bellavel.enderpearlRegions.commands.SubCommand;
import me.bellavel.enderpearlRegions.region.EnderpearlRegion;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.region.RegionParticleManager;
import me.bellavel.enderpearlRegions.service.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class RegionShowCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "Show the wireframe of a region for 30 seconds";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("show")
                .then(Commands.argument("id", StringArgumentType.word())
                        .suggests((ctx, builder) -> createSuggestion(builder, EnderpearlRegionManager.getInstance().getRegionIds()))
                        .executes(ctx -> {
                            CommandSender sender = ctx.getSource().getSender();
                            if (sender instanceof Player player) {
                                String id = StringArgumentType.getString(ctx, "id");
                                EnderpearlRegion region = EnderpearlRegionManager.getInstance().getRegion(id);
                                // The lookup is done inline rather than through a shared helper,
                                // so the missing-region message is sent here.
                                if (region == null) {
                                    Messages.CUSTOM.send(player, "<red>Region '<white>" + id + "<red>' does not exist.");
                                    return 1;
                                }
                                // Global regions are refused before the validity check because
                                // they have no corners to form a box.
                                if (region.isGlobal()) {
                                    Messages.CUSTOM.send(player, "<red>_global_ has no bounding box to display.");
                                    return 1;
                                }
                                if (!region.isValid()) {
                                    Messages.CUSTOM.send(player, "<red>Region '<white>" + id + "<red>' is invalid and has no bounding box.");
                                    return 1;
                                }
                                // The 30 seconds in the reply is only text here; no duration is
                                // passed, so the display length is whatever showRegion applies.
                                RegionParticleManager.getInstance().showRegion(player, region);
                                Messages.CUSTOM.send(player, "<green>Showing wireframe of '<white>" + id + "<green>' for 30 seconds.");
                                return 1;
                            }
                            // Non-player senders reach this line, because a wireframe needs a
                            // player to draw for.
                            Messages.CMD_PLAYER.send(ctx.getSource().getSender());
                            return 1;
                        }));
    }
}
