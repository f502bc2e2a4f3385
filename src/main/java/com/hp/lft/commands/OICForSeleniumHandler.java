/*
 * Runs the Selenium object identification tool as a child process without blocking the UI.
 * `execute` minimizes the window unless it is full screen, starts a background thread on this
 * handler, and returns at once. `run` waits for the process to exit, then posts a restore to the
 * display thread. The `window` and `isFullScreen` fields carry state from `execute` to `run`, so a
 * second execution before the first ends overwrites them.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.SpyService;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Launches the Selenium object identification center and restores the
 * workbench window when it exits.
 * 
 * @see org.eclipse.core.commands.IHandler
 * @see org.eclipse.core.commands.AbstractHandler
 */
public class OICForSeleniumHandler extends AbstractHandler implements Runnable {
	private static ILeanFTLogger logger = Logger.getLogger(OICForSeleniumHandler.class);
	private IWorkbenchWindow window;
	private boolean isFullScreen;

	public Object execute(ExecutionEvent event) throws ExecutionException {
		this.window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		// Recorded before minimizing so the restore step can tell a full-screen start from a
		// normal one.
		isFullScreen = this.window.getShell().getFullScreen();
		if (!isFullScreen) {
			this.window.getShell().setMinimized(true);
		}
		new Thread(this).start();
		return null;
	}

	@Override
	public void run() {
		try {
			Process GFSpyProcess = SpyService.LaunchSeleniumOIC();
			// Blocks only the background thread until the tool exits, which keeps the workbench
			// responsive meanwhile.
			GFSpyProcess.waitFor();
		} catch (Exception e) {
			logger.error(e);
			// bad execution
		}

		// SWT widgets may only be touched on the UI thread, so the restore is queued there. It
		// also runs after a failed launch or wait.
		this.window.getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {  
				// A window the user has already un-minimized is left alone; only a still-minimized
				// one is reopened and focused.
				if (!window.getShell().getFullScreen()) {
					if (window.getShell().getMinimized()) {
						window.getShell().open();  
						window.getShell().setMinimized(false); 
						window.getShell().forceActive();
						window.getShell().forceFocus();
					}
				} else {
					// A window that was full screen at launch was never minimized, so it is only
					// reactivated and focused.
					if (isFullScreen) {
						window.getShell().open();
						window.getShell().forceActive();
						window.getShell().forceFocus();	
					
					}
				}
			}
		});
	}
}
