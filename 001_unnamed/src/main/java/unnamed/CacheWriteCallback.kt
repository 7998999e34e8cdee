/*
 * Writes each received chunk through a shared writer reference. A failed write discards the writer
 * and clears the reference, so later chunks are skipped, and it also removes the listener from the
 * cache.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CacheWriteCallback(
	private val writerRef: Ref.ObjectRef<ResourceWriter?>,
	private val cache: ResourceCache,
	private val completionListener: CompletionListener?,
	private val task: FnCacheHttpProxySession,
) : TriFunction<ByteArray, Int, Int, Unit> {
	/**
	 * The listener is notified after every chunk written, not once at the end.
	 */
	override fun invoke(data: ByteArray, offset: Int, length: Int) {
		writerRef.element?.let { writer ->
			val result = runCatching {
				writer.write(offset, length, data)
			}
			val listener = completionListener
			if (result.isSuccess) {
				listener?.onComplete()
			}
			result.exceptionOrNull()?.let {
				writer.discard()
				writerRef.element = null
				if (listener != null) {
					cache.removeCompletionListener(listener)
				}
				// LogcatLogger.verbose drops messages, so this failure is not logged.
				LogcatLogger.instance.verbose("TrimPlayCache", "fncache http proxy resource cache write failed taskKey=${task.taskKey} error=$it")
			}
		}
	}
}
