/*
 * One shared instance writes debug lines through android.util.Log, and createTag keeps tag names
 * within the length limit.
 */
package app.work.core;

import android.util.Log;

/**
 * Debug log of the constraint controllers and trackers.
 */
public class Logger
{
    private static final int MAX_TAG_LENGTH = 23;

    private static final Logger INSTANCE = new Logger();

    public static Logger get()
    {
        return INSTANCE;
    }

    public void log(String tag, String message)
    {
        Log.d(tag, message);
    }

    /**
     * Cuts the name to the 23 characters that older Android versions accept as a log tag.
     */
    public static String createTag(String name)
    {
        // Example: a 30-character name keeps its first 23 characters.
        return name.length() <= MAX_TAG_LENGTH ? name : name.substring(0, MAX_TAG_LENGTH);
    }
}
