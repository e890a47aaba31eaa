// Stand-in for the Bukkit server API: one block position of a world.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

/**
 * Unlike Bukkit's Block, setTypeId here returns nothing and runs no block physics.
 */
public class Block
{
	private final Map<List<Integer>, Integer> blocks;
	private final List<Integer> position;

	public Block(Map<List<Integer>, Integer> blocks, List<Integer> position)
	{
		this.blocks = blocks;
		this.position = position;
	}

	public int getTypeId()
	{
		return blocks.getOrDefault(position, 0);
	}

	public void setTypeId(int id)
	{
		if (id == 0) {
			blocks.remove(position);
		} else {
			blocks.put(position, id);
		}
	}

	public void setType(Material type)
	{
		setTypeId(type.getId());
	}
}
