/*
 * Declares continuation resume hooks: a trial resume returning a token, a resume with a
 * cancellation handler, and a completion step taking a token.
 */
package unnamed;

public interface ChannelLike<T> extends Continuation<T> {
    ResumeToken tryResume(Object value, TriFunction onCancellation);

    <R extends T> void resume(R value, TriFunction<? super Throwable, ? super R, ? super CoroutineContext2, Unit> onCancellation);

    void completeResume(Object token);
}
