// Stand-in for Minecraft 1.20.1's MutableComponent: a translation key (resolved through the lang
// files, with Minecraft's %s and %1$s arguments) or a literal, with an optional colour.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String text;
    private final Object[] args;
    private boolean literal;
    private ChatFormatting style;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args == null ? new Object[0] : args;
    }

    MutableComponent literal() {
        literal = true;
        return this;
    }

    /**
     * A later call replaces the earlier formatting here; the game merges formattings into one
     * style, so bold and a colour both stay.
     */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        style = formatting;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (literal) {
            return text;
        }
        Matcher matcher = ARGUMENT.matcher(Language.get(text));
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (matcher.group(2).equals("s")) {
                int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof FormattedText formatted ? formatted.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(result).toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
