// Stand-in for a Bukkit game server (none is served by any registry here): one world, plug-ins loaded
// from their plugin.yml, a scheduler that ticks, and a console of a few commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager(this);
	private final File pluginsFolder;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Each new Server replaces the static one, whereas Bukkit throws when its server is set a
		// second time.
		Bukkit.server = this;
	}

	public List<World> getWorlds() {
		return List.of(world);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Creates and enables the main class of each plugin.yml that the loader holds. */
	public void loadPlugins(ClassLoader loader) throws IOException, ReflectiveOperationException {
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			PluginDescriptionFile description;
			try (InputStream in = url.openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.initialize(this, description, new File(pluginsFolder, description.getName()), url);
			pluginManager.enablePlugin(plugin);
		}
	}

	/** Runs one console line; answers a get or a line it cannot run, else null. */
	public String command(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "set" -> {
				Block block = blockAt(words);
				block.setTypeIdAndData(Integer.parseInt(words[4]), words.length > 5 ? Byte.parseByte(words[5]) : 0, true);
				if (words.length > 6 && block.getState() instanceof Sign sign) {
					String[] text = line.trim().split("\\s+", 7)[6].split("\\|");
					for (int i = 0; i < text.length; i++)
						sign.setLine(i, text[i]);
					sign.update();
				}
			}
			case "spawn" -> {
				Location at = new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				world.entities.add(switch (words[1]) {
				case "player" -> new Player(at, Arrays.asList(words).subList(5, words.length));
				case "monster" -> new LivingEntity(at);
				case "item" -> new Item(at);
				default -> throw new IllegalArgumentException("no such entity");
				});
			}
			case "tick" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--)
					scheduler.tick();
			}
			case "get" -> {
				Block block = blockAt(words);
				String answer = block.getTypeId() + " " + block.getData();
				return block.getState() instanceof Sign sign ? answer + " " + String.join("|", sign.getLines()) : answer;
			}
			default -> throw new IllegalArgumentException("no such command");
			}
		} catch (RuntimeException e) {
			return "cannot run '" + line + "': " + e;
		}
		return null;
	}

	private Block blockAt(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	/** Loads the plug-in jars given, in that order and in one class loader, then reads console lines. */
	public static void main(String[] args) throws Exception {
		URL[] jars = new URL[args.length];
		for (int i = 0; i < args.length; i++)
			jars[i] = new File(args[i]).toURI().toURL();
		Server server = new Server(new File("plugins"));
		server.loadPlugins(new URLClassLoader(jars, Server.class.getClassLoader()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String answer = server.command(line);
			if (answer != null)
				System.out.println(answer);
		}
	}
}
