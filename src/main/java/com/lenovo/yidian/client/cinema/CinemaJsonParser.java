/*
 * Turns server JSON text into the cinema model objects: media lists, single media details,
 * channels, top videos, plain title or string lists and filter categories. parseMediaList and
 * parseTopVideos hand work to Gson, while the other methods read with org.json and share private
 * helpers. parseMediaArray, parseAttributes, parseClip, parseExpense and parseAdlets build nested
 * parts, and parseChannels and parseMediaDetail reuse them. Most methods catch any exception,
 * print it and return what was built so far, so callers get partly filled objects or short lists
 * rather than an error. parseMediaList instead returns null, and parseAttributes lets
 * JSONException reach its caller's catch. parseClassifies also writes the contentModel and
 * defaultValue fields, which callers read after it returns.
 */
package com.lenovo.yidian.client.cinema;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.google.gson.Gson;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CinemaJsonParser {
    /**
     * One Gson instance, made in the constructor, serves both parseMediaList and parseTopVideos.
     */
    private Gson gson;
    /**
     * Rebuilt on every parseMediaList call rather than once, so it always holds the
     * List<MediaContent> type.
     */
    private Type listType;
    /**
     * Set only by parseClassifies from the top-level content_model string; it keeps its earlier
     * value when a later input lacks that key.
     */
    public String contentModel;
    /**
     * Set only by parseClassifies from the top-level default string; like contentModel, it is not
     * reset between calls.
     */
    public String defaultValue;

    public CinemaJsonParser() {
        gson = new Gson();
    }

    /**
     * Reads length, pk and url in that order, and the first missing or mistyped key stops reading.
     * A clip without pk therefore comes back with length set and pk and url unset. The result is
     * never null.
     */
    private Runtime parseClip(JSONObject jsonobject) {
        Runtime runtime;
        runtime = new Runtime();
        try {
            runtime.setLength(jsonobject.getString("length"));
            runtime.setPk(jsonobject.getInt("pk"));
            runtime.setUrl(jsonobject.getString("url"));
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return runtime;
    }

    /**
     * Follows the same prefix pattern as parseClip: duration first, then price and subprice as
     * doubles. A failure leaves the later fields at their defaults.
     */
    private PriceInfo parseExpense(JSONObject jsonobject) {
        PriceInfo priceinfo;
        priceinfo = new PriceInfo();
        try {
            priceinfo.setDuration(jsonobject.getString("duration"));
            priceinfo.setPrice(jsonobject.getDouble("price"));
            priceinfo.setSubprice(jsonobject.getDouble("subprice"));
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return priceinfo;
    }

    /**
     * The result always has one slot per input element. Each element is parsed in its own try, so
     * one bad entry doesn't stop the rest. A non-object element leaves its slot null, while a
     * missing required key leaves a SubItem filled only up to that key.
     */
    private SubItem[] parseAdlets(JSONArray jsonarray) {
        int i = jsonarray.length();
        SubItem[] subitems = new SubItem[i];
        for(int j = 0; j < i; j++)
            try {
                JSONObject jsonobject = (JSONObject)jsonarray.get(j);
                subitems[j] = new SubItem();
                subitems[j].setAdletUrl(jsonobject.getString("adlet_url"));
                // clip is optional: a missing key, JSON null or the text "null" all leave it
                // unset.
                if(jsonobject.has("clip") && !jsonobject.isNull("clip") && !"null".equalsIgnoreCase(jsonobject.getString("clip")))
                    subitems[j].setClip(parseClip(jsonobject.getJSONObject("clip")));
                subitems[j].setPk(jsonobject.getInt("pk"));
                subitems[j].setPosition(jsonobject.getInt("position"));
                subitems[j].setPosterUrl(jsonobject.getString("poster_url"));
                subitems[j].setPublishDate(jsonobject.getString("publish_date"));
                subitems[j].setThumbUrl(jsonobject.getString("thumb_url"));
                subitems[j].setTitle(jsonobject.getString("title"));
                subitems[j].setUrl(jsonobject.getString("url"));
            } catch(Exception exception) {
                exception.printStackTrace();
            }

        return subitems;
    }

    /**
     * Walks every FilterType and looks up the array stored under that constant's lowercase name. A
     * filter missing from the input leaves its array null. Returns null for null input; a type
     * mismatch inside throws JSONException to the caller.
     */
    private MovieAttributes parseAttributes(JSONObject jsonobject)
            throws JSONException {
        if(jsonobject != null) {
            MovieAttributes movieattributes = new MovieAttributes();
            FilterType filterTypes[] = FilterType.values();
            int j = filterTypes.length;
            Director directors[] = null;
            Actor actors[] = null;
            Genre genres[] = null;
            IdName areas[] = null;
            NamedId attendees[] = null;
            for(int i = 0; i < j; i++) {
                FilterType filtertype = filterTypes[i];
                JSONArray jsonarray = jsonobject.optJSONArray(filtertype.name());
                if(jsonarray != null) {
                    int k = jsonarray.length();
                    // Sizes the array to the element count, so each element index l gets exactly
                    // one object. Only director, actor, genre and attendee get an array of their
                    // own here.
                    if(filtertype.name().equalsIgnoreCase("Director"))
                        directors = new Director[k];
                    else
                    if(filtertype.name().equalsIgnoreCase("Actor"))
                        actors = new Actor[k];
                    else
                    if(filtertype.name().equalsIgnoreCase("Genre"))
                        genres = new Genre[k];
                    else
                    if(filtertype.name().equalsIgnoreCase("Attendee"))
                        attendees = new NamedId[k];
                    for(int l = 0; l < k; l++) {
                        if(filtertype.name().equalsIgnoreCase("Director"))
                            directors[l] = new Director();
                        else
                        if(filtertype.name().equalsIgnoreCase("Actor"))
                            actors[l] = new Actor();
                        else
                        if(filtertype.name().equalsIgnoreCase("Genre"))
                            genres[l] = new Genre();
                        else
                        if(filtertype.name().equalsIgnoreCase("Attendee"))
                            attendees[l] = new NamedId();
                        // Example: "director": [[12, "A"], [15, "B"]] gives two Directors with ids
                        // 12 and 15 and names "A" and "B".
                        if(jsonarray.get(l) instanceof JSONArray) {
                            // entries are [id, name, ...] pairs
                            JSONArray entry = (JSONArray)jsonarray.get(l);
                            int entryLength = entry.length();
                            // Even positions are ids and odd positions are names, so an entry with
                            // more than two items overwrites its own fields: [1, "a", 2, "b"] ends
                            // as id 2, name "b".
                            for(int n = 0; n < entryLength; n++) {
                                if(filtertype.name().equalsIgnoreCase("Director")) {
                                    if(n % 2 == 0)
                                        directors[l].setId(entry.getInt(n));
                                    else
                                        directors[l].setName(entry.getString(n));
                                    continue;
                                }
                                if(filtertype.name().equalsIgnoreCase("Actor")) {
                                    if(n % 2 == 0)
                                        actors[l].setId(entry.getInt(n));
                                    else
                                        actors[l].setName(entry.getString(n));
                                    continue;
                                }
                                if(filtertype.name().equalsIgnoreCase("Genre")) {
                                    if(n % 2 == 0)
                                        genres[l].setId(entry.getInt(n));
                                    else
                                        genres[l].setName(entry.getString(n));
                                    continue;
                                }
                                if(filtertype.name().equalsIgnoreCase("Attendee"))
                                    if(n % 2 == 0)
                                        attendees[l].setId(entry.getInt(n));
                                    else
                                        attendees[l].setName(entry.getString(n));
                            }

                        } else {
                            // An element that is not itself an array makes the whole filter array
                            // be read as one flat id/name list into a single IdName. For example,
                            // "area": [3, "X"] gives areas[0] with id 3 and name "X". This runs
                            // again for each such element, replacing areas each time, whichever
                            // filter holds the flat list.
                            areas = new IdName[1];
                            areas[0] = new IdName();
                            for(int n = 0; n < k; n++)
                                if(n % 2 == 0)
                                    areas[0].setId(jsonarray.getInt(n));
                                else
                                    areas[0].setName(jsonarray.getString(n));

                        }
                    }

                }
            }

            // Filters absent from the input reach these setters as null arrays.
            movieattributes.setDirectors(directors);
            movieattributes.setGenres(genres);
            movieattributes.setActors(actors);
            movieattributes.setAreas(areas);
            movieattributes.setAttendees(attendees);
            // air_date is optional and stays unset when the key is missing.
            if(jsonobject.has("air_date"))
                movieattributes.setAirDate(jsonobject.getString("air_date"));
            return movieattributes;
        }
        return null;
    }

    /**
     * Returns null for null or empty input and for any Gson failure, unlike the list parsers
     * below, which return an empty or partial list.
     */
    public List<MediaContent> parseMediaList(String s) {
        // "".equals(null) is false, so null input gets past the first test and is caught by the
        // second.
        if(!"".equals(s) && s != null) {
            // The TypeToken subclass keeps the List<MediaContent> element type at run time, so
            // Gson builds MediaContent elements and not generic maps.
            listType = (new MediaListTypeToken(this)).getType();

            List<MediaContent> list;
            try {
                list = gson.fromJson(s, listType);
            } catch(Exception exception) {
                exception.printStackTrace();
                Log.e("rowan", exception.toString());
                return null;
            }
            return list;
        }
        return null;
    }

    /**
     * Every key is optional here: each setter runs only when has() finds the key, so absent fields
     * keep their MediaContent defaults. A null or unusable array returns null; otherwise the
     * result has one slot per element.
     */
    public MediaContent[] parseMediaArray(JSONArray jsonarray) {
        MediaContent[] contents;
        int j;
        try {
            j = jsonarray.length();
            contents = new MediaContent[j];
        } catch(Exception exception) {
            exception.printStackTrace();
            return null;
        }
        // parsing stops at the first malformed entry; entries read so far are kept
        try {
            // After a failure at index i, slot i holds a partly filled entry and every later slot
            // stays null. For example, three entries where the second has a non-numeric pk give
            // [full, partial, null].
            for(int i = 0; i < j; i++) {
                JSONObject jsonobject = (JSONObject)jsonarray.get(i);
                contents[i] = new MediaContent();
                if(jsonobject.has("image"))
                    contents[i].setImage(jsonobject.getString("image"));
                if(jsonobject.has("focus"))
                    contents[i].setFocus(jsonobject.getString("focus"));
                if(jsonobject.has("bean_score"))
                    contents[i].setBean_score(jsonobject.getString("bean_score"));
                if(jsonobject.has("content_model"))
                    contents[i].setContent_model(jsonobject.getString("content_model"));
                if(jsonobject.has("quality"))
                    contents[i].setQuality(jsonobject.getInt("quality"));
                if(jsonobject.has("rated"))
                    contents[i].setRated(jsonobject.getInt("rated"));
                if(jsonobject.has("title"))
                    contents[i].setTitle(jsonobject.getString("title"));
                if(jsonobject.has("adlet_url"))
                    contents[i].setAdlet_url(jsonobject.getString("adlet_url"));
                if(jsonobject.has("poster_url"))
                    contents[i].setPoster_url(jsonobject.getString("poster_url"));
                if(jsonobject.has("pk"))
                    contents[i].setPk(jsonobject.getInt("pk"));
                if(jsonobject.has("item_url"))
                    contents[i].setItem_url(jsonobject.getString("item_url"));
                // A type error inside parseAttributes reaches the outer catch and ends the whole
                // array, not just this entry.
                if(jsonobject.has("attributes") && !jsonobject.isNull("attributes") && !"null".equalsIgnoreCase(jsonobject.getString("attributes")))
                    contents[i].setAttributes(parseAttributes(jsonobject.getJSONObject("attributes")));
                if(jsonobject.has("episode"))
                    contents[i].setEpisode(jsonobject.getInt("episode"));
                if(jsonobject.has("expense") && !jsonobject.isNull("expense") && !"null".equalsIgnoreCase(jsonobject.getString("expense")))
                    contents[i].setExpense(parseExpense(jsonobject.getJSONObject("expense")));
                if(jsonobject.has("thumb_url"))
                    contents[i].setThumb_url(jsonobject.getString("thumb_url"));
                if(jsonobject.has("live_video"))
                    contents[i].setLive_video(jsonobject.getBoolean("live_video"));
                if(jsonobject.has("url"))
                    contents[i].setUrl(jsonobject.getString("url"));
                if(jsonobject.has("caption"))
                    contents[i].setCaption(jsonobject.getString("caption"));
                if(jsonobject.has("publish_date"))
                    contents[i].setPublish_date(jsonobject.getString("publish_date"));
                if(jsonobject.has("is_complex"))
                    contents[i].setIs_complex(jsonobject.getBoolean("is_complex"));
                if(jsonobject.has("position"))
                    contents[i].setPosition(jsonobject.getInt("position"));
                if(jsonobject.has("item_pk"))
                    contents[i].setItem_pk(jsonobject.getInt("item_pk"));
                if(jsonobject.has("model_name"))
                    contents[i].setModel_name(jsonobject.getString("model_name"));
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return contents;
    }

    /**
     * Expects a top-level array whose elements each hold an attributes object, and Gson maps that
     * object's JSON text onto TopVideo. A non-array top value, or an element without attributes,
     * ends the loop; the videos read so far are returned, possibly none.
     */
    public List<TopVideo> parseTopVideos(String s) {
        List<TopVideo> list = new ArrayList<>();
        try {
            JSONArray jsonarray = (JSONArray)(new JSONTokener(s)).nextValue();
            for(int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                list.add(gson.fromJson(jsonobject.get("attributes").toString(), TopVideo.class));
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    /**
     * Each element needs the channle, name and objects keys; its objects go through
     * parseMediaArray, which catches its own errors. A missing key or a non-object element ends
     * the list early, keeping the channels before it.
     */
    public List<Channel> parseChannels(String s) {
        List<Channel> list = new ArrayList<>();
        try {
            JSONArray jsonarray = (JSONArray)(new JSONTokener(s)).nextValue();
            for(int i = 0; i < jsonarray.length(); i++) {
                Channel channel = new Channel();
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                channel.setChannel(jsonobject.getString("channle"));
                channel.setName(jsonobject.getString("name"));
                channel.setObjects(parseMediaArray(jsonobject.getJSONArray("objects")));
                list.add(channel);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    /**
     * Collects the title of each object in a top-level array. It stops at the first element that
     * is not an object or has no title and keeps the titles before it.
     */
    public List<String> parseTitles(String s) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonarray = (JSONArray)(new JSONTokener(s)).nextValue();
            int i = jsonarray.length();
            for(int j = 0; j < i; j++)
                list.add(((JSONObject)jsonarray.get(j)).getString("title"));

        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    /**
     * Same shape as parseTitles, but for an array of bare values; the first element that fails
     * ends the list.
     */
    public List<String> parseStrings(String s) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonarray = (JSONArray)(new JSONTokener(s)).nextValue();
            int i = jsonarray.length();
            for(int j = 0; j < i; j++)
                list.add(jsonarray.getString(j));

        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }

    /**
     * The object is created before parsing, so a non-null MediaDetails comes back even when the
     * input is not a JSON object. Fields are filled in the order shown, and the first missing
     * required key stops there, leaving later fields at their defaults. Only attributes, clip,
     * expense, subitems, live_video, rated and rating_average are optional.
     */
    public MediaDetails parseMediaDetail(String s) {
        MediaDetails mediadetail = null;
        try {
            mediadetail = new MediaDetails();
            JSONObject jsonobject = (JSONObject)(new JSONTokener(s)).nextValue();
            mediadetail.setAdletUrl(jsonobject.getString("adlet_url"));
            if(jsonobject.has("attributes") && !jsonobject.isNull("attributes") && !"null".equalsIgnoreCase(jsonobject.getString("attributes")))
                mediadetail.setAttributes(parseAttributes(jsonobject.getJSONObject("attributes")));
            mediadetail.setBeanScore(jsonobject.getString("bean_score"));
            mediadetail.setCaption(jsonobject.getString("caption"));
            if(jsonobject.has("clip") && !jsonobject.isNull("clip") && !"null".equalsIgnoreCase(jsonobject.getString("clip")))
                mediadetail.setClip(parseClip(jsonobject.getJSONObject("clip")));
            mediadetail.setContentModel(jsonobject.getString("content_model"));
            mediadetail.setCountingCount(jsonobject.getInt("counting_count"));
            mediadetail.setDescription(jsonobject.getString("description"));
            mediadetail.setEpisode(jsonobject.getInt("episode"));
            if(jsonobject.has("expense") && !jsonobject.isNull("expense") && !"null".equalsIgnoreCase(jsonobject.getString("expense")))
                mediadetail.setExpense(parseExpense(jsonobject.getJSONObject("expense")));
            mediadetail.setFocus(jsonobject.getString("focus"));
            mediadetail.setIs3d(jsonobject.getBoolean("is_3d"));
            mediadetail.setIsComplex(jsonobject.getBoolean("is_complex"));
            mediadetail.setItemPk(jsonobject.getInt("item_pk"));
            // isNull is true both for a missing key and for JSON null, so either case leaves
            // liveVideo false.
            if(!jsonobject.isNull("live_video"))
                mediadetail.setLiveVideo(jsonobject.getBoolean("live_video"));
            mediadetail.setLogo(jsonobject.getString("logo"));
            mediadetail.setLogo3d(jsonobject.getString("logo_3d"));
            mediadetail.setPk(jsonobject.getInt("pk"));
            mediadetail.setPosterUrl(jsonobject.getString("poster_url"));
            mediadetail.setPublishDate(jsonobject.getString("publish_date"));
            mediadetail.setQuality(jsonobject.getInt("quality"));
            if(jsonobject.has("rated"))
                mediadetail.setRated(jsonobject.getInt("rated"));
            if(jsonobject.has("rating_average"))
                mediadetail.setRatingAverage(jsonobject.getInt("rating_average"));
            mediadetail.setRatingCount(jsonobject.getInt("rating_count"));
            if(jsonobject.has("subitems") && !jsonobject.isNull("subitems") && !"null".equalsIgnoreCase(jsonobject.getString("subitems")))
                mediadetail.setSubitems(parseAdlets(jsonobject.getJSONArray("subitems")));
            mediadetail.setThumbUrl(jsonobject.getString("thumb_url"));
            mediadetail.setTitle(jsonobject.getString("title"));
            mediadetail.setVendor(jsonobject.getString("vendor"));
        } catch(Exception exception) {
            LogUtil.logInfo("media", "getMediaDetail exception " + exception.toString());
            exception.printStackTrace();
        }
        return mediadetail;
    }

    /**
     * Streams input such as
     * {"content_model":"movie","attributes":{"genre":{"label":"G","position":1,"values":[["1","A"],["2","B"]]}}}
     * into one ClassifyItem per attributes key. Here that gives id "genre", name "G", position 1
     * and attributes ("", fixed label), ("1","A"), ("2","B"). An error ends parsing: finished
     * items are returned, and the item in progress is dropped because it is added only after its
     * endObject.
     */
    public List<ClassifyItem> parseClassifies(String s) {
        JsonReader classifies = new JsonReader(new StringReader(s));
        List<ClassifyItem> list = new LinkedList<>();
        try {
            classifies.beginObject();
            while(classifies.hasNext())  {
                // Top-level keys may come in any order, and unknown keys at this level and inside
                // each category are skipped.
                String name = classifies.nextName();
                if(name.equals("attributes")) {
                    classifies.beginObject();
                    while(classifies.hasNext())  {
                        ClassifyItem classifyitem = new ClassifyItem();
                        name = classifies.nextName();
                        classifyitem.SetClassifyId(name);
                        classifies.beginObject();
                        while(classifies.hasNext()) {
                            name = classifies.nextName();
                            if(name.equals("values")) {
                                String key;
                                String label;
                                // Each category gets an entry with an empty key and a fixed label,
                                // added before the server's own pairs.
                                classifyitem.AddAttribute("", "\u4E0D\u9650");
                                classifies.beginArray();
                                // Reads inner arrays only while the next element is an array. Each
                                // inner array is read as key/label string pairs, so an odd count
                                // throws at the missing label.
                                while(classifies.peek() == JsonToken.BEGIN_ARRAY) {
                                    classifies.beginArray();
                                    while(classifies.hasNext())  {
                                        key = classifies.nextString();
                                        label = classifies.nextString();
                                        classifyitem.AddAttribute(key, label);
                                    }
                                    classifies.endArray();
                                }
                                classifies.endArray();
                            } else {
                                if(name.equals("label")) {
                                    name = classifies.nextString();
                                    classifyitem.SetClassifyName(name);
                                    continue;
                                }
                                if(name.equals("position")) {
                                    int i = classifies.nextInt();
                                    classifyitem.SetClassifyPosition(i);
                                } else {
                                    classifies.skipValue();
                                }
                            }
                        }
                        // The item joins the list only after its object closes cleanly.
                        classifies.endObject();
                        list.add(classifyitem);
                    }
                    classifies.endObject();
                } else
                if(name.equals("content_model"))
                    contentModel = classifies.nextString();
                else
                if(name.equals("default"))
                    defaultValue = classifies.nextString();
                else
                    classifies.skipValue();
            }
            classifies.endObject();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return list;
    }
}
