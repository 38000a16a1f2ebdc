/*
 * One pricing option for an item, filled by Gson through reflection or by the setters; being
 * Serializable, it can go into a Bundle or Intent extra.
 */
package com.lenovo.yidian.client.cinema;

import java.io.Serializable;

/**
 * An item's expense: {"duration", "price", "subprice"}. Gson maps the keys onto the fields.
 */
public class PriceInfo implements Serializable {
	private String duration;
	private double price;
	private double subprice;

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSubprice(double subprice) {
		this.subprice = subprice;
	}
}
