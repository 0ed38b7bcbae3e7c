package support.text;

/**
 * Starts a log message that the caller extends with append.
 */
public class LogMessageBuilder {

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
