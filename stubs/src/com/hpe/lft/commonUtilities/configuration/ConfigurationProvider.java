// Stand-in for the SDK's configuration provider: reads the settings file named by the system
// property "functionaltesting.settings" (default ~/.functionaltesting/settings.properties) on every call.
package com.hpe.lft.commonUtilities.configuration;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class ConfigurationProvider {
	public static Configuration getConfiguration() {
		String defaultFile = System.getProperty("user.home") + "/.functionaltesting/settings.properties";
		File file = new File(System.getProperty("functionaltesting.settings", defaultFile)).getAbsoluteFile();
		Properties properties = new Properties();
		try (Reader reader = new FileReader(file)) {
			properties.load(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Configuration(properties, file.getParentFile().toPath());
	}
}
