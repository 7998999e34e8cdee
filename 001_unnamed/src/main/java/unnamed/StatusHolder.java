/*
 * Status with three states: success, in progress, or failure with a cause. The interface shares
 * one success instance and one in-progress instance, while each failure is a new object.
 */
package unnamed;

public interface StatusHolder {
    public static final Status.Success success = new Status.Success();
    public static final Status.InProgress inProgress = new Status.InProgress();

    public static abstract class Status {

        public static final class Failure extends Status {
            public final Throwable cause;

            public Failure(Throwable cause) {
                this.cause = cause;
            }

            public final String toString() {
                // A null message prints as "FAILURE (null)"; a null cause throws
                // NullPointerException here.
                return "FAILURE (" + this.cause.getMessage() + ")";
            }
        }

        public static final class InProgress extends Status {
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends Status {
            public final String toString() {
                return "SUCCESS";
            }
        }
    }
}
