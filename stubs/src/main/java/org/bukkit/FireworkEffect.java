// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

public final class FireworkEffect {
	public enum Type { BALL_LARGE }

	private Color color;
	private Type type;

	public static Builder builder() { return new Builder(); }
	public String toString() { return type + " " + color; }

	// Sets up one effect; flicker, trail and fade are not shown here
	public static final class Builder {
		private final FireworkEffect effect = new FireworkEffect();

		public Builder flicker(boolean on) { return this; }
		public Builder trail(boolean on) { return this; }
		/**
		 * A second colour replaces the first here, whereas Bukkit adds it to a list.
		 */
		public Builder withColor(Color color) { effect.color = color; return this; }
		public Builder withFade(Color color) { return this; }
		public Builder with(Type type) { effect.type = type; return this; }
		public FireworkEffect build() { return effect; }
	}
}
