/*
 * Sends chat messages that start with a coloured "[Pegasus]" tag, in yellow for normal text and
 * red for errors. The CommandSender methods accept any sender, such as the console, while the
 * Player methods accept only players but build the same text.
 */
package net.talsavel.pegasus.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MsgUtils {

    public static void NormalMessage(CommandSender p, String msg) {
        // The colour code right after the tag sets the colour of msg from its start, so the caller
        // passes plain text.
        msg = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "Pegasus" + ChatColor.DARK_AQUA + "] " + ChatColor.YELLOW + msg;
        p.sendMessage(msg);
    }

    public static void ErrorMessage(CommandSender p, String msg) {
        msg = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "Pegasus" + ChatColor.DARK_AQUA + "] " + ChatColor.RED + msg;
        p.sendMessage(msg);
    }

    public static void NormalPlayerMessage(Player p, String msg){
        msg = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "Pegasus" + ChatColor.DARK_AQUA + "] " + ChatColor.YELLOW + msg;
        p.sendMessage(msg);
    }

    public static void ErrorPlayerMessage(Player p, String msg){
        msg = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "Pegasus" + ChatColor.DARK_AQUA + "] " + ChatColor.RED + msg;
        p.sendMessage(msg);
    }
}
