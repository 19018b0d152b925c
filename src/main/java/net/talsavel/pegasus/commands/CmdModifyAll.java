/*
 * Admin subcommand that applies one setting to the pegasi returned by Pegasus.getAllPegasi.
 * Argument 0 is the setting and argument 1 the value. Each loop pass checks the setting name,
 * parses and checks the value in the same way as the single-owner modify command, calls the
 * setter, and saves. With too few arguments, an unknown setting or no pegasi at all, control
 * reaches the help output at the end.
 */
package net.talsavel.pegasus.commands;

import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.command.CommandSender;

/**
 * Registered by CommandHandler.init. There is no owner argument, so everything is shifted one
 * place left compared with modify.
 */
public class CmdModifyAll extends Command {
    @Override
    public String name() {
        return "modifyall";
    }

    @Override
    public Permission permission() {
        return Permission.ADMIN;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // With fewer than two arguments the loop is never entered.
        if (args.length >= 2) {
            String done = null;
            // If getAllPegasi returns an empty collection, the body never runs and the sender gets
            // only the help text.
            for (Pegasus p : Pegasus.getAllPegasi()) {
                // The setting name is tested inside the loop body, once per pegasus visited, with
                // a case-sensitive match.
                if (args[0].equals("name")) {
                    p.setMobName(args[1]);
                    done = "You successfully set the name of all pegasi to "+args[1];
                    p.save();
                    continue;
                } else if (args[0].equals("type")) {
                    // Upper-casing lets "zombie" and "ZOMBIE" both match. A null result stops with
                    // an error before any setter runs.
                    Pegasus.Type pt = Pegasus.Type.fromId(args[1].toUpperCase());
                    if (pt == null) {
                        MsgUtils.ErrorMessage(sender, "Incorrect type supplied. You can choose: LIGHT, DARK, SKELETON, ZOMBIE");
                        return;
                    }
                    p.setType(pt);
                    done = "You successfully set the type of all pegasi to " + args[1];
                    p.save();
                    continue;
                } else if (args[0].equals("armor")) {
                    try {
                        int value = Integer.parseInt(args[1]);
                        // Range 0 to 3 inclusive. For example, "2" passes, while "5" is refused
                        // here and "x" is refused in the catch.
                        if (value > 3 || value < 0) {
                            MsgUtils.ErrorMessage(sender, "Incorrect armor id supplied. You can choose: 0 - nothing, 1 - Iron, 2 - Gold, 3 - Diamond");
                            return;
                        }
                        p.setArmorlevel(value);
                        done = "You successfully set the armor type of all pegasi to " + args[1];
                        p.save();
                        continue;
                    } catch (Exception e) {
                        MsgUtils.ErrorMessage(sender, "Incorrect armor id supplied. You can choose: 0 - nothing, 1 - Iron, 2 - Gold, 3 - Diamond");
                        return;
                    }
                } else if (args[0].equals("walkspeed")) {
                    try {
                        double value = Double.parseDouble(args[1]);
                        // Only negative values are refused, so 0 passes.
                        if (value < 0) {
                            MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 0.3)");
                            return;
                        }
                        p.setWalkspeed(value);
                        done = "You successfully set the walking speed of all pegasi to " + args[1];
                        p.save();
                        continue;
                    } catch (Exception e) {
                        MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 0.3)");
                        return;
                    }
                } else if (args[0].equals("flyspeed")) {
                    try {
                        double value = Double.parseDouble(args[1]);
                        // Same rule as walkspeed: negatives are refused and text that is not a
                        // number is caught below.
                        if (value < 0) {
                            MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 1.5)");
                            return;
                        }
                        p.setFlyspeed(value);
                        done = "You successfully set the flying speed of all pegasi to " + args[1];
                        p.save();
                        continue;
                    } catch (Exception e) {
                        MsgUtils.ErrorMessage(sender, "Incorrect speed supplied. Speed must be higher than 0. (Default 1.5)");
                        return;
                    }
                } else if (args[0].equals("available")) {
                    boolean available;
                    // Only exact lowercase "true" or "false" is accepted. Any other value prints
                    // the syntax line.
                    if (args[1].equals("true"))
                        available = true;
                    else if (args[1].equals("false"))
                        available = false;
                    else {
                        MsgUtils.NormalMessage(sender, "Setting: available - Value: true, false");
                        return;
                    }
                    p.setAvailable(available);
                    p.save();
                    if (available) {
                        // The message tells the admin that new players are not covered and points
                        // to the available_by_default option in config.yml.
                        done = "Made a pegasus available to everyone. Please keep in mind that this doesn't apply to new players, and that you can only affect those with the 'available_by_default' option in the config.yml file.";
                    } else {
                        done = "Made everyone's pegasus unavailable. Please keep in mind that this doesn't apply to new players, and that you can only affect those with the 'available_by_default' option in the config.yml file.";
                    }
                    continue;
                }
            }
            // Every record has the setting now, so one confirmation is sent.
            if (done != null) {
                MsgUtils.NormalMessage(sender, done);
                return;
            }
        }
        // Unlike modify, the help also prints this command's usage line through
        // CommandHandler.showHelp before listing the settings.
        MsgUtils.NormalMessage(sender, "Pegasus Modification Help");
        CommandHandler.showHelp(this, sender);
        MsgUtils.NormalMessage(sender, "Setting: name - Value: name of pegasus");
        MsgUtils.NormalMessage(sender, "Setting: flyspeed - Value: Nr higher than 0");
        MsgUtils.NormalMessage(sender, "Setting: walkspeed - Value: Nr higher than 0");
        MsgUtils.NormalMessage(sender, "Setting: armor - Value: 0 - None, 1 - Iron, 2 - Gold, 3 - Diamond");
        MsgUtils.NormalMessage(sender, "Setting: type - Value: LIGHT, DARK, SKELETON, ZOMBIE");
        MsgUtils.NormalMessage(sender, "Setting: available - Value: true, false");
    }

    @Override
    public String usage() {
        return "<setting> <value>";
    }

    @Override
    public String description() {
        return "Modify the pegasus of all players who have ever been online. Use without arguments for help.";
    }

    @Override
    public boolean usableInConsole() {
        return true;
    }
}
