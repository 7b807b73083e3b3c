/*
 * Adds the list subcommand, which shows every region from the manager ordered by priority with the
 * highest first, one line per region with a validity mark, priority and cooldown, and adds a
 * warning when the ENABLED config value is off.
 */
package me.bellavel.enderpearlRegions.commands.subcommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.bellavel.enderpearlRegions.commands.SubCommand;
import me.bellavel.enderpearlRegions.config.ConfigData;
import me.bellavel.enderpearlRegions.region.EnderpearlRegion;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.service.Messages;

import org.bukkit.command.CommandSender;

public final class RegionListCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "List all configured regions";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("list")
                .executes(ctx -> {
                    CommandSender sender = ctx.getSource().getSender();
                    // The comparator is reversed so higher priority sorts first; regions with
                    // priorities 1, 10 and 5 are shown as 10, 5, 1.
                    List<EnderpearlRegion> sorted = EnderpearlRegionManager.getInstance().getAllRegions().stream()
                            .sorted(Comparator.comparingInt(EnderpearlRegion::getPriority).reversed())
                            .toList();
                    if (sorted.isEmpty()) {
                        // With no regions the disabled warning goes out as its own message ahead
                        // of the empty notice, instead of heading a block as it does below.
                        if(!ConfigData.ENABLED.get())   Messages.CUSTOM.send(sender, "<red>Plugin disabled!.");
                        Messages.CUSTOM.send(sender, "<yellow>No regions configured.");
                        return 1;
                    }
                    List<String> lines = new ArrayList<>();
                    if(!ConfigData.ENABLED.get()) lines.add("<red>Plugin disabled!");
                    lines.add("<green>Configured regions:");
                    for (EnderpearlRegion region : sorted) {
                        // The tick or cross comes from region.isValid, the same check the show
                        // subcommand uses to refuse drawing a region.
                        String status = region.isValid() ? "<green>✔" : "<red>✘";
                        lines.add(status + " <white>" + region.getId()
                                + " <gray>| priority: " + region.getPriority()
                                + " | cooldown: " + region.getCooldown() + "s");
                    }
                    // All lines, warning and header included, are sent together as one block.
                    Messages.sendBigMessage(sender, lines);
                    return 1;
                });
    }
}
