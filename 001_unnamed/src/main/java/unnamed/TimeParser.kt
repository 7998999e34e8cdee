/*
 * Converts an hours:minutes:seconds string to whole seconds.
 */
package unnamed

object TimeParser {
	//00:00:01.60 解析时间
	fun parseSeconds(s: String): Long {
		// Everything after the first dot is dropped, so 00:00:01.60 gives 1 and 01:02:03 gives
		// 3723.
		val time: String = if(s.indexOf(".") != -1){
			s.substring(0, s.indexOf("."))
		}else{
			s
		}
		val arr = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
		// Any count of fields other than three throws, and a field that is not a number fails in
		// toLong.
		if(arr.size != 3){
			throw IllegalArgumentException("Can't parse time string: $time")
		}
		val hours = arr[0].toLong()
		val minutes = arr[1].toLong()
		val seconds = arr[2].toLong()
		return hours * 3600 + minutes * 60 + seconds
	}
}
