// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// Immutable text style: color (kept as the ChatFormatting that set it), bold, italic; null = unset.
public class Style {
    public static final Style f_131099_ = new Style(null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(ChatFormatting color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Style m_131140_(ChatFormatting color) {
        return new Style(color == ChatFormatting.ITALIC ? null : color, bold, italic);
    }

    public Style m_131155_(Boolean bold) {
        return new Style(color, bold, italic);
    }

    public Style m_131157_(ChatFormatting format) {
        return format == ChatFormatting.ITALIC ? new Style(color, bold, true) : m_131140_(format);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : color.name()) + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
