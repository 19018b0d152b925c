/* Stand-in for Bukkit's ChatColor: the colours the plug-in uses, as the game's colour codes. */
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GOLD('6'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
