// Stand-in for the Bukkit server API: a world that keeps a block id for each whole-number position
// (air, 0, where nothing was set), its time and its weather.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
	private final String name;
	private final Map<List<Integer>, Integer> blocks = new HashMap<>();
	public long time;
	public boolean storm, thundering;

	public World(String name)
	{
		this.name = name;
	}

	public String getName() { return name; }
	public void setTime(long time) { this.time = time; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }

	public Block getBlockAt(Location loc)
	{
		return new Block(blocks, Arrays.asList((int) Math.floor(loc.getX()), (int) Math.floor(loc.getY()),
				(int) Math.floor(loc.getZ())));
	}
}
