// Stand-in for the SDK's configuration: the values of one settings file, with the
// communication settings (the runtime engine's server address) as a nested class.
package com.hpe.lft.commonUtilities.configuration;

import java.nio.file.Path;
import java.util.Properties;

public class Configuration {
	private final Properties properties;
	private final Path folder;

	Configuration(Properties properties, Path folder) {
		this.properties = properties;
		this.folder = folder;
	}

	public CommunicationSettingsService getCommunicationSettingsService() {
		return new CommunicationSettingsService(get("serverAddress"));
	}

	public String getFullVersion() {
		return get("fullVersion");
	}

	public String get(String key) {
		return properties.getProperty(key);
	}

	public String getPath(String key) {
		String value = get(key);
		return value == null ? null : resolvePath(value);
	}

	/** A path taken from the settings file's folder when relative; an absolute one stays. */
	public String resolvePath(String path) {
		return folder.resolve(path).normalize().toString();
	}

	public static class CommunicationSettingsService {
		private final String serverAddress;

		CommunicationSettingsService(String serverAddress) {
			this.serverAddress = serverAddress;
		}

		public String getServerAddress() {
			return serverAddress;
		}
	}
}
