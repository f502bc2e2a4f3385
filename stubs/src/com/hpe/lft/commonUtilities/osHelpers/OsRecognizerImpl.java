// Stand-in for the SDK's OS recognizer: "Windows" on any Windows, else the JVM's os.name.
package com.hpe.lft.commonUtilities.osHelpers;

public class OsRecognizerImpl {
	public String recognizeOs() {
		String name = System.getProperty("os.name");
		return name.startsWith("Windows") ? "Windows" : name;
	}
}
