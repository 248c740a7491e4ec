/*
 * Declares an empty class with no members or state.
 */
package com.selrevik.video.util

class EmptyHolder
