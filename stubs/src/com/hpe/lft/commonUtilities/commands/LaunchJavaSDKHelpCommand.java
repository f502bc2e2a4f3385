// Stand-in for the SDK's command that opens the Java SDK help in the configured browser.
package com.hpe.lft.commonUtilities.commands;

public class LaunchJavaSDKHelpCommand extends LaunchCommand {
	public LaunchJavaSDKHelpCommand() {
		super("browser", "javaSdkHelpAddress");
	}
}
