// Stand-in for the SDK's logger factory: loggers over java.util.logging, named after the class.
package com.hpe.lft.commonUtilities;

import com.hpe.lft.logger.ILeanFTLogger;

import java.util.Arrays;
import java.util.logging.Level;

public final class Logger {
	public static ILeanFTLogger getLogger(Class<?> type) {
		java.util.logging.Logger logger = java.util.logging.Logger.getLogger(type.getName());
		return new ILeanFTLogger() {
			public void info(String message) {
				logger.info(message);
			}
			public void error(String message, Throwable t) {
				logger.log(Level.SEVERE, message, t);
			}
			public void error(Throwable t) {
				logger.log(Level.SEVERE, String.valueOf(t), t);
			}
			public void traceEntry(Object... args) {
				logger.finer(() -> "entry " + Arrays.toString(args));
			}
			public void traceExit() {
				logger.finer("exit");
			}
		};
	}
}
