package com.hp.lft.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hpe.lft.plugin.common.PluginService;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ICommandListener;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.Test;

public class PluginStateIT {

	private static void toggleAndCheck(boolean disabled) throws Exception {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		Command passwordEncoder = commands.getCommand("com.hp.lft.commands.passwordEncoder");
		// Menus and toolbars follow the enabled-changed events that the requested re-evaluation fires.
		AtomicInteger enabledChanges = new AtomicInteger();
		ICommandListener listener = e -> enabledChanges.addAndGet(e.isEnabledChanged() ? 1 : 0);
		passwordEncoder.addCommandListener(listener);
		try {
			PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("com.hp.lft.commands.enableDisable", null);
		} finally {
			passwordEncoder.removeCommandListener(listener);
		}
		assertEquals(disabled, InstanceScope.INSTANCE.getNode(Activator.PLUGIN_ID).getBoolean("disablePlugin", !disabled));
		assertEquals(disabled, PluginService.getInstance().getPluginDisabled());
		assertEquals(1, enabledChanges.get());
		assertEquals(!disabled, passwordEncoder.isEnabled());
		// The two spy commands test spyEnabled, which is false while the plug-in is disabled.
		for (String id : new String[] { "objectIdentificationCenter", "oicForSelenium", "runtimeEngineSettings", "openAppInMobileCenter" })
			assertEquals(id, !disabled, commands.getCommand("com.hp.lft.commands." + id).isEnabled());
		// The "Disable" entry shows for pluginEnabled == true, the "Enable" entry for false.
		assertEquals(!disabled, new PluginEnabledPropertyTester().test(null, "pluginEnabled", null, Boolean.TRUE));
		assertEquals(disabled, new PluginEnabledPropertyTester().test(null, "pluginEnabled", null, Boolean.FALSE));
	}

	@Test
	public void toggleDisablesAndReenablesTheGuardedCommands() throws Exception {
		boolean disabled = PluginService.getInstance().getPluginDisabled();
		try {
			toggleAndCheck(!disabled);
		} finally {
			toggleAndCheck(disabled);
		}
	}

	@Test
	public void testersRejectNonBooleanValuesAndHidePasswordEncoderOffWindows() {
		assertFalse(new PluginEnabledPropertyTester().test(null, "pluginEnabled", null, "true"));
		assertFalse(new PluginEnabledPropertyTester().test(null, "pluginEnabled", null, null));
		VisibleIfWindowsOSPropertyTester visible = new VisibleIfWindowsOSPropertyTester();
		assertFalse(visible.test(null, "visibleIfWindowsOS", null, "true"));
		boolean windows = System.getProperty("os.name").startsWith("Windows");
		assertEquals(windows, visible.test(null, "visibleIfWindowsOS", null, Boolean.TRUE));
		assertEquals(!windows, visible.test(null, "visibleIfWindowsOS", null, Boolean.FALSE));
	}
}
