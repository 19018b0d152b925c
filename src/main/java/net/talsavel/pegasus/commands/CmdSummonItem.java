/*
 * Admin subcommand that gives the item from CustomItems.getSummoner. A player with no argument
 * gets it themselves, and a named online player gets it when an argument is given. A console
 * sender with no argument gets this command's usage line instead.
 */
package net.talsavel.pegasus.commands;

import net.talsavel.pegasus.items.CustomItems;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSummonItem extends Command {
    @Override
    public String name() {
        return "summonitem";
    }

    @Override
    public Permission permission() {
        return Permission.ADMIN;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The sender type decides what the no-argument case means. Both sender types share the
        // same named-target path.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (args.length < 1) {
                p.getInventory().addItem(CustomItems.getSummoner());
                MsgUtils.NormalPlayerMessage(p, "Here you go!");
            } else {
                // The target must be online. Otherwise the sender is told so and nothing is given.
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage("This player is not online!");
                    return;
                }
                target.getInventory().addItem(CustomItems.getSummoner());
                sender.sendMessage("Item given to " + args[0]);
            }
        } else {
            if (args.length < 1) {
                CommandHandler.showHelp(this, sender);
            } else {
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage("This player is not online!");
                    return;
                }
                target.getInventory().addItem(CustomItems.getSummoner());
                sender.sendMessage("Item given to " + args[0]);
            }
        }
    }

    @Override
    public String usage() {
        return "[player]";
    }

    @Override
    public String description() {
        return "Gives the pegasus feather";
    }

    @Override
    public boolean usableInConsole() {
        return true;
    }
}
