package com.doodlemobile.gamecenter.billing;

/**
 * Stand-in for the billing goods of com.doodlemobile.gamecenter (not served by any registry): one
 * product, named by its sku; the Store calls onPurchaseSuccess when it is paid for.
 */
public abstract class Goods {
	protected final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public abstract void onPurchaseSuccess();
}
