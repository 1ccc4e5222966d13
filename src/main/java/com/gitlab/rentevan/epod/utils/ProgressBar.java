/*
 * Builds chat progress bars from § formatting codes and glyph characters.
 */
package com.gitlab.rentevan.epod.utils;

public final class ProgressBar {
    /**
     * Each of the chars cells has two halves. For example, progress 0.37 with 10 chars fills 7
     * halves: three two-half glyphs and one half glyph, and free drops from 13 to 12, giving six
     * empty glyphs. Negative progress picks §4 instead of §2 and uses its magnitude.
     */
    public static String create(int chars, double progress) {
        var result = new StringBuilder();
        var mod = "§r";
        var clr = progress < 0 ? "§4" : "§2";
        progress = progress < 0 ? -progress : progress;
        var maxN = chars * 2;
        var occ = (int)(progress * maxN);
        // at least one half segment for non-zero progress
        occ = 0 == occ && 0 != progress ? 1 : occ; 
        var free = maxN - occ;
        
        result.append(mod);
        result.append(clr);
        result.append("§o");
        for(; occ > 1; occ -= 2) result.append("\ud83d\udf95");
        if(occ > 0) { result.append("\ud83d\udf94"); free--; }
        result.append("§7§o");
        for(; free > 0; free -= 2) result.append("\ud83d\udf8e");
        result.append("§r");
        
        return result.toString();
    }

    /**
     * Writes one filled glyph per done unit and one empty glyph for each remaining unit up to max.
     */
    public static String create(int done, int max) {
        var result = new StringBuilder();
        var clr = "§6";
        var occ = done;
        var free = max - done;
        
        result.append("§r");
        result.append(clr);
        result.append("§o");
        for(; occ > 0; occ--) result.append("\ud83d\udf95");
        result.append("§7§o");
        for(; free > 0; free--) result.append("\ud83d\udf8e");
        result.append("§r");
        
        return result.toString();
    }

    private ProgressBar() {}
}
