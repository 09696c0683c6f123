// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has no priority or ignoreCancelled, which the Bukkit annotation offers.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
