/*
 * Static and shared by the whole process; it stays null until activation has set it.
 */
package com.lenovo.yidian.client.cinema;

/**
 * The catalogue server's base URL ("http://host:port/"), set by activation from the domain it
 * returns; every request is built on it.
 */
public class ApiConfig {
	public static String baseUrl;
}
