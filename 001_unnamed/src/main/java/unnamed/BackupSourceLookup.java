/*
 * Adapts BackupSourceResolver.pathLikeClause to a Kotlin one-argument function; non-String
 * arguments fail the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import com.welririx.trimphotolib.backup.data.repository.BackupSourceResolver;

public final class BackupSourceLookup implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BackupSourceResolver.pathLikeClause((String) obj);
    }
}
