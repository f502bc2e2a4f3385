/*
 * Checks whether running on Windows matches the expected Boolean.
 */
package com.hp.lft.commands;

import com.hpe.lft.commonUtilities.osHelpers.OsRecognizerImpl;

import org.eclipse.core.expressions.PropertyTester;

public class VisibleIfWindowsOSPropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
	    boolean enabled = false;
	    
	    // Exact, case-sensitive comparison with `Windows`; any other result from the recognizer
	    // counts as not Windows.
	    if ("Windows".equals(new OsRecognizerImpl().recognizeOs()))
	    {
	    	enabled = true;
	    }
	    
		if(expectedValue instanceof Boolean)
		{
			return	(enabled == ((Boolean)expectedValue).booleanValue());
		}

		// A missing or non-Boolean expected value always yields false.
		return false;
	}
}
