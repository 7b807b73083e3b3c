package me.bellavel.enderpearlRegions.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The base of every /epr subcommand.
 */
public abstract class SubCommand {

    protected abstract String getDescription();

    public abstract LiteralArgumentBuilder<CommandSourceStack> buildNode();

    /**
     * Suggests the options that start with what was typed so far.
     */
    protected CompletableFuture<Suggestions> createSuggestion(SuggestionsBuilder builder, List<String> options) {
        options.stream().filter(option -> option.startsWith(builder.getRemaining())).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
