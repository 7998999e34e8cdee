/*
 * Static StringBuilder helpers that join their arguments in the order given, without separators.
 */
package unnamed;

public final class StringConcat2 {
	/**
	 * A builder that starts with both parts, for callers that append more.
	 */
	public static StringBuilder append(String first, String second) {
		return new StringBuilder(first).append(second);
	}

	/**
	 * The string comes first in the result even though value is the first parameter: (5, "n=")
	 * gives "n=5".
	 */
	public static String appendLong(long value, String concat) {
		return new StringBuilder(concat).append(value).toString();
	}

	/**
	 * Booleans are appended as text, so ("A", true, "B", false, "C") gives "AtrueBfalseC".
	 */
	public static StringBuilder buildMessage(String streamTypeName, boolean isSourcePrepared, String expectedState, boolean isPlaying, String currentState) {
		return new StringBuilder(streamTypeName)
				.append(isSourcePrepared)
				.append(expectedState)
				.append(isPlaying)
				.append(currentState);
	}
}
