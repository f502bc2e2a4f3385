// Stand-in for the SDK's command that starts the configured runtime engine settings tool.
package com.hpe.lft.commonUtilities.commands;

public class LaunchRuntimeEngineSettingsCommand extends LaunchCommand {
	public LaunchRuntimeEngineSettingsCommand() {
		super("runtimeEngineSettingsTool");
	}
}
