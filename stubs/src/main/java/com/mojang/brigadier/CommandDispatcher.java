package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

/**
 * Stand-in for Brigadier's CommandDispatcher, which no registry here serves: walks the command tree
 * for a typed line (words split by spaces, no leading slash).
 */
public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    /**
     * Registers a command under the given name, which may be an alias of the node's own.
     */
    public void register(String name, CommandNode<S> node) {
        root.addChild(name, node);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        String[] words = line.split(" ");
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = walk(words, words.length, context);
        if (node == null || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(context);
    }

    /**
     * The suggestions for the last word of the line, which may be empty.
     */
    public List<String> getCompletionSuggestions(String line, S source) throws CommandSyntaxException {
        String[] words = line.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = walk(words, words.length - 1, context);
        return node == null ? List.of() : node.suggest(words[words.length - 1], context);
    }

    private CommandNode<S> walk(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < count && node != null; i++) node = node.getChild(words[i], context);
        return node;
    }
}
