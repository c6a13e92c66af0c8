/*
 * Holds a name and a file string, package-visible and set only in the constructor.
 */
package com.pet.rescue.legend.tapfrenzy;

public class BuildingInfo  {
	String file;
	String name;
	
	public BuildingInfo(String name, String file) {
		this.name = name;
		this.file = file;
	}
}
