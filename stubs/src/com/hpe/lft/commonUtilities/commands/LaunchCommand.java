// Stand-in base of the SDK's launch commands: starts a configured tool, with the values of
// the given settings keys as its arguments; failures to start are logged, never thrown.
package com.hpe.lft.commonUtilities.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.SpyService;
import com.hpe.lft.commonUtilities.configuration.Configuration;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;

import java.util.Arrays;

public abstract class LaunchCommand {
	private final String toolKey;
	private final String[] argumentKeys;

	LaunchCommand(String toolKey, String... argumentKeys) {
		this.toolKey = toolKey;
		this.argumentKeys = argumentKeys;
	}

	String[] arguments() {
		Configuration configuration = ConfigurationProvider.getConfiguration();
		return Arrays.stream(argumentKeys).map(configuration::get).toArray(String[]::new);
	}

	public void run() {
		try {
			SpyService.launch(toolKey, arguments());
		} catch (Exception e) {
			Logger.getLogger(getClass()).error("Failed to start " + toolKey, e);
		}
	}
}
