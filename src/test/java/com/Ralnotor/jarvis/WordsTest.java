/*
 * Exercises MainActivity's static text helpers directly, without building an activity.
 */
package com.Ralnotor.jarvis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The text rules that song, app and contact names go through. */
public class WordsTest {
    @Test
    public void removeWordStripsTheWordAndTitleCases() {
        assertEquals("Mom", MainActivity.removeWord("call to mom", "call to"));
        assertEquals("Shape Of You", MainActivity.removeWord("play shape of you", "play"));
        // When the phrase is absent, as here, the whole text is just title-cased.
        assertEquals("Hello World", MainActivity.removeWord("hello WORLD", "play"));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void removeWordThrowsWhenNothingIsLeft() {
        // Nothing is left once the word goes, and the test expects a throw rather than an empty
        // string.
        MainActivity.removeWord("play ", "play");
    }

    @Test
    public void convertTitleCasesAsciiWords() {
        assertEquals("Hello World", MainActivity.convert("hELLO wORLD"));
        assertEquals(" Leading  Spaces", MainActivity.convert(" leading  spaces"));
        // The non-ASCII é is not raised, and a word that starts with a digit still has the rest of
        // it lowered.
        assertEquals("élan 9lives", MainActivity.convert("élan 9LIVES"));
        assertEquals("", MainActivity.convert(""));
    }
}
