/* Stand-in for Bukkit's Color: the firework colours the plug-in names. */
package org.bukkit;

public enum Color {
    WHITE, AQUA, TEAL, BLUE, SILVER, NAVY
}
