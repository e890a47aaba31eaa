// Stand-in for the Bukkit server API: one entry's score in an objective.
package org.bukkit.scoreboard;

public interface Score
{
	void setScore(int score);
}
