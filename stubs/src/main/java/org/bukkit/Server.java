// Stand-in for a Bukkit server, not a real one: it loads the plug-in named by plugin.yml the way a
// server does, keeps one world and one player, and takes the host's input lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * In Bukkit, Server is an interface that a server program implements. This stub is instead a class
 * that loads the plug-in itself, keeps one world and one player, and carries out input lines.
 */
public class Server
{
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final PluginManager pluginManager = new PluginManager();
	public final World world = new World("world");
	public final Player player;
	public final CommandSender console = System.out::println;
	public final JavaPlugin plugin;
	private final Map<String, Object> commands;

	/** Starts in folder: the plug-in's data folder is folder/plugins/<name>. */
	@SuppressWarnings("unchecked")
	public Server(File folder, String playerName) throws Exception
	{
		Bukkit.server = this;
		player = new Player(playerName, new Location(world, 0, 64, 0));
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(yml.get("version"))),
				new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public PluginManager getPluginManager() { return pluginManager; }

	/** Carries out one input line; false for stop. */
	public boolean run(String line) throws Exception
	{
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "":
			break;
		case "stop":
			return false;
		case "console":
			dispatch(console, Arrays.copyOfRange(w, 1, w.length));
			break;
		case "move":
			// Here the player is moved before the event is called, and the event carries no from
			// or to. In Bukkit, a PlayerMoveEvent holds both locations and can be cancelled, and
			// the player is still at the from location while handlers run.
			player.location = at(w);
			pluginManager.callEvent(new PlayerMoveEvent(player));
			break;
		case "set":
			world.getBlockAt(at(w)).setTypeId(Integer.parseInt(w[4]));
			break;
		case "time":
			world.setTime(Long.parseLong(w[1]));
			break;
		case "weather":
			world.setStorm(!w[1].equals("clear"));
			world.setThundering(w[1].equals("thunder"));
			break;
		case "row":
			Location p = player.getLocation();
			double x = Double.parseDouble(w[1]);
			for (int y = 5; y >= -2; y--) {
				StringBuilder ids = new StringBuilder(String.format("y %3d:", (int) Math.floor(p.getY()) + y));
				for (int z = -3; z <= 3; z++) {
					ids.append(String.format("%4d", world.getBlockAt(new Location(world, x, p.getY() + y, p.getZ() + z)).getTypeId()));
				}
				System.out.println(ids);
			}
			break;
		case "status":
			System.out.println("health " + player.health + ", food " + player.foodLevel);
			for (PotionEffect e : player.effects.values()) {
				System.out.println("effect " + e.type + ", " + e.duration + " ticks, amplifier " + e.amplifier);
			}
			System.out.println(world.getName() + ": time " + world.time + ", storm " + world.storm + ", thunder " + world.thundering);
			Objective o = player.scoreboard == null ? null : player.scoreboard.getObjective(DisplaySlot.SIDEBAR);
			if (o == null) {
				System.out.println("sidebar: none");
			} else {
				System.out.println("sidebar: " + ChatColor.stripColor(o.displayName));
				o.scores.forEach((entry, score) -> System.out.println("  " + ChatColor.stripColor(entry) + " " + score));
			}
			break;
		default:
			if (!w[0].startsWith("/")) {
				System.out.println("Unknown input: " + line);
				break;
			}
			w[0] = w[0].substring(1);
			dispatch(player, w);
		}
		return true;
	}

	private Location at(String[] w)
	{
		return new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
	}

	/** A command named in plugin.yml, in any case, goes to the plug-in's onCommand. */
	private void dispatch(CommandSender sender, String[] w)
	{
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(w[0])) {
				plugin.onCommand(sender, new Command(name), w[0], Arrays.copyOfRange(w, 1, w.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), args.length > 0 ? args[0] : "Runner");
		System.out.println("[Server] " + server.player.getName() + " joined world at 0 64 0");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			try {
				if (!server.run(line)) {
					break;
				}
			} catch (Exception e) {
				System.out.println("[Server] Error in '" + line + "': "
						+ (e instanceof InvocationTargetException ? e.getCause() : e));
			}
		}
		server.plugin.onDisable();
	}
}
