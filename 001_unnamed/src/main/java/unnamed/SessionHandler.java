package unnamed;

/**
 * Subclasses supply handle creation, activity checks and event handling.
 */
public abstract class SessionHandler extends BaseSessionHandler {

    public interface SessionHandle extends Session {
        SessionEvent getEvent();
    }

    public abstract SessionResult createHandle(Session ownerSession, String name, boolean restore);

    public abstract boolean isSessionActive(Session session);

    public abstract void onEvent(SessionEvent sessionEvent, Object obj, Object obj2);
}
