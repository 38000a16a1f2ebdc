package com.lenovo.yidian.client.cinema;

/**
 * One [id, name] pair of a director list in MovieAttributes.
 */
public class Director extends IdName {
}
