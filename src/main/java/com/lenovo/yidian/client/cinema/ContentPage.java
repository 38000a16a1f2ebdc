/*
 * Holds one page of media results: a total count, a page count and the page's MediaContent array;
 * it also serves as a Gson InstanceCreator.
 */
package com.lenovo.yidian.client.cinema;

import com.google.gson.InstanceCreator;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ContentPage implements InstanceCreator<Object>, Serializable {

    private int count;
    private int numPages;
    private MediaContent objects[];

    public ContentPage() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setObjects(MediaContent[] objects) {
        this.objects = objects;
    }

    public int getNumPages() {
        return numPages;
    }

    public void setNumPages(int numPages) {
        this.numPages = numPages;
    }

    public MediaContent[] getObjects() {
        return objects;
    }

    /**
     * Ignores the requested type, replaces this page's objects with a new empty array and returns
     * that array, so every call changes state.
     */
    public Object createInstance(Type type) {
        return objects = new MediaContent[0];
    }

    public String toString() {
        return (new StringBuilder()).append("TVHome [count=").append(count).append(", num_pages=").append(numPages).append(", objects=").append(Arrays.toString(objects)).append("]").toString();
    }
}
