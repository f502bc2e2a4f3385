/*
 * Returns true whenever the plugin is enabled, ignoring receiver, property, arguments and expected
 * value.
 */
package com.hp.lft.commands;

import com.hpe.lft.plugin.common.PluginService;

import org.eclipse.core.expressions.PropertyTester;

public class RuntimeEngineSettingsEnabledPropertyTester extends PropertyTester {
    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        return !PluginService.getInstance().getPluginDisabled();
    }
}
