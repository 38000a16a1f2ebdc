package com.lenovo.yidian.client.cinema;

import java.io.Serializable;

/**
 * One [id, name] pair of a director list in MovieAttributes.
 */
public class Director implements Serializable {
	private int id;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
