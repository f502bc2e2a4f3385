// Stand-in for the SDK's application model: the top-level test objects of a .tsrx file.
package com.hpe.lft.xmlSerializer;

import java.util.List;

public class ApplicationModel {
	private final List<TestObject> testObjects;

	public ApplicationModel(List<TestObject> testObjects) {
		this.testObjects = testObjects;
	}

	public List<TestObject> getTestObjects() {
		return testObjects;
	}
}
