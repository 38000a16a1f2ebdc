/*
 * Captures the List<MediaContent> generic type so Gson's getType sees the element class.
 */
package com.lenovo.yidian.client.cinema;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MediaListTypeToken extends TypeToken<List<MediaContent>> {
    final CinemaJsonParser parser;

    MediaListTypeToken(CinemaJsonParser parser) {
        this.parser = parser;
    }
}
