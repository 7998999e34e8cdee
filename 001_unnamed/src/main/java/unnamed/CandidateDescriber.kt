/*
 * Formats a Request2 as "name=<source name>,hash=<hash>", for example name=a,hash=b.
 */
package unnamed

class CandidateDescriber : Function1<Request2, String> {
    override fun invoke(
        candidate: Request2,
    ): String = "name=${
        candidate
            .source
            .name
    },hash=${candidate.hash}"
}
