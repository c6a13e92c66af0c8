/*
 * Plain holder for one achievement's id, name, description, resource string and reward; finish is
 * not set by the constructor and starts at 0.
 */
package com.pet.rescue.legend.tapfrenzy;

public class AchieveInfo {
	public int id;
	public int finish;
	public String name;
	public String desc;
	public String resource;
	public int reward;
	
	public AchieveInfo(int id, String name, String desc, String resource, int reward) {
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.resource = resource;
		this.reward = reward;
	}
}
