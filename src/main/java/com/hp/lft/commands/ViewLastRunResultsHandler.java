/*
 * Handles the view-last-run-results command by running the `LaunchViewLastRunResultsCommand` built
 * in the constructor on each execution.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchViewLastRunResultsCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ViewLastRunResultsHandler extends AbstractHandler {
    private static ILeanFTLogger logger = Logger.getLogger(ViewLastRunResultsHandler.class);

    /**
     * This instance is separate from the one the property tester queries, so the two share no
     * state through their fields.
     */
    private LaunchViewLastRunResultsCommand launchViewLastRunResultsCommand;

    public ViewLastRunResultsHandler() {
        launchViewLastRunResultsCommand = new LaunchViewLastRunResultsCommand();
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // The triggering event is traced on entry.
        logger.traceEntry(event);
        launchViewLastRunResultsCommand.run();
        logger.traceExit();
        return null;
    }
}
