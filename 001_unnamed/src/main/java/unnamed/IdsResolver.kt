package unnamed

import com.welririx.trimphotolib.bean.Ids

/**
 * The Kotlin form of IdsResolver.java (whose suspend call shows as a continuation parameter, which
 * Kotlin callers cannot reach; that copy stays out of the build): the hash of each of the ids.
 */
interface IdsResolver {
    suspend fun resolve(ids: Ids): Map<String, List<String>?>
}
