/*
 * Handles the help-center command by running a new `LaunchHelpCenterCommand` between entry and
 * exit trace logs.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchHelpCenterCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class HelpCenterHandler extends AbstractHandler{
    private static ILeanFTLogger logger = Logger.getLogger(HelpCenterHandler.class);

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        logger.traceEntry(event);
        // A fresh command per execution, so nothing carries over between invocations.
        LaunchHelpCenterCommand runBrowser = new LaunchHelpCenterCommand();
        runBrowser.run();

        logger.traceExit();
        // Null is the result `AbstractHandler` expects when a command yields no value.
        return null;
    }
}
