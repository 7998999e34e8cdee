/*
 * A producer that returns the scheme-action API's message codec each time it is invoked.
 */
package unnamed;

import com.lorviro.app.pigeon.SchemeActionPigeonApi;

public final class SchemeActionInvoker implements Producer {

    @Override
    public final Object invoke() {
        return SchemeActionPigeonApi.getMessageCodec();
    }
}
