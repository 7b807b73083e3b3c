/*
 * Adds the help subcommand, which answers with a header and one line per /epr subcommand, all sent
 * as a single multi-line message.
 */
package me.bellavel.enderpearlRegions.commands.subcommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.List;

import me.bellavel.enderpearlRegions.commands.SubCommand;
import me.bellavel.enderpearlRegions.service.Messages;

public final class HelpCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "Show this list of commands";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("help")
                .executes(ctx -> {
                    List<String> lines = new ArrayList<>();
                    lines.add("<green>Commands of /epr:");
                    lines.add(entry("help", getDescription()));
                    // The other descriptions come from fresh instances, so this list is kept by
                    // hand. A new subcommand shows up in help only when a line is added here.
                    lines.add(entry("reload", new ReloadCmd().getDescription()));
                    lines.add(entry("delete", new RegionDeleteCmd().getDescription()));
                    lines.add(entry("edit", new RegionEditCmd().getDescription()));
                    lines.add(entry("list", new RegionListCmd().getDescription()));
                    lines.add(entry("new", new RegionNewCmd().getDescription()));
                    lines.add(entry("show", new RegionShowCmd().getDescription()));
                    // sendBigMessage parses each line on its own, so a colour tag in one line does
                    // not run into the next.
                    Messages.sendBigMessage(ctx.getSource().getSender(), lines);
                    return 1;
                });
    }

    private static String entry(String name, String description) {
        // For example, entry("list", d) gives "<white>/epr list <gray>- d", which reads as "/epr
        // list - d" once the tags are applied.
        return "<white>/epr " + name + " <gray>- " + description;
    }
}
