/*
 * Captures the type List<Section> for Gson, so the sections body parses into Section objects
 * rather than generic maps.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.google.gson.reflect.TypeToken;
import com.lenovo.yidian.client.cinema.Section;

import java.util.List;

class SectionListTypeToken extends TypeToken<List<Section>> {
	final SectionsResponseListener owner;

	SectionListTypeToken(SectionsResponseListener owner) {
		this.owner = owner;
	}
}
