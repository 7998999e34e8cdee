/*
 * Servlet entry point that turns each HTTP request into an asynchronous task for a router. It
 * numbers requests, starts asynchronous processing, records the start time and id on the session
 * state, and submits a task to the router's executor unless the router is disabled.
 */
package unnamed;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.AsyncContext;
import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class HttpServiceHandler extends GenericServlet {
    private static final ResourceBundle lStrings = ResourceBundle.getBundle("javax.servlet.http.LocalStrings");
    public final Server owner;
    public final UpnpRouter router;

    public HttpServiceHandler(Server server, UpnpRouter router) {
        this.owner = server;
        this.router = router;
    }

    @Override
    public final void service(ServletRequest servletRequest, ServletResponse servletResponse) throws ServletException {
        // Only HTTP requests and responses are handled; anything else ends in the ServletException
        // below.
        if ((servletRequest instanceof HttpServletRequest) && (servletResponse instanceof HttpServletResponse)) {
            HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
            long currentTimeMillis = System.currentTimeMillis();
            Server server = this.owner;
            // The current count becomes this request's id and the counter then advances, so ids
            // run 0, 1, 2 across calls.
            int i = server.requestCount;
            server.requestCount = i + 1;
            Logger logger = Server.logger;
            if (logger.isLoggable(Level.FINE)) {
                // The id is padded to three characters, so id 7 logs as "  7".
                logger.fine(String.format("HttpServlet.service(): id: %3d, request URI: %s", Integer.valueOf(i), httpServletRequest.getRequestURI()));
            }
            // The response is not completed in this method; the task submitted below finishes it
            // later.
            AsyncContext asyncContext = httpServletRequest.startAsync();
            long maxInactiveInterval = 60000;
            // Requires the container's AsyncContext to be a SessionState, otherwise this cast
            // throws ClassCastException.
            SessionState sessionState = (SessionState) asyncContext;
            synchronized (sessionState) {
                // Written under the session state's lock, so other code locking on the same object
                // sees the 60000 value.
                sessionState.maxInactiveInterval = maxInactiveInterval;
            }
            sessionState.addEvent(new SessionEvent(currentTimeMillis, i));
            ServiceTask task = new ServiceTask(this, this.router.context, asyncContext, httpServletRequest);
            UpnpRouter router = this.router;
            // A disabled router leaves the task unexecuted after only a log line.
            if (!router.enabled) {
                UpnpRouter.logger.fine("Router disabled, ignoring incoming: " + task);
                return;
            }
            UpnpRouter.logger.fine("Received synchronous stream: " + task);
            // Submission returns at once, so the servlet thread is released while the task runs on
            // the executor.
            router.configuration.getExecutor().execute(task);
            return;
        }
        throw new ServletException("non-HTTP request or response");
    }
}
