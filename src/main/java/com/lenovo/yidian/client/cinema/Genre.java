package com.lenovo.yidian.client.cinema;

/**
 * One [id, name] pair of a genre list in MovieAttributes.
 */
public class Genre extends IdName {
}
