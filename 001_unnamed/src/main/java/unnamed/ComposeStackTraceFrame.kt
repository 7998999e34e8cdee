/*
 * Holds one frame with optional source info and optional group offset.
 */
package unnamed

data class ComposeStackTraceFrame(val sourceInfo: SourceInfo?, val groupOffset: Int?)
