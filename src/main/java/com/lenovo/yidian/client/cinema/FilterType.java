/*
 * Each constant's lowercase name is a JSON key that parseAttributes reads.
 */
package com.lenovo.yidian.client.cinema;

enum FilterType {
	
	director, genre, actor, area, attendee, singer, language;

    private FilterType()
    {
    }
}
