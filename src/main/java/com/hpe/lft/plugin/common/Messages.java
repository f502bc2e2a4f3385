package com.hpe.lft.plugin.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.hpe.lft.plugin.common.messages"; //$NON-NLS-1$
	public static String ProductName;
	public static String HelpAboutDialog_productVersion;
	public static String HelpAboutDialog_copyright;
	public static String HelpAboutDialog_protectedByCopyRight;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
