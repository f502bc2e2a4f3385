// Stand-in for the SDK's command that starts the configured password encoder tool.
package com.hpe.lft.commonUtilities.commands;

public class LaunchPasswordEncoderCommand extends LaunchCommand {
	public LaunchPasswordEncoderCommand() {
		super("passwordEncoderTool");
	}
}
