/*
 * Fills the static `String` fields from the `messages` bundle through `NLS`, matching keys to
 * field names.
 */
package com.hp.lft.commands;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "messages"; //$NON-NLS-1$
	public static String LeanFtName;
	public static String RefactorRenameError;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
