// Stand-in for the SDK's type registry: the registry is not rebuilt here, so creating one does nothing.
package com.hpe.lft.sdkUtilities.reflection;

public class TypeRegistryWrapper {
	public TypeRegistryWrapper() {
	}
}
