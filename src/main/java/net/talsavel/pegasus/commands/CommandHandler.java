/*
 * Registry and dispatcher for the plugin's subcommands. init fills the static list once, during
 * onEnable. handle takes the raw command arguments, picks the subcommand named by the first one,
 * checks console use and player permission, strips that first argument and calls execute. The two
 * showHelp methods print either the whole list or one command's usage line.
 */
package net.talsavel.pegasus.commands;

import java.util.ArrayList;

import net.talsavel.pegasus.permissions.PermissionHandler;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler {

    /**
     * Registration order is also the order of the help listing. Calling init twice would add every
     * command a second time.
     */
    public static ArrayList<Command> commands = new ArrayList<Command>();

    public static void init() {
        commands.add(new CmdSummonItem());
        commands.add(new CmdSummon());
        commands.add(new CmdModify());
        commands.add(new CmdModifyAll());
    }

    /**
     * Always returns true, so once a command reaches here the server never prints its own usage
     * text.
     */
    public static boolean handle(CommandSender sender, String[] args) {
        Command cmd = null;
        if (args.length == 0) {
            showHelp(sender);
            return true;
        }
        // Subcommand names must match exactly, including case. If two commands shared a name, the
        // last one registered would win.
        for (Command c : commands) {
            if (c.name().equals(args[0])) {
                cmd = c;
            }
        }
        // For an unknown subcommand, console senders get the full help list while players get no
        // reply.
        if (cmd == null) {
            if (!(sender instanceof Player))
                showHelp(sender);
            return true;
        }
        Player p = null;
        if (sender instanceof Player)
            p = ((Player) sender);
        else if (!cmd.usableInConsole()) {
            sender.sendMessage("This command is not usable from the console.");
            return true;
        }
        // Permission is checked for players only. Console senders skip this check.
        if (p != null && !PermissionHandler.hasPermission(p, cmd.permission())) {
            MsgUtils.ErrorPlayerMessage(p, "You do not have permission to use this command!");
            return true;
        }
        // The subcommand word is removed. For example, {"modify","Steve","name","Bolt"} becomes
        // {"Steve","name","Bolt"} before execute is called.
        ArrayList<String> largs = new ArrayList<String>();
        for (int i = 1; i < args.length; i++) {
            largs.add(args[i]);
        }
        String[] newargs = new String[largs.size()];
        newargs = largs.toArray(newargs);
        cmd.execute(sender, newargs);
        return true;
    }

    public static void showHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.YELLOW + "-------------[" + ChatColor.AQUA + "ThePegasusProject v1.0.0 Help" + ChatColor.YELLOW + "]-------------");
        for (Command cmd : commands) {
            sender.sendMessage(ChatColor.GOLD + "/tpp " + cmd.name() + " " + cmd.usage() + " - " + ChatColor.AQUA + cmd.description());
        }
    }

    public static void showHelp(Command cmd, CommandSender sender) {
        sender.sendMessage(ChatColor.GOLD + "/tpp " + cmd.name() + " " + cmd.usage() + " - " + ChatColor.AQUA + cmd.description());
    }

}
