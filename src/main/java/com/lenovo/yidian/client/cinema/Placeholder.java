/*
 * Declares an empty package-private class that has no members.
 */
package com.lenovo.yidian.client.cinema;

class Placeholder {
    
}
