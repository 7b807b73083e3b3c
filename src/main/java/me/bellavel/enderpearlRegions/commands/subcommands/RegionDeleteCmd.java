/*
 * Adds the delete subcommand, which takes one word as a region id, offers the region manager's
 * current ids as completions, and asks the manager to remove the region, reporting the boolean
 * outcome to the sender.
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

public final class RegionDeleteCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "Delete an existing region";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("delete")
                .then(Commands.argument("id", StringArgumentType.word())
                        .suggests((ctx, builder) -> createSuggestion(builder, EnderpearlRegionManager.getInstance().getRegionIds()))
                        .executes(ctx -> {
                            CommandSender sender = ctx.getSource().getSender();
                            String id = StringArgumentType.getString(ctx, "id");
                            // Any false result, whether the id is unknown or the manager refuses,
                            // produces the same error message, since the boolean carries no
                            // reason.
                            boolean deleted = EnderpearlRegionManager.getInstance().deleteRegion(id);
                            if (!deleted)
                                Messages.CUSTOM.send(sender, "<red>Region '<white>" + id + "<red>' does not exist or cannot be deleted.");
                            else
                                Messages.CUSTOM.send(sender, "<green>Region '<white>" + id + "<green>' deleted.");
                            return 1;
                        }));
    }
}
