package com.hp.lft.commands;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hpe.lft.commonUtilities.commands.LaunchRuntimeEngineSettingsCommand;
import com.hpe.lft.commonUtilities.configuration.Configuration;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IEvaluationService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ToolLauncherIT {
	private static final String PREFIX = "com.hp.lft.commands.";

	@Before
	@After
	public void clean() throws Exception {
		Files.deleteIfExists(Paths.get(config().getPath("toolRecord")));
		Files.deleteIfExists(Paths.get(config().getPath("lastRunReport")));
	}

	@Test
	public void toolAndBrowserCommandsStartTheirToolsWithTheSettings() throws Exception {
		for (String id : new String[] { "runtimeEngineSettings", "passwordEncoder", "openAppInMobileCenter", "helpCenter", "javaSdkHelp" })
			execute(id);
		awaitRecord(expected("runtimeEngineSettingsTool"));
		awaitRecord(expected("passwordEncoderTool"));
		awaitRecord(expected("browser", config().get("mobileCenterAddress")));
		awaitRecord(expected("browser", config().get("helpCenterAddress")));
		awaitRecord(expected("browser", config().get("javaSdkHelpAddress")));
	}

	@Test
	public void viewLastRunResultsIsEnabledOnlyWithAReportAndOpensIt() throws Exception {
		Path report = Paths.get(config().getPath("lastRunReport"));
		assertFalse("enabled without a report", isEnabled("viewLastRunResults"));
		Files.createDirectories(report.getParent());
		Files.write(report, "<html/>".getBytes());
		assertTrue("disabled with a report", isEnabled("viewLastRunResults"));
		execute("viewLastRunResults");
		awaitRecord(expected("browser", report.toString()));
	}

	@Test
	public void spyCommandsMinimizeTheWindowAndRestoreItWhenTheToolExits() throws Exception {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		String[][] cases = { { "objectIdentificationCenter", expected("spyTool", config().get("serverAddress")) },
				{ "oicForSelenium", expected("seleniumOICTool") } };
		for (String[] c : cases) {
			execute(c[0]);
			assertTrue(c[0] + " did not minimize the window", shell.getMinimized());
			awaitRecord(c[1]);
			assertTrue(c[0] + " left the window minimized", waitUntil(() -> !shell.getMinimized()));
		}
	}

	@Test
	public void toolThatCannotStartIsLoggedAndTheSpyWindowStillRestored() throws Exception {
		String original = System.getProperty("functionaltesting.settings");
		Path settings = Files.createTempDirectory("settings").resolve("settings.properties");
		Files.write(settings, Arrays.asList("serverAddress=ws://localhost:1", "toolRecord=tools.log",
				"spyTool=missing-tool spy", "runtimeEngineSettingsTool=missing-tool runtime-engine-settings"));
		Set<String> failed = ConcurrentHashMap.newKeySet();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				if (record.getLevel() == Level.SEVERE && record.getThrown() != null)
					failed.add(record.getLoggerName());
			}
			public void flush() {}
			public void close() {}
		};
		Logger.getLogger("").addHandler(handler);
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		System.setProperty("functionaltesting.settings", settings.toString());
		try {
			execute("runtimeEngineSettings");
			execute("objectIdentificationCenter");
			assertTrue("failures not logged: " + failed, waitUntil(() -> failed.containsAll(Arrays.asList(
					LaunchRuntimeEngineSettingsCommand.class.getName(), ObjectIdentificationCenterHandler.class.getName()))));
			assertTrue("window left minimized", waitUntil(() -> !shell.getMinimized()));
		} finally {
			System.setProperty("functionaltesting.settings", original);
			Logger.getLogger("").removeHandler(handler);
		}
	}

	private static Configuration config() {
		return ConfigurationProvider.getConfiguration();
	}

	/** The record line of the tool set under toolKey: its words after the path, then the arguments. */
	private static String expected(String toolKey, String... args) {
		String words = config().get(toolKey).trim().split("\\s+", 2)[1];
		return args.length == 0 ? words : words + " " + String.join(" ", args);
	}

	private static void execute(String id) throws Exception {
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(PREFIX + id, null);
	}

	private static boolean isEnabled(String id) {
		PlatformUI.getWorkbench().getService(IEvaluationService.class).requestEvaluation(PREFIX + id + "Enabled");
		return PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(PREFIX + id).isEnabled();
	}

	private static void awaitRecord(String line) throws Exception {
		Path record = Paths.get(config().getPath("toolRecord"));
		assertTrue("no record line: " + line, waitUntil(() -> Files.exists(record) && Files.readAllLines(record).contains(line)));
	}

	/** Drains display events until the condition holds or 20 s have passed. */
	private static boolean waitUntil(Callable<Boolean> condition) throws Exception {
		Display display = Display.getCurrent();
		for (int i = 0; i < 400 && !condition.call(); i++) {
			while (display.readAndDispatch()) {
			}
			Thread.sleep(50);
		}
		return condition.call();
	}
}
