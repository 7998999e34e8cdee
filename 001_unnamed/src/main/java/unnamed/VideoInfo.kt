/*
 * Holds a video's width, height and duration, each possibly unknown.
 */
package unnamed

data class VideoInfo(val width: Int?, val height: Int?, val duration: Int?)
