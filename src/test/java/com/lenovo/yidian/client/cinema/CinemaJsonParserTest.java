/*
 * Pins CinemaJsonParser's rules on broken input for each answer kind: item arrays keep their
 * length but hold null from the first bad element on, text that is not JSON or is empty gives
 * null, and channel and top-video lists drop entries that lack a needed key. Detail parsing joins
 * name lists and gives empty strings for empty ones, and filter parsing drops a filter whose
 * values are broken. parseClassifies also leaves contentModel and defaultValue in parser fields
 * that the test reads after the call.
 */
package com.lenovo.yidian.client.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The parser's rules on each answer kind's edge cases. */
@RunWith(RobolectricTestRunner.class)
public class CinemaJsonParserTest {
	private final CinemaJsonParser parser = new CinemaJsonParser();

	@Test
	public void itemListsKeepWhatPrecedesAMalformedElement() throws Exception {
		MediaContent[] items = parser.parseMediaArray(new JSONArray(
				"[{\"item_pk\":1,\"title\":\"A\",\"expense\":\"null\",\"attributes\":null},"
						+ "{\"item_pk\":2,\"expense\":{\"duration\":\"1\",\"price\":2,\"subprice\":1}}, 7, {\"item_pk\":4}]"));
		// All four slots stay: items 0 and 1 are read, the bare 7 gives null, and the well-formed
		// item 4 after it is null too.
		assertEquals(4, items.length);
		assertEquals("A", items[0].getTitle());
		// An expense given as the text null reads as no expense, while item 1's object is parsed.
		assertNull(items[0].getExpense());
		assertEquals(2, items[1].getItem_pk());
		assertNull(items[2]);
		assertNull(items[3]);
		assertNull(parser.parseMediaList("not json"));
		assertNull(parser.parseMediaList(""));
		List<Channel> channels = parser.parseChannels("[{\"channle\":\"m\",\"name\":\"M\",\"objects\":[]},{\"name\":\"X\",\"objects\":[]},"
				+ "{\"channle\":\"t\",\"name\":\"T\",\"objects\":[]}]");
		// Only the first of three channels is kept: the second has no channle key, and the valid
		// third after it is not kept either.
		assertEquals(1, channels.size());
		// The empty object, which has no attributes, is dropped, leaving one top video.
		assertEquals(1, parser.parseTopVideos("[{\"attributes\":{\"pk\":3,\"title\":\"T\"}},{}]").size());
	}

	@Test
	public void detailAttributesJoinNamesAndSurviveEmptyLists() {
		MediaDetails d = parser.parseMediaDetail("{\"adlet_url\":\"a\",\"bean_score\":\"7.0\",\"caption\":\"c\","
				+ "\"attributes\":{\"director\":[],\"actor\":[],\"genre\":[[1,\"G\"],[2,\"H\"]],\"area\":[3,\"Z\"]},"
				+ "\"content_model\":\"movie\",\"counting_count\":1,\"description\":\"d\",\"episode\":2}");
		MovieAttributes a = d.getAttributes();
		// Empty actor and director lists join to empty strings; genre's pairs join their names
		// with a space, G H.
		assertEquals("", a.getActorString());
		assertEquals("", a.getDirectorString());
		assertEquals("G H", a.getGenreString());
		// No air date was given, so it reads as the text null.
		assertEquals("null", a.getAirDate());
		assertEquals(2, d.getEpisode());
		// reading stops at the first missing key (focus here): what follows keeps its default
		assertNull(d.getTitle());
		// A MovieAttributes that was never parsed gives the text null rather than an empty string.
		assertEquals("null", new MovieAttributes().getActorString());
	}

	@Test
	public void filtersDropABrokenAttribute() {
		List<ClassifyItem> items = parser.parseClassifies("{\"content_model\":\"movie\",\"attributes\":{"
				+ "\"genre\":{\"label\":\"G\",\"position\":1,\"values\":[[\"genre_1\",\"SF\"],[\"genre_2\",\"Love\"]]},"
				+ "\"area\":{\"label\":\"A\",\"values\":[[\"area_1\"]]}},\"default\":\"all\"}");
		// Only genre is kept; area's value pair has one element and drops the whole filter.
		assertEquals(1, items.size());
		assertEquals("movie", parser.contentModel);
		// Although the answer names a default, defaultValue stays null after this parse.
		assertNull(parser.defaultValue);
	}
}
