// Stand-in for the game: Brigadier's command library, the part the mod uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/** Holds the registered command trees and runs a command line through them. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.getRemaining().startsWith(" ")) {
                    throw new CommandSyntaxException("Incorrect argument for command at position " + reader.getCursor());
                }
                reader.setCursor(reader.getCursor() + 1);
            }
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                int start = reader.getCursor();
                // A child whose parse throws ends the whole command here, while Brigadier records
                // that error and goes on to try the node's other children before it fails.
                Object value = child.parse(reader);
                if (value != null) {
                    arguments.put(child.getName(), value);
                    next = child;
                    break;
                }
                reader.setCursor(start);
            }
            if (next == null) {
                throw new CommandSyntaxException((node == root ? "Unknown command" : "Incorrect argument for command")
                        + " at position " + reader.getCursor() + ": " + input);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
