/*
 * Handles the Java SDK help command by running a fresh `LaunchJavaSDKHelpCommand` on each
 * execution, wrapped in trace logs.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchJavaSDKHelpCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class JavaSDKHelpHandler extends AbstractHandler {
	 private static ILeanFTLogger logger = Logger.getLogger(JavaSDKHelpHandler.class);

	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		logger.traceEntry(event);
		new LaunchJavaSDKHelpCommand().run();
		logger.traceExit();
		return null;
	}

}
