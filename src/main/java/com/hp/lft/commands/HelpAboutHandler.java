/*
 * Shows the About dialog parented to the active workbench window's shell and returns only after
 * the user closes it.
 */
package com.hp.lft.commands;

import com.hp.lft.commands.dialogs.HelpAboutDialog;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class HelpAboutHandler extends AbstractHandler {
	 private static ILeanFTLogger logger = Logger.getLogger(HelpAboutHandler.class);

	public Object execute(ExecutionEvent event) throws ExecutionException
	{
	
		logger.traceEntry(event);
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		HelpAboutDialog helpAboutDialog = new HelpAboutDialog(window.getShell());
		// Blocking makes `open()` run its own event loop until the dialog closes, so `traceExit`
		// records the dismissal rather than the opening.
		helpAboutDialog.setBlockOnOpen(true);
		helpAboutDialog.open();
		logger.traceExit();
		return null;
	}
}
