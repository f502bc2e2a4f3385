// Stand-in for the SDK's command that opens the last run's report in the configured browser.
package com.hpe.lft.commonUtilities.commands;

import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;

import java.io.File;

public class LaunchViewLastRunResultsCommand extends LaunchCommand {
	public LaunchViewLastRunResultsCommand() {
		super("browser");
	}

	@Override
	String[] arguments() {
		return new String[] { report().getAbsolutePath() };
	}

	public boolean canRun() {
		return report().exists();
	}

	private static File report() {
		return new File(ConfigurationProvider.getConfiguration().getPath("lastRunReport"));
	}
}
