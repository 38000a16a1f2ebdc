package com.lenovo.yidian.client.cinema;

/**
 * One [id, name] pair of an actor list in MovieAttributes.
 */
public class Actor extends IdName {
}
