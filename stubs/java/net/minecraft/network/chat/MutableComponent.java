// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final Contents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Contents contents) {
        this.contents = contents;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(this.style));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(style.applyFormats(formats));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        var copy = new MutableComponent(contents).setStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        var text = new StringBuilder(contents.resolve());
        for (Component sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent c
            && contents.equals(c.contents) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        // The real toString appends [style=..., siblings=[...]] after the contents instead,
        // dropping either part that is empty.
        return contents + (style.isEmpty() ? "" : " " + style) + (siblings.isEmpty() ? "" : " + " + siblings);
    }

    interface Contents {
        String resolve();
    }

    record Literal(String text) implements Contents {
        public String resolve() {
            return text;
        }

        @Override
        public String toString() {
            return "literal{" + text + "}";
        }
    }

    record Translatable(String key, String fallback, List<Object> args) implements Contents {
        Translatable(String key, String fallback, Object[] args) {
            this(key, fallback, Collections.unmodifiableList(Arrays.asList(args.clone())));
        }

        // The translation (else the fallback, else the key) with its %s, %n$s and %% filled in;
        // a template that does not fit its arguments is shown as it is.
        public String resolve() {
            String template = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
            var out = new StringBuilder();
            int next = 0;
            for (int i = 0; i < template.length(); i++) {
                char c = template.charAt(i);
                if (c != '%') {
                    out.append(c);
                    continue;
                }
                int j = i + 1;
                while (j < template.length() && Character.isDigit(template.charAt(j))) {
                    j++;
                }
                String digits = template.substring(i + 1, j);
                if (!digits.isEmpty() && (j >= template.length() || template.charAt(j++) != '$' || digits.length() > 9)) {
                    return template;
                }
                char kind = j < template.length() ? template.charAt(j) : 0;
                if (kind == '%' && digits.isEmpty()) {
                    out.append('%');
                } else if (kind == 's') {
                    int index = digits.isEmpty() ? next++ : Integer.parseInt(digits) - 1;
                    if (index < 0 || index >= args.size()) {
                        return template;
                    }
                    Object arg = args.get(index);
                    out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                } else {
                    return template;
                }
                i = j;
            }
            return out.toString();
        }

        @Override
        public String toString() {
            // The real one always adds the args list, even when it is empty.
            return "translation{key='" + key + "'" + (fallback == null ? "" : ", fallback='" + fallback + "'")
                + (args.isEmpty() ? "" : ", args=" + args) + "}";
        }
    }
}
