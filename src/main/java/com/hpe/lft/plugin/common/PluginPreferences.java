package com.hpe.lft.plugin.common;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The plug-in's preferences, kept in its instance-scope (workspace) preference node.
 */
public class PluginPreferences {

	private static final String DISABLE_PLUGIN = "disablePlugin";
	private static ILeanFTLogger logger = Logger.getLogger(PluginPreferences.class);

	public void setDisablePlugin(boolean disablePlugin) {
		node().putBoolean(DISABLE_PLUGIN, disablePlugin);
		flush();
	}

	public boolean getDisablePlugin() {
		return node().getBoolean(DISABLE_PLUGIN, false);
	}

	void flush() {
		try {
			node().flush();
		}
		catch (BackingStoreException ex) {
			logger.error("failed to store the plugin preferences", ex);
		}
	}

	private static IEclipsePreferences node() {
		return InstanceScope.INSTANCE.getNode(FrameworkUtil.getBundle(PluginPreferences.class).getSymbolicName());
	}
}
