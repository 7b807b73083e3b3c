/*
 * Adds the edit subcommand, shaped as edit <id> followed by one of five property branches: pos1,
 * pos2, world <worldname>, cooldown <seconds> and priority <value>. Each branch reads the id from
 * the shared parent argument, resolves it through getRegion, which already messages the sender
 * when the region is missing, and then applies one setter on the region object. The position
 * branches need a player because they copy the player's location, while the other three accept any
 * sender. Global and bounded regions are split: only bounded ones take positions and only global
 * ones take a world.
 */
package me.bellavel.enderpearlRegions.commands.subcommands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import me.bellavel.enderpearlRegions.commands.SubCommand;
import me.bellavel.enderpearlRegions.region.EnderpearlRegion;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.service.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.generator.WorldInfo;

public final class RegionEditCmd extends SubCommand {

    @Override
    protected String getDescription() {
        return "Edit an existing region";
    }

    @SuppressWarnings("UnstableApiUsage")
    @Override
    public LiteralArgumentBuilder<CommandSourceStack> buildNode() {
        return Commands.literal("edit")
                .then(Commands.argument("id", StringArgumentType.word())
                        .suggests((ctx, builder) -> createSuggestion(builder, EnderpearlRegionManager.getInstance().getRegionIds()))
                        .then(buildPos1())
                        .then(buildPos2())
                        .then(buildWorld())
                        .then(buildCooldown())
                        .then(buildPriority())
                );
    }

    /**
     * Sets the first corner to the player's exact current location, including its world. Console
     * and other non-player senders get the player-only message instead.
     */
    @SuppressWarnings("UnstableApiUsage")
    private LiteralArgumentBuilder<CommandSourceStack> buildPos1() {
        return Commands.literal("pos1")
                .executes(ctx -> {
                    CommandSender sender = ctx.getSource().getSender();
                    if (sender instanceof Player player) {
                        EnderpearlRegion region = getRegion(player, StringArgumentType.getString(ctx, "id"));
                        if (region == null) return 1;
                        // Global regions are rejected here because, as the reply says, they carry
                        // a world rather than corner positions.
                        if (region.isGlobal()) {
                            Messages.CUSTOM.send(player, "<red>Global regions have no position. Use '<white>world<red>' to change the world.");
                            return 1;
                        }
                        region.setPosition1(player.getLocation());
                        Messages.CUSTOM.send(player, "<green>pos1 of '<white>" + region.getId() + "<green>' updated.");
                        return 1;
                    }
                    Messages.CMD_PLAYER.send(ctx.getSource().getSender());
                    return 1;
                });
    }

    /**
     * Mirrors buildPos1 for the second corner; the two corners are set independently, so a region
     * can hold one updated corner and one old one until both are edited.
     */
    @SuppressWarnings("UnstableApiUsage")
    private LiteralArgumentBuilder<CommandSourceStack> buildPos2() {
        return Commands.literal("pos2")
                .executes(ctx -> {
                    CommandSender sender = ctx.getSource().getSender();
                    if (sender instanceof Player player) {
                        EnderpearlRegion region = getRegion(player, StringArgumentType.getString(ctx, "id"));
                        if (region == null) return 1;
                        if (region.isGlobal()) {
                            Messages.CUSTOM.send(player, "<red>Global regions have no position. Use '<white>world<red>' to change the world.");
                            return 1;
                        }
                        region.setPosition2(player.getLocation());
                        Messages.CUSTOM.send(player, "<green>pos2 of '<white>" + region.getId() + "<green>' updated.");
                        return 1;
                    }
                    Messages.CMD_PLAYER.send(ctx.getSource().getSender());
                    return 1;
                });
    }

    /**
     * Changes the world of a global region. The name must match a world currently known to the
     * server, so a typo or an unloaded world is refused before setWorld runs.
     */
    @SuppressWarnings("UnstableApiUsage")
    private LiteralArgumentBuilder<CommandSourceStack> buildWorld() {
        return Commands.literal("world")
                .then(Commands.argument("worldname", StringArgumentType.word())
                        .suggests((ctx, builder) -> createSuggestion(builder, Bukkit.getWorlds().stream().map(WorldInfo::getName).toList()))
                        .executes(ctx -> {
                            CommandSender sender = ctx.getSource().getSender();
                            EnderpearlRegion region = getRegion(sender, StringArgumentType.getString(ctx, "id"));
                            if (region == null) return 1;
                            // The global check comes before the world lookup, so a bounded region
                            // is refused even when the world name is valid.
                            if (!region.isGlobal()) {
                                Messages.CUSTOM.send(sender, "<red>Only global regions can have their world changed via this command.");
                                return 1;
                            }
                            String worldName = StringArgumentType.getString(ctx, "worldname");
                            if (Bukkit.getWorld(worldName) == null) {
                                Messages.CUSTOM.send(sender, "<red>World '<white>" + worldName + "<red>' does not exist.");
                                return 1;
                            }
                            region.setWorld(worldName);
                            Messages.CUSTOM.send(sender, "<green>World of '<white>" + region.getId() + "<green>' set to '<white>" + worldName + "<green>'.");
                            return 1;
                        }));
    }

    /**
     * Sets the cooldown in whole seconds. The integer(0) bound makes Brigadier reject negative
     * input at parse time, so setCooldown only sees values of 0 or more; for example cooldown 15
     * stores 15 and replies with 15s.
     */
    @SuppressWarnings("UnstableApiUsage")
    private LiteralArgumentBuilder<CommandSourceStack> buildCooldown() {
        return Commands.literal("cooldown")
                .then(Commands.argument("seconds", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
                            EnderpearlRegion region = getRegion(ctx.getSource().getSender(), id);
                            if (region == null) return 1;
                            region.setCooldown(seconds);
                            Messages.CUSTOM.send(ctx.getSource().getSender(), "<green>Cooldown of '<white>" + id + "<green>' set to <white>" + seconds + "s<green>.");
                            return 1;
                        }));
    }

    /**
     * Sets the priority with the same lower bound of 0; the list subcommand sorts by this value
     * with the highest first.
     */
    @SuppressWarnings("UnstableApiUsage")
    private LiteralArgumentBuilder<CommandSourceStack> buildPriority() {
        return Commands.literal("priority")
                .then(Commands.argument("value", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            int value = IntegerArgumentType.getInteger(ctx, "value");
                            EnderpearlRegion region = getRegion(ctx.getSource().getSender(), id);
                            if (region == null) return 1;
                            region.setPriority(value);
                            Messages.CUSTOM.send(ctx.getSource().getSender(), "<green>Priority of '<white>" + id + "<green>' set to <white>" + value + "<green>.");
                            return 1;
                        }));
    }

    /**
     * Shared lookup for all branches: returns null after telling the sender the id does not exist,
     * so callers only return on null without sending a message of their own.
     */
    private EnderpearlRegion getRegion(CommandSender sender, String id) {
        EnderpearlRegion region = EnderpearlRegionManager.getInstance().getRegion(id);
        if (region == null)
            Messages.CUSTOM.send(sender, "<red>Region '<white>" + id + "<red>' does not exist.");
        return region;
    }

}
