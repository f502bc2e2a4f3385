/*
 * Runs the object identification tool as a child process pointed at the configured communication
 * server, without blocking the UI. `execute` minimizes the workbench window unless it is full
 * screen, starts a thread on this handler and returns. `run` waits for the process to exit, then
 * queues a restore on the display thread. The `window` and `isFullScreen` fields pass state from
 * `execute` to `run`, so overlapping executions share and overwrite them.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.SpyService;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Launches the object identification center and restores the workbench
 * window when it exits.
 * 
 * @see org.eclipse.core.commands.IHandler
 * @see org.eclipse.core.commands.AbstractHandler
 */
public class ObjectIdentificationCenterHandler extends AbstractHandler implements Runnable {

	private static ILeanFTLogger logger = Logger.getLogger(ObjectIdentificationCenterHandler.class);
	private IWorkbenchWindow window;
	private boolean isFullScreen;

	public Object execute(ExecutionEvent event) throws ExecutionException {
		this.window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		// Captured before any change so the restore can tell whether the window started full
		// screen.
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
			// The server address is read from the configuration at each launch, so a changed
			// setting takes effect on the next run.
			Process GFSpyProcess = SpyService.LaunchObjectSpy(ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getServerAddress());
			// Waiting happens on the background thread only; the UI thread keeps processing
			// events.
			GFSpyProcess.waitFor();
		} catch (Exception e) {
			// Both a launch failure and an interrupted wait end up here.
			logger.error(e);
			// bad execution
		}
		// Restore is posted also when launch or wait failed, so the window is never left minimized.
		this.window.getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Only a window that is still minimized is reopened; if the user restored it
				// meanwhile, nothing changes.
				if (!window.getShell().getFullScreen()) {
					if (window.getShell().getMinimized()) {
						window.getShell().open();
						window.getShell().setMinimized(false);
						window.getShell().forceActive();
						window.getShell().forceFocus();
					}
				} else {
					// A full-screen window was not minimized by `execute`, so it is only brought
					// to the front and focused.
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
