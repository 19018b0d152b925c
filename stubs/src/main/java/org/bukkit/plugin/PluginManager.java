/*
 * Stand-in for Bukkit's plug-in manager: loads a plug-in through a class loader of its own,
 * enables and disables it, hands events to its handlers in the order of registration, and routes
 * commands to it by plugin.yml's names and aliases.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the plug-in in a jar or classes folder; its own classes come before the server's. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null)
                        return c;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.initialize(server, description, file, new File(server.getRoot(), "plugins/" + description.getName()), loader);
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        // Nothing here stops a second enable, which would list the plug-in twice and run onEnable
        // again, while Bukkit enables only a plug-in that is not already enabled.
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            server.log("Error occurred while enabling " + plugin.getDescription().getName(), t);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.getLogger().info("Disabling " + plugin.getDescription().getName());
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            server.log("Error occurred while disabling " + plugin.getDescription().getName(), t);
        }
        handlers.removeIf(h -> h.plugin() == plugin);
        server.getScheduler().cancelTasks(plugin);
        plugins.remove(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods())
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                handlers.add(new Handler(plugin, listener, m));
    }

    /** Every handler that takes the event runs, in the order of registration. */
    public <T extends Event> T callEvent(T event) {
        // Handlers run purely in registration order, while Bukkit sorts them by the EventHandler
        // priority first and skips cancelled events for handlers marked ignoreCancelled.
        for (Handler h : new ArrayList<Handler>(handlers)) {
            if (!h.method().getParameterTypes()[0].isInstance(event))
                continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                server.log("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin().getDescription().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }

    /** Routes a command line to the plug-in that declares its first word; false if none does. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            for (Map.Entry<String, Map<String, Object>> c : plugin.getDescription().getCommands().entrySet()) {
                Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
                List<?> names = aliases instanceof List ? (List<?>) aliases : Arrays.asList(aliases);
                if (!c.getKey().equalsIgnoreCase(words[0]) && names.stream().noneMatch(a -> words[0].equalsIgnoreCase(String.valueOf(a))))
                    continue;
                try {
                    // This stub drops the boolean from onCommand and still returns true, while
                    // Bukkit sends the command's usage message to the sender when onCommand
                    // returns false.
                    plugin.onCommand(sender, new Command(c.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (Throwable t) {
                    server.log("Unhandled exception executing command '" + line + "' in plugin " + plugin.getDescription().getName(), t);
                }
                return true;
            }
        }
        return false;
    }
}
