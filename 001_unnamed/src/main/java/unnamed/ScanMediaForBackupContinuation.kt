/*
 * Continuation object for the suspending BackupScanCoordinator.execute. Its fields keep the scan's
 * counters, cursors, callbacks and iterators while execute is suspended. invokeSuspend stores the
 * value it was resumed with, marks the resume, and calls execute again with this object so the
 * scan can continue. Whatever execute returns becomes the result of the resume.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref

    /**
     * 保存 [BackupScanCoordinator.execute] 挂起时的中间状态，恢复时重新进入 execute。
     */
    class ScanMediaForBackupContinuation(
        val owner: BackupScanCoordinator,
        completion: ContinuationImpl?,
    ) :
        ContinuationImpl(completion) {
        var totalSize:Long = 0L
        var backupSize:Long = 0L
        var scanCount:Long = 0L
        var startTime:Long = 0L
        var deadline:Long = 0L
        var mediaIndex:Int = 0
        var pageIndex:Int = 0
        var batchCount:Int = 0
        var result:Any? = null
        /**
         * invokeSuspend sets the sign bit on every resume and keeps whatever lower bits are
         * already stored.
         */
        var stateFlags: Int = 0
        var scanner:BackupScanCoordinator? = null
        var onProgress:Function0<Unit>? = null
        var onItem:Function1<Long?, Unit?>? = null
        var progressListener:Function<Unit?>? = null
        var media:Any?=null
        var cursor:Any?=null
        var items:Any?= null
        var mediaList:List<*>?= null
        var mediaFilter: Serializable?= null
        var counter:Ref.IntRef?= null
        var bucket:Serializable?= null
        var album:Any?= null
        var entry:Any?= null
        var file:Any?= null
        var extra:Any?= null
        var sizeRef: Ref.LongRef?= null
        var timeRef: Ref.LongRef?= null
        var iterator: Iterator<*>?= null
        var pending:List<*>?= null
        var config: BackupHashScanner.ScanResult?= null
        override fun invokeSuspend(`$result`: Any?): Any? {
            this.result = `$result`
            this.stateFlags = this.stateFlags or Int.MIN_VALUE
            // Only this continuation carries state into the call; the other six arguments are
            // passed as null.
            return owner.execute(
                null, null, null,
                null,null,null,
                this
            )
        }
    }
