// Stand-in for the command library (brigadier): an argument's type, parsing one word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes one word; brigadier's parse reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
