/* Stand-in for the Bukkit API, which is not served here: only what explock and bStats call. */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GREEN('a'),
    RED('c');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private static final Pattern STRIP_COLOR = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]");

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }

    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR.matcher(input).replaceAll("");
    }

    /** Turns altColorChar followed by a colour or format code into a section sign code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
