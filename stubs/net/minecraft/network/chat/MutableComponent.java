/* Stand-in for Minecraft's MutableComponent: fills translated text in from the language. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /** Nothing is drawn here, so the style is not kept. */
    public MutableComponent withStyle(ChatFormatting style) { return this; }

    @Override
    public String getString() {
        if (args == null) return text;
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            filled[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return String.format(Language.getOrDefault(text), filled);
    }

    @Override
    public String toString() { return getString(); }
}
