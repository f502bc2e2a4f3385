package com.hp.lft.commands;

import com.hpe.lft.plugin.common.PluginService;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.services.IEvaluationService;

/**
 * Toggles the plugin between enabled and disabled.
 * @see org.eclipse.core.commands.IHandler
 * @see org.eclipse.core.commands.AbstractHandler
 */
public class EnableDisableLeanFTHandler extends AbstractHandler {
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		boolean pluginDisabled = PluginService.getInstance().getPluginDisabled();
		// Writes the flipped preference first, then enableOrDisablePlugin applies it.
		PluginService.getInstance().getPluginPreferences().setDisablePlugin(!pluginDisabled);
		PluginService.getInstance().enableOrDisablePlugin();
		
		IEvaluationService evaluationService = PlatformUI.getWorkbench()
			    .getService(IEvaluationService.class);
			// Re-evaluates expressions that test "com.hp.lft.commands.pluginEnabled" so menu and toolbar enablement
			// follow the new state.
			evaluationService.requestEvaluation("com.hp.lft.commands.pluginEnabled");
			
		return null;
	}
	
}
