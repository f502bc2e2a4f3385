/*
 * Handles the open-application command by running one
 * `LaunchOpenApplicationInMobileCenterCommand`, created with the handler, on every execution.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchOpenApplicationInMobileCenterCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class OpenApplicationInMobileCenterHandler extends AbstractHandler {
    private static ILeanFTLogger logger = Logger.getLogger(OpenApplicationInMobileCenterHandler.class);

    /**
     * Kept for the handler's lifetime, so any state this command holds is shared across all
     * executions.
     */
    private LaunchOpenApplicationInMobileCenterCommand launchOpenApplicationInMobileCenterCommand;

    public OpenApplicationInMobileCenterHandler() {
        launchOpenApplicationInMobileCenterCommand = new LaunchOpenApplicationInMobileCenterCommand();
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // The event is not passed to the trace, so only entry and exit are logged.
        logger.traceEntry();
        launchOpenApplicationInMobileCenterCommand.run();
        logger.traceExit();
        return null;
    }
}
