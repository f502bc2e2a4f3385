// Stand-in for the SDK's application model reader: parses a .tsrx file
// (<applicationModel> of nested <testObject name type> with <property name value>) with the JDK's DOM.
package com.hpe.lft.xmlSerializer;

import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSerializer {
	private static final ILeanFTLogger logger = Logger.getLogger(XmlSerializer.class);

	/** The model in the file, or null (the failure logged) when it cannot be read. */
	public ApplicationModel deSerialize(String path) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
			if (!"applicationModel".equals(root.getTagName()))
				throw new IOException("Not an application model: <" + root.getTagName() + ">");
			return new ApplicationModel(testObjects(root));
		} catch (Exception e) {
			logger.error("Failed to read application model " + path, e);
			return null;
		}
	}

	private static List<TestObject> testObjects(Element parent) {
		List<TestObject> result = new ArrayList<>();
		for (Element element : children(parent, "testObject")) {
			Map<String, String> properties = new LinkedHashMap<>();
			for (Element property : children(element, "property"))
				properties.put(property.getAttribute("name"), property.getAttribute("value"));
			result.add(new TestObject(element.getAttribute("name"), element.getAttribute("type"), properties, testObjects(element)));
		}
		return result;
	}

	private static List<Element> children(Element parent, String tagName) {
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element element && tagName.equals(element.getTagName()))
				result.add(element);
		return result;
	}
}
