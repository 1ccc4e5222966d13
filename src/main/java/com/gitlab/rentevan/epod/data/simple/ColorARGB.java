/*
 * Wraps a packed 32-bit ARGB color and converts it to and from a "#"-prefixed hex string. The
 * codec pads short codes with leading f digits, so a code without alpha comes out fully opaque.
 */
package com.gitlab.rentevan.epod.data.simple;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Locale;

public record ColorARGB(int argb) {
    private static final String CUSTOM_COLOR_PREFIX = "#";

    private String formatValue() {
        // Always eight uppercase hex digits; %X prints the int as unsigned, so -1 becomes
        // #FFFFFFFF.
        return String.format(Locale.ROOT, CUSTOM_COLOR_PREFIX + "%08X", this.argb);
    }

    @Override
    public String toString() {
        return this.formatValue();
    }

    public static final Codec<ColorARGB> CODEC = Codec.STRING.comapFlatMap(string -> {
        if (!string.startsWith(CUSTOM_COLOR_PREFIX)) {
            return DataResult.error(() -> "Not a color code (must start with " + CUSTOM_COLOR_PREFIX + "): " + string);
        } else {
            try {
                var sb = new StringBuilder();
                // Codes shorter than nine characters are left-padded with f: "#12AB34" lacks 2
                // digits and parses as ff12AB34, while longer codes drop their extra leading
                // digits.
                var missingDigits = 9 - string.length();
                // Parsing as a long and then narrowing keeps the bit pattern, so values above
                // 7FFFFFFF become negative ints instead of failing.
                return DataResult.success(new ColorARGB((int) Long
                    .parseLong(sb
                        .append("f".repeat(Math.max(0, missingDigits)))
                        .append(string.substring(1 + Math.max(0, -missingDigits)))
                        .toString(), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Exception parsing color code: " + e.getMessage());
            }
        }
    }, ColorARGB::formatValue);
}
