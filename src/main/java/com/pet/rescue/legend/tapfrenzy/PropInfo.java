package com.pet.rescue.legend.tapfrenzy;

/**
 * A prop (booster) of the shop: what it is called, what it costs and how many a purchase
 * gives. NORMAL props go into the three fixed slots, LOTTERY props into the spin slot, WITCH
 * props are sold in the witch shop.
 */
public class PropInfo {
	public static final int NORMAL = 0;
	public static final int LOTTERY = 1;
	public static final int WITCH = 2;

	public String name;
	public String desc;
	public int price;
	public int price_special;
	public int special_offer;
	public int count;
	public int type;
	public String resource;

	public PropInfo(String name, String desc, int price, int price_special, int special_offer, int count, int type, String resource) {
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.price_special = price_special;
		this.special_offer = special_offer;
		this.count = count;
		this.type = type;
		this.resource = resource;
	}

	/** Logs the coins spent on this prop; dispatcher is where the purchase was made. */
	public void logToFlurry(String dispatcher) {
		Flurry.logConsumeCoin(name, dispatcher, price);
	}
}
