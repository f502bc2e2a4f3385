/*
 * Handles the runtime engine settings command by running a single
 * `LaunchRuntimeEngineSettingsCommand`, built in the constructor, each time the command executes.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchRuntimeEngineSettingsCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RuntimeEngineSettingsHandler extends AbstractHandler {
    private static ILeanFTLogger logger = Logger.getLogger(RuntimeEngineSettingsHandler.class);

    /**
     * Lives as long as the handler, so any state this command holds persists between executions.
     */
    private LaunchRuntimeEngineSettingsCommand launchRuntimeEngineSettingsCommand;

    public RuntimeEngineSettingsHandler() {
        launchRuntimeEngineSettingsCommand = new LaunchRuntimeEngineSettingsCommand();
    }

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // No arguments are traced, so the event itself never reaches the log.
        logger.traceEntry();
        launchRuntimeEngineSettingsCommand.run();
        logger.traceExit();
        return null;
    }
}
