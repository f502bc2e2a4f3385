// Stand-in for the SDK's test object description: one <testObject> of an application model.
package com.hpe.lft.xmlSerializer;

import java.util.List;
import java.util.Map;

public class TestObject {
	private final String name;
	private final String type;
	private final Map<String, String> properties;
	private final List<TestObject> children;

	public TestObject(String name, String type, Map<String, String> properties, List<TestObject> children) {
		this.name = name;
		this.type = type;
		this.properties = properties;
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	public List<TestObject> getChildren() {
		return children;
	}
}
