/*
 * Handles the password encoder command by running a new `LaunchPasswordEncoderCommand` on each
 * execution, wrapped in entry and exit trace logs.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchPasswordEncoderCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class PasswordEncoderHandler extends AbstractHandler {
    private static ILeanFTLogger logger = Logger.getLogger(PasswordEncoderHandler.class);

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        logger.traceEntry();
        // Created per call, so successive executions share no command state.
        LaunchPasswordEncoderCommand launchPasswordEncoderCommand = new LaunchPasswordEncoderCommand();
        launchPasswordEncoderCommand.run();

        logger.traceExit();
        return null;
    }
}
