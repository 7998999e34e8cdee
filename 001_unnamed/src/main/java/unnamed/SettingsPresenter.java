/*
 * Outgoing UPnP message that, on construction, adds a search-target header and a USN header built
 * from the configured identity id.
 */
package unnamed;

public final class SettingsPresenter extends OutgoingHeaderMessage {
    public SettingsPresenter(ProtocolFactory protocolFactory, UpnpService upnpService, UpnpConfiguration configuration) {
        super(protocolFactory, upnpService, configuration);
        headers.add(UpnpHeader.Type.ST, new SearchTargetHeader());
        headers.add(UpnpHeader.Type.USN, new RootDeviceHeader(configuration.identity.id));
    }
}
