// Stand-in for the SDK's command that opens the help center in the configured browser.
package com.hpe.lft.commonUtilities.commands;

public class LaunchHelpCenterCommand extends LaunchCommand {
	public LaunchHelpCenterCommand() {
		super("browser", "helpCenterAddress");
	}
}
