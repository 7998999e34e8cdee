/*
 * Contract for a component with a replaceable uQ1 session that loads a target from a request and
 * response pair and can be destroyed.
 */
package unnamed;

public interface SessionController extends qD0, wW {
    @Override
    void destroy();

    uQ1 getSession();

    void load(String target, MD1 baseRequest, mt0 request, ot0 response);

    void setSession(uQ1 session);
}
