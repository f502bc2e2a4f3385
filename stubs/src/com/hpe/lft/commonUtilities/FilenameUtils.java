// Stand-in for the SDK's file name helpers: split a file name at its last dot.
package com.hpe.lft.commonUtilities;

public final class FilenameUtils {
	public static String removeExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}

	public static String getExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}
}
