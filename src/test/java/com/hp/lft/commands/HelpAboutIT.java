package com.hp.lft.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.lft.commands.dialogs.HelpAboutDialog;
import com.hpe.lft.commonUtilities.configuration.ConfigurationProvider;
import com.hpe.lft.plugin.common.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.Test;

public class HelpAboutIT {

	private Shell dialogShell, parentShell;
	private Rectangle bounds;
	private int style;
	private boolean hoverSwapped;
	private final List<String> texts = new ArrayList<>();

	private static void collectLabels(Control control, List<Label> labels) {
		if (control instanceof Label)
			labels.add((Label) control);
		else if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				collectLabels(child, labels);
	}

	/** Runs inside the dialog's modal loop: records what it shows, then closes it through its close label. */
	private void inspectAndClose(Display display, int attempts) {
		for (Shell shell : display.getShells())
			if (shell.getData() instanceof HelpAboutDialog && shell.isVisible())
				dialogShell = shell;
		if (dialogShell == null) {
			if (attempts > 0)
				display.timerExec(100, () -> inspectAndClose(display, attempts - 1));
			return;
		}
		parentShell = (Shell) dialogShell.getParent();
		bounds = dialogShell.getBounds();
		style = dialogShell.getStyle();
		List<Label> labels = new ArrayList<>();
		collectLabels(dialogShell, labels);
		Label close = null;
		for (Label label : labels) {
			texts.add(label.getText());
			if (label.getImage() != null)
				close = label;
		}
		if (close == null) { // nothing to click: close it anyway so that the test does not hang
			dialogShell.close();
			return;
		}
		Object idle = close.getImage();
		close.notifyListeners(SWT.MouseEnter, new Event());
		hoverSwapped = close.getImage() != idle;
		close.notifyListeners(SWT.MouseUp, new Event());
	}

	@Test
	public void aboutShowsProductAndVersionCentredAndClosesOnCloseLabel() throws Exception {
		Display display = Display.getCurrent();
		Shell window = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		display.asyncExec(() -> inspectAndClose(display, 50));
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("com.hp.lft.commands.about", null);
		assertNotNull("the About dialog did not open", dialogShell);
		assertTrue("the About dialog is still open", dialogShell.isDisposed());
		assertEquals(window, parentShell);
		assertEquals(SWT.APPLICATION_MODAL | SWT.NO_TRIM, style & (SWT.APPLICATION_MODAL | SWT.NO_TRIM | SWT.TITLE | SWT.CLOSE));
		Rectangle parent = window.getBounds();
		assertEquals(parent.x + (parent.width - bounds.width) / 2, bounds.x);
		assertEquals(parent.y + (parent.height - bounds.height) / 2, bounds.y);
		String version = ConfigurationProvider.getConfiguration().getFullVersion();
		assertTrue(texts.toString(), texts.contains(Messages.ProductName));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(version)));
		assertTrue(texts.toString(), texts.contains(Messages.HelpAboutDialog_copyright + "\n" + Messages.HelpAboutDialog_protectedByCopyRight));
		assertTrue("the close label keeps its idle image under the mouse", hoverSwapped);
	}
}
