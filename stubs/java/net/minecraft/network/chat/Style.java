// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) {
            return EMPTY;
        }
        if (f.isColor()) {
            return new Style(f, formats);
        }
        var more = EnumSet.copyOf(formats);
        more.add(f);
        return new Style(color, more);
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) {
            s = s.applyFormat(f);
        }
        return s;
    }

    // This style's settings over the given one.
    public Style applyTo(Style base) {
        var all = EnumSet.noneOf(ChatFormatting.class);
        all.addAll(base.formats);
        // Formats are joined, so this style cannot switch off one that base sets; in Minecraft a
        // style's own false flag wins over base.
        all.addAll(formats);
        return new Style(color != null ? color : base.color, all);
    }

    /**
     * Gives a ChatFormatting, where Minecraft's Style gives a TextColor.
     */
    public ChatFormatting getColor() {
        return color;
    }

    public boolean isEmpty() {
        return color == null && formats.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style s && color == s.color && formats.equals(s.formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, formats);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "none" : color.name()) + ", formats=" + formats + "}";
    }
}
