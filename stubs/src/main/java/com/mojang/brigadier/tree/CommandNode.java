package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Brigadier's CommandNode, which no registry here serves: a literal word (no type) or
 * a typed argument, with its children.
 */
public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestions = suggestions;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void addChild(String key, CommandNode<S> child) {
        children.put(key, child);
    }

    /**
     * The child that the typed word leads to, passing over children whose requirement fails: a
     * literal of that word, else an argument that reads it into the context; null when none.
     */
    public CommandNode<S> getChild(String word, CommandContext<S> context) throws CommandSyntaxException {
        for (Map.Entry<String, CommandNode<S>> entry : children.entrySet()) {
            CommandNode<S> child = entry.getValue();
            if (!child.requirement.test(context.getSource())) continue;
            if (child.type == null && entry.getKey().equals(word)) return child;
            if (child.type != null) {
                context.putArgument(child.name, child.type.parse(word));
                return child;
            }
        }
        return null;
    }

    /**
     * The usable children's suggestions for a partly typed word.
     */
    public List<String> suggest(String partial, CommandContext<S> context) throws CommandSyntaxException {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, CommandNode<S>> entry : children.entrySet()) {
            CommandNode<S> child = entry.getValue();
            if (!child.requirement.test(context.getSource())) continue;
            if (child.type == null && entry.getKey().startsWith(partial)) list.add(entry.getKey());
            if (child.suggestions != null)
                list.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(partial)).join().getList());
        }
        return list;
    }
}
