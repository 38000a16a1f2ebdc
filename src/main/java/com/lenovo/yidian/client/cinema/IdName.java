package com.lenovo.yidian.client.cinema;

import java.io.Serializable;

/**
 * Serializable id and name pair, set only through setters; the name is read back by the
 * people lists (Actor, Director, Genre) and toString.
 */
public class IdName implements Serializable{
    private int id;
    private String name;
    
    /**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
    /**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
    
	public String getName() {
		return name;
	}

    @Override
    public String toString() {
        return "IdName [id=" + id + ", name=" + name + "]";
    }
}
