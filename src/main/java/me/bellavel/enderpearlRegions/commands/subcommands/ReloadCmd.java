/*
 * Adds the reload subcommand, which asks the main plugin class to reload and reports success or
 * failure from its boolean result.
 */
package me.bellavel.enderpearlRegions.commands.subcommands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import me.bellavel.enderpearlRegions.EnderpearlRegionsMain;
import me.bellavel.enderpearlRegions.commands.SubCommand;
import me.bellavel.enderpearlRegions.service.Messages;
import me.bellavel.enderpearlRegions.service.Permission;

import org.bukkit.command.CommandSender;

public final class ReloadCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "Reload the config and user files";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("reload")
                .requires(source -> Permission.ADMIN_RELOAD.hasPermission(source.getExecutor()))
                .executes(ctx -> execute(ctx.getSource().getSender()));
    }

    /**
     * Returns 1 in both cases, so a failed reload still counts as command success and is reported
     * only through the error message.
     */
    private int execute(CommandSender sender) {
        if (EnderpearlRegionsMain.get().onReload()) {
            Messages.CONFIG_SUCCESS.send(sender);
        } else {
            Messages.CONFIG_ERROR.send(sender);
        }

        return 1;
    }
}
