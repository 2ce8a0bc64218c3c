package com.zallatro.inAppV3;

/** Stand-in for the Play billing helper: a purchase of one SKU. */
public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
