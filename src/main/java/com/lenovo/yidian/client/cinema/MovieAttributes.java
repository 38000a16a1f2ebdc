package com.lenovo.yidian.client.cinema;

import java.io.Serializable;
import java.util.Arrays;

//电影属性
public class MovieAttributes implements Serializable {
	private String				airDate;
	private Actor[]				actors;
	private IdName[]			areas;
	private NamedId []			attendees;
	private Director[]			directors;
	private Genre[]				genres;

	/**
	 * Joins actor names with single spaces, and lastIndexOf cuts the trailing one: ["A","B"] gives
	 * "A B". A null array returns the string "null" and an empty one "".
	 */
	public String getActorString() {
		String actoString = "null";
		if (actors != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < actors.length; i++) {
				sb.append(actors[i].getName());
				sb.append(" ");
			}
			actoString = sb.toString();
			actoString = actoString.substring(0, Math.max(0, actoString.lastIndexOf(" ")));
		}
		return actoString;
	}

	/**
	 * @param airDate
	 *            the airDate to set
	 */
	public void setAirDate(String airDate) {
		this.airDate = airDate;
	}

	/**
	 * @param actors
	 *            the actors to set
	 */
	public void setActors(Actor[] actors) {
		this.actors = actors;
	}

	/**
	 * @param areas
	 *            the areas to set
	 */
	public void setAreas(IdName[] areas) {
		this.areas = areas;
	}

	/**
	 * @param attendees
	 *            the attendees to set
	 */
	public void setAttendees(NamedId[] attendees) {
		this.attendees = attendees;
	}

	/**
	 * @param directors
	 *            the directors to set
	 */
	public void setDirectors(Director[] directors) {
		this.directors = directors;
	}

	/**
	 * @param genres
	 *            the genres to set
	 */
	public void setGenres(Genre[] genres) {
		this.genres = genres;
	}

	/**
	 * Gives the string "null" rather than null, matching the other getters here.
	 */
	public String getAirDate() {
		return airDate != null ? airDate : "null";
	}

	/**
	 * Same joining and edge cases as getActorString, applied to directors.
	 */
	public String getDirectorString() {
		String directorString = "null";
		if (directors != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < directors.length; i++) {
				sb.append(directors[i].getName());
				sb.append(" ");
			}
			directorString = sb.toString();
			directorString = directorString.substring(0, Math.max(0, directorString.lastIndexOf(" ")));
		}
		return directorString;
	}

	/**
	 * Same joining and edge cases as getActorString, applied to genres.
	 */
	public String getGenreString() {
		String genreString = "null";
		if (genres != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < genres.length; i++) {
				sb.append(genres[i].getName());
				sb.append(" ");
			}
			genreString = sb.toString();
			genreString = genreString.substring(0, Math.max(0, genreString.lastIndexOf(" ")));
		}
		return genreString;

	}

	@Override
	public String toString() {
		return "Attributes [air_date=" + airDate + ", actor="
				+ Arrays.toString(actors) + ", area=" + Arrays.toString(areas)
				+ ", director=" + Arrays.toString(directors) + ", genre="
				+ Arrays.toString(genres) + ", attendee="
				+ Arrays.toString(attendees) + "]";
	}
}
