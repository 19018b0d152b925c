/*
 * Admin subcommand that changes one owner's pegasus. Argument 0 is the owner name, argument 1 the
 * setting and argument 2 the value. The owner's record is taken from memory or loaded by name, the
 * value is parsed and checked for that setting, the matching setter is called, and the record is
 * saved. Too few arguments or an unknown setting falls through to the help lines at the end.
 */
package net.talsavel.pegasus.commands;

import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.command.CommandSender;

/**
 * CommandHandler.init registers this command. Its args arrive with the subcommand word already
 * removed, so the owner is args[0].
 */
public class CmdModify extends Command {
    @Override
    public String name() {
        return "modify";
    }

    @Override
    public Permission permission() {
        return Permission.ADMIN;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // With fewer than three arguments every branch is skipped and only the help text is sent.
        if (args.length >= 3) {
            Pegasus p = Pegasus.getByOwner(args[0]);
            // If the owner has no record in memory, it is loaded by name so the change can be
            // applied and saved.
            if (p == null)
                p = Pegasus.loadPlayer(args[0]);
            // Setting names are matched with equals, which is case-sensitive, so "Name" reaches
            // the help text.
            if (args[1].equals("name")) {
                p.setMobName(args[2]);
                MsgUtils.NormalMessage(sender, "You successfully set the name of " + args[0] + "'s pegasus to " + args[2]);
                p.save();
                return;
            } else if (args[1].equals("type")) {
                // The value is upper-cased first, so "dark" and "DARK" give the same lookup. A
                // null result is reported as an error and changes nothing.
                Pegasus.Type pt = Pegasus.Type.fromId(args[2].toUpperCase());
                if (pt == null) {
                    MsgUtils.ErrorMessage(sender, "Incorrect type supplied. You can choose: LIGHT, DARK, SKELETON, ZOMBIE");
                    return;
                }
                p.setType(pt);
                MsgUtils.NormalMessage(sender, "You successfully set the type of " + args[0] + "'s pegasus to " + args[2]);
                p.save();
                return;
            } else if (args[1].equals("armor")) {
                try {
                    int value = Integer.parseInt(args[2]);
                    // Accepted range is 0 to 3 inclusive, so "4" or "-1" is rejected here. Text
                    // such as "abc" makes parseInt throw, and the catch below sends the same
                    // message.
                    if (value > 3 || value < 0) {
                        MsgUtils.ErrorMessage(sender, "Incorrect armor id supplied. You can choose: 0 - nothing, 1 - Iron, 2 - Gold, 3 - Diamond");
                        return;
                    }
                    p.setArmorlevel(value);
                    MsgUtils.NormalMessage(sender, "You successfully set the armor type of " + args[0] + "'s pegasus to " + args[2]);
                    p.save();
                    return;
                } catch (Exception e) {
                    MsgUtils.ErrorMessage(sender, "Incorrect armor id supplied. You can choose: 0 - nothing, 1 - Iron, 2 - Gold, 3 - Diamond");
                    return;
                }
            } else if (args[1].equals("walkspeed")) {
                try {
                    double value = Double.parseDouble(args[2]);
                    // Only negative numbers are rejected, so "0" and "0.3" both pass. Text that is
                    // not a number throws and is caught below.
                    if (value < 0) {
                        MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 0.3)");
                        return;
                    }
                    p.setWalkspeed(value);
                    MsgUtils.NormalMessage(sender, "You successfully set the walking speed of " + args[0] + "'s pegasus to " + args[2]);
                    p.save();
                    return;
                } catch (Exception e) {
                    MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 0.3)");
                    return;
                }
            } else if (args[1].equals("flyspeed")) {
                try {
                    double value = Double.parseDouble(args[2]);
                    // Same check as walkspeed: negatives are refused and text that is not a number
                    // is caught.
                    if (value < 0) {
                        MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 1.5)");
                        return;
                    }
                    p.setFlyspeed(value);
                    MsgUtils.NormalMessage(sender, "You successfully set the flying speed of " + args[0] + "'s pegasus to " + args[2]);
                    p.save();
                    return;
                } catch (Exception e) {
                    MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 1.5)");
                    return;
                }
            } else if (args[1].equals("available")) {
                boolean available;
                // Only the exact lowercase words "true" and "false" are accepted. Anything else
                // prints the syntax line and changes nothing.
                if (args[2].equals("true"))
                    available = true;
                else if (args[2].equals("false"))
                    available = false;
                else {
                    MsgUtils.NormalMessage(sender, "Setting: available - Value: true, false");
                    return;
                }
                p.setAvailable(available);
                p.save();
                // Which message is sent depends on the parsed value.
                if (available) {
                    MsgUtils.NormalMessage(sender, "Made a pegasus available to " + args[0]);
                } else {
                    MsgUtils.NormalMessage(sender, "Made " + args[0] + "'s pegasus unavailable.");
                }
                return;
            }
        }
        // Reached when there are fewer than three arguments, or when the setting name matches none
        // of the branches above.
        MsgUtils.NormalMessage(sender, "Pegasus Modification Help");
        MsgUtils.NormalMessage(sender, "Setting: name - Value: name of pegasus");
        MsgUtils.NormalMessage(sender, "Setting: flyspeed - Value: Nr higher than 0");
        MsgUtils.NormalMessage(sender, "Setting: walkspeed - Value: Nr higher than 0");
        MsgUtils.NormalMessage(sender, "Setting: armor - Value: 0 - None, 1 - Iron, 2 - Gold, 3 - Diamond");
        MsgUtils.NormalMessage(sender, "Setting: type - Value: LIGHT, DARK, SKELETON, ZOMBIE");
        MsgUtils.NormalMessage(sender, "Setting: available - Value: true, false");
    }

    @Override
    public String usage() {
        return "<owner> <setting> <value>";
    }

    @Override
    public String description() {
        return "Modify the pegasus of a certain player. Use without arguments for help.";
    }

    @Override
    public boolean usableInConsole() {
        return true;
    }
}
