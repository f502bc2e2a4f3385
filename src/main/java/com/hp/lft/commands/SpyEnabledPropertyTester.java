/*
 * Decides whether the spy is available: it is when the plugin is enabled, unless the active editor
 * is a multi-page editor whose selected page reports the part property `Id` as
 * `ApplicationModelEditor`. A missing window, page or editor leaves the answer enabled. The
 * receiver, property, arguments and expected value are ignored.
 */
package com.hp.lft.commands;

import com.hpe.lft.plugin.common.PluginService;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart3;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

public class SpyEnabledPropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		boolean spyEnabled = !PluginService.getInstance().getPluginDisabled();
		// A disabled plugin returns false before any workbench lookup.
		if (spyEnabled == false)
			return spyEnabled;

		IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window there is nothing to inspect, so an enabled plugin keeps the spy
		// enabled.
		if (workbenchWindow == null)
			return spyEnabled;

		IWorkbenchPage page = workbenchWindow.getActivePage();
		if (page == null)
			return spyEnabled;

		IEditorPart activeEditorPart = page.getActiveEditor();

		if (activeEditorPart == null)
			return spyEnabled;

		// Single-page editors never disable the spy; only the selected page of a multi-page editor
		// is checked.
		if (activeEditorPart instanceof MultiPageEditorPart) {
			MultiPageEditorPart multiPageEditorPart = (MultiPageEditorPart) activeEditorPart;
			Object selectedPage = multiPageEditorPart.getSelectedPage();

			// The selected page can be a plain control rather than a part; such pages leave the
			// spy enabled.
			if (selectedPage instanceof IWorkbenchPart3) {
				IWorkbenchPart3 workbenchPart3 = (IWorkbenchPart3) selectedPage;
				String partName = workbenchPart3.getPartProperty("Id");

				// The spy is disabled while the application model editor page is selected
				if ("ApplicationModelEditor".equals(partName))
					spyEnabled = false;
			}
		}
		return spyEnabled;
	}
}
