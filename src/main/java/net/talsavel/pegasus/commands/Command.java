/*
 * Contract that every subcommand implements. CommandHandler matches name against the first
 * argument, checks permission only for players, uses usableInConsole to gate console senders, and
 * builds help lines from usage and description.
 */
package net.talsavel.pegasus.commands;

import net.talsavel.pegasus.permissions.Permission;

import org.bukkit.command.CommandSender;

public abstract class Command {

    public abstract String name();

    public abstract Permission permission();

    public abstract void execute(CommandSender sender, String[] args);

    public abstract String usage();

    public abstract String description();

    public abstract boolean usableInConsole();

}
