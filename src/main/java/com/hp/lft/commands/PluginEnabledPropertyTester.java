/*
 * Matches whether the plugin is enabled against the expected Boolean.
 */
package com.hp.lft.commands;

import com.hpe.lft.plugin.common.PluginService;

import org.eclipse.core.expressions.PropertyTester;

public class PluginEnabledPropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		boolean disabled = PluginService.getInstance().getPluginDisabled();
		
		// For example, an enabled plugin with an expected `true` gives true, and with an expected
		// `false` gives false.
		if(expectedValue instanceof Boolean)
			return	((!disabled) == ((Boolean)expectedValue).booleanValue());

		// A missing or non-Boolean expected value always tests false.
		return false;
	}
}
