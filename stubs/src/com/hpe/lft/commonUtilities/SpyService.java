// Stand-in for the SDK's spy service: starts the configured spy tools. Its launch() also serves the
// launch commands: a tool setting is "path words..." (path taken from the settings file's folder), and
// TOOL_RECORD is passed so a stand-in tool can record its call.
package com.hpe.lft.commonUtilities;

import com.hpe.lft.commonUtilities.configuration.Configuration;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SpyService {
	public static Process LaunchObjectSpy(String serverAddress) throws IOException {
		return launch("spyTool", serverAddress);
	}

	public static Process LaunchSeleniumOIC() throws IOException {
		return launch("seleniumOICTool");
	}

	public static Process launch(String toolKey, String... args) throws IOException {
		Configuration configuration = ConfigurationProvider.getConfiguration();
		List<String> command = new ArrayList<>(Arrays.asList(configuration.get(toolKey).trim().split("\\s+")));
		command.set(0, configuration.resolvePath(command.get(0)));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
		String record = configuration.getPath("toolRecord");
		if (record != null)
			builder.environment().put("TOOL_RECORD", record);
		return builder.start();
	}
}
