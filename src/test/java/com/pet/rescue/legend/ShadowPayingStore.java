/*
 * Replaces Store.purchase under Robolectric. It reads the private goods array by reflection, takes
 * the entry at index, logs its sku and calls onPurchaseSuccess at once. A test gets this only by
 * listing the class in its @Config shadows.
 */
package com.pet.rescue.legend;

import android.util.Log;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;

/** Test-only payment: the billing stand-in answers unpaid; under this shadow every purchase is paid. */
@Implements(value = Store.class, isInAndroidSdk = false)
public class ShadowPayingStore {
	@RealObject
	Store store;

	@Implementation
	protected void purchase(int index) throws Exception {
		Field f = Store.class.getDeclaredField("goods");
		f.setAccessible(true);
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		Goods goods = ((Goods[]) f.get(store))[index];
		Field sku = Goods.class.getDeclaredField("sku");
		sku.setAccessible(true);
		Log.i("Store", "paid: " + sku.get(goods));
		goods.onPurchaseSuccess();
	}
}
