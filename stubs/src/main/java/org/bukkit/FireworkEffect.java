// Stand-in for the Bukkit server API, not the real one: it holds only what this project calls.
package org.bukkit;

public final class FireworkEffect {
	public enum Type { BALL, BALL_LARGE, BURST, CREEPER, STAR }

	private boolean flicker, trail;
	private Color color, fade;
	private Type type = Type.BALL;

	public static Builder builder() { return new Builder(); }
	public String toString() { return type + " " + color; }

	// Sets up one effect, a setting a call
	public static final class Builder {
		private final FireworkEffect effect = new FireworkEffect();

		public Builder flicker(boolean on) { effect.flicker = on; return this; }
		public Builder trail(boolean on) { effect.trail = on; return this; }
		public Builder withColor(Color color) { effect.color = color; return this; }
		public Builder withFade(Color color) { effect.fade = color; return this; }
		public Builder with(Type type) { effect.type = type; return this; }
		public FireworkEffect build() { return effect; }
	}
}
