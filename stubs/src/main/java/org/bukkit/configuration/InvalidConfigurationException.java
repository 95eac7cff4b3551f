/* Stand-in for the Bukkit API: a configuration file that is no valid YAML map. */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
