/*
 * Enables the view-last-run-results contribution according to `canRun` of a command created with
 * the tester.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.commonUtilities.commands.LaunchViewLastRunResultsCommand;
import com.hpe.lft.logger.ILeanFTLogger;

import org.eclipse.core.expressions.PropertyTester;

public class ViewLastRunResultsEnabledPropertyTester extends PropertyTester {

    /**
     * The property, arguments and expected value are only logged here; they do not affect the
     * result.
     */
    private static ILeanFTLogger logger = Logger.getLogger(ViewLastRunResultsEnabledPropertyTester.class);
    private LaunchViewLastRunResultsCommand launchViewLastRunResultsCommand;

    public ViewLastRunResultsEnabledPropertyTester() {
        launchViewLastRunResultsCommand = new LaunchViewLastRunResultsCommand();
    }

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        logger.traceEntry(receiver, property, args, expectedValue);
        // The result is not compared with `expectedValue`, so an expression expecting false still
        // gets true when the command can run.
        boolean canRun = launchViewLastRunResultsCommand.canRun();
        logger.traceExit();
        return canRun;
    }
}
