// Stand-in for the Bukkit server API: the static door to the running stand-in server.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit
{
	static Server server;

	public static ScoreboardManager getScoreboardManager()
	{
		return server.getScoreboardManager();
	}

	public static OfflinePlayer getOfflinePlayer(String name)
	{
		return () -> name;
	}
}
