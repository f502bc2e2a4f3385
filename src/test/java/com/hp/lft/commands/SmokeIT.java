package com.hp.lft.commands;

import static org.junit.Assert.assertTrue;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.junit.Test;

public class SmokeIT {
	@Test
	public void commandIsDefined() {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		assertTrue(commands.getCommand("com.hp.lft.commands.about").isDefined());
	}
}
