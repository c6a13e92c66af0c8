/*
 * Three hooks by which the continue dialog reports close, coin buy or item use.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

public abstract class ContinueGameCallback {
	public abstract void onClose();
	public abstract void onBuy();
	public abstract void onUse();
}
