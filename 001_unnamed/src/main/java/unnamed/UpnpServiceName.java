package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The empty target list means it can only be a member of other annotations.
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface UpnpServiceName {
    String namespace() default "upnp-org";

    String value();
}
