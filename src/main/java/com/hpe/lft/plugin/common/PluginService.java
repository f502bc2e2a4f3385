package com.hpe.lft.plugin.common;

/**
 * Holds whether the plugin is disabled. The state changes only when the stored preference is
 * applied: at start-up and on each enableOrDisablePlugin.
 */
public final class PluginService {

	private static final PluginService INSTANCE = new PluginService();
	private final PluginPreferences pluginPreferences = new PluginPreferences();
	private volatile boolean pluginDisabled;

	private PluginService() {
	}

	public static PluginService getInstance() {
		return INSTANCE;
	}

	public void initPlugin() {
		enableOrDisablePlugin();
	}

	public void cleanupPlugin() {
		pluginPreferences.flush();
	}

	public boolean getPluginDisabled() {
		return pluginDisabled;
	}

	public PluginPreferences getPluginPreferences() {
		return pluginPreferences;
	}

	public void enableOrDisablePlugin() {
		pluginDisabled = pluginPreferences.getDisablePlugin();
	}
}
