/*
 * Names the two product flavors as string constants.
 */
package com.dordadex.butterfly.helper;

public class FlavorCompatibility {

	public static final String FLAVOR_NAME_KUSTOM = "kustom";
	public static final String FLAVOR_NAME_ZOOPER = "zooper";
}
