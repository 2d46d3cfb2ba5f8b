/*
 * Returns a new StringBuilder holding text; a null text appends the four characters null.
 */
package util;

/**
 * Starts a StringBuilder with the given text; callers append to it.
 */
public class LogStringBuilder {

    public static StringBuilder create(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
