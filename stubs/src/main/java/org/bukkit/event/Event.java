// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.event;

public abstract class Event {
}
