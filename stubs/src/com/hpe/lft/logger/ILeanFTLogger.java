// Stand-in for the SDK's logger interface: the calls the plug-in makes on its loggers.
package com.hpe.lft.logger;

public interface ILeanFTLogger {
	void info(String message);
	void error(String message, Throwable t);
	void error(Throwable t);
	void traceEntry(Object... args);
	void traceExit();
}
