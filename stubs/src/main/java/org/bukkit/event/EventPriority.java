// Stand-in for the Bukkit server API: the order of event handlers.
package org.bukkit.event;

public enum EventPriority
{
	NORMAL
}
