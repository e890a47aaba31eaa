// Stand-in for the Bukkit server API: chat formatting codes.
package org.bukkit;

public enum ChatColor
{
	DARK_AQUA('3'), GOLD('6'), GREEN('a'), YELLOW('e'), UNDERLINE('n');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}

	public static String stripColor(String input)
	{
		return input.replaceAll("\u00a7.", "");
	}
}
