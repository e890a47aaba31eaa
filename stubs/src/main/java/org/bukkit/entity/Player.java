// Stand-in for the Bukkit server API: the player, with the state the stand-in server shows.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender, OfflinePlayer
{
	private final String name;
	public Location location;
	public double health = 20;
	public int foodLevel = 20;
	public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	public Scoreboard scoreboard;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location location)
	{
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() { return name; }
	public World getWorld() { return location.getWorld(); }
	/**
	 * This stub stores any value, while Bukkit's setHealth throws IllegalArgumentException below 0
	 * or above the player's maximum health.
	 */
	public void setHealth(double health) { this.health = health; }
	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
	public void addPotionEffect(PotionEffect effect) { effects.put(effect.type, effect); }

	/** A copy: changing it does not move the player. */
	public Location getLocation()
	{
		return new Location(getWorld(), location.getX(), location.getY(), location.getZ());
	}

	@Override
	public void sendMessage(String message)
	{
		messages.add(message);
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}
}
