// Stand-in for the SDK's command that opens the mobile center address in the configured browser.
package com.hpe.lft.commonUtilities.commands;

public class LaunchOpenApplicationInMobileCenterCommand extends LaunchCommand {
	public LaunchOpenApplicationInMobileCenterCommand() {
		super("browser", "mobileCenterAddress");
	}
}
