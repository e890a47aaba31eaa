// Stand-in for the Bukkit server API: an objective with its display name, slot and scores by entry name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective
{
	public String displayName;
	public DisplaySlot slot;
	public final Map<String, Integer> scores = new LinkedHashMap<>();

	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }

	public Score getScore(OfflinePlayer entry)
	{
		return score -> scores.put(entry.getName(), score);
	}
}
