/*
 * Admin subcommand that summons a pegasus. The number of arguments picks the form. With none, the
 * sender summons their own pegasus. With one name, that online player summons their own. With two,
 * the first player's pegasus is summoned to the second player. Feedback goes to player senders
 * through MsgUtils and to the console as plain text.
 */
package net.talsavel.pegasus.commands;

import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdSummon extends Command {
    @Override
    public String name() {
        return "summon";
    }

    @Override
    public Permission permission() {
        return Permission.ADMIN;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The no-argument form needs a player sender. Console senders get this command's usage
        // line instead.
        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                CommandHandler.showHelp(this, sender);
                return;
            }
            // The sender's pegasus is found by their own name and summoned to them.
            Pegasus.getByOwner(((Player) sender).getName()).summon(((Player) sender));
        } else if (args.length == 1) {
            // Bukkit.getPlayer finds only online players and returns null otherwise, which is
            // reported below.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                if (sender instanceof Player)
                    MsgUtils.ErrorPlayerMessage((Player) sender, "This player is not online!");
                else
                    sender.sendMessage("This player is not online!");
                return;
            }
            Pegasus.getByOwner(target.getName()).summon(target);
            if (sender instanceof Player)
                MsgUtils.NormalPlayerMessage((Player) sender, "You made " + args[0] + " summon his pegasus.");
            else
                sender.sendMessage("You made " + args[0] + " summon his pegasus.");

        } else if (args.length > 1) {
            // args[0] names the owner whose pegasus moves and args[1] names the player it is
            // summoned to. Only the destination is checked for being online; an offline owner is
            // found by the name given.
            Player owner = Bukkit.getPlayer(args[0]);
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                if (sender instanceof Player)
                    MsgUtils.ErrorPlayerMessage((Player) sender, "The destination player is not online!");
                else
                    sender.sendMessage("The destination player is not online!");
                return;
            }
            String ownerName = owner == null ? args[0] : owner.getName();
            Pegasus p = Pegasus.getByOwner(ownerName);
            // If the owner has no record in memory, it is loaded by name before summoning.
            if(p==null)
                p = Pegasus.loadPlayer(ownerName);
            p.summon(target);
            if (sender instanceof Player)
                MsgUtils.NormalPlayerMessage((Player) sender, "You made " + args[0] + "'s pegasus be summoned by " + args[1] + ".");
            else
                sender.sendMessage("You made " + args[0] + "'s pegasus be summoned by " + args[1] + ".");
        }
    }

    @Override
    public String usage() {
        return "[owner] [destination-player]";
    }

    @Override
    public String description() {
        return "summon your, or someone elses pegasus";
    }

    @Override
    public boolean usableInConsole() {
        return true;
    }
}
