/*
 * Extends a multimap of raw HTTP header strings with an index of parsed UPnP headers that is built
 * only when needed. parsedHeaders is null until getHeaders asks for it; getHeaders then parses the
 * whole raw map. Each of clear, add, put and remove drops the index, so the next read parses
 * again. addParsedHeader writes the raw string and updates the index only if it already exists.
 * Reads return new arrays.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class UpnpHeaderMap extends HeaderMultiMap {
    public static final Logger logger = Logger.getLogger(UpnpHeaderMap.class.getName());

    @Override
    public final void clear() {
        this.parsedHeaders = null;
        super.clear();
    }

    @Override
    public final void add(String str, String str2) {
        this.parsedHeaders = null;
        super.add(str, str2);
    }

    @Override
    public final List<String> put(String str, List<String> list) {
        this.parsedHeaders = null;
        return super.put(str, list);
    }

    @Override
    public final List<String> remove(Object obj) {
        this.parsedHeaders = null;
        return super.remove(obj);
    }

    /**
     * Maps each header name to its parsed headers in arrival order; null means not yet built or
     * dropped by a change.
     */
    public LinkedHashMap parsedHeaders;

    public UpnpHeaderMap() {
    }

    public UpnpHeaderMap(int i2) {
        super(i2);
    }

    public UpnpHeaderMap(ByteArrayInputStream byteArrayInputStream) {
        super(byteArrayInputStream);
    }

    public UpnpHeaderMap(Map map) {
        super(map);
    }

    public final void addParsedHeader(UpnpHeader.UpnpHeaderName httpHeaderName, UpnpHeader upnpHeader) {
        // super.add is called so this class's add override does not drop the index that is being
        // kept up to date.
        super.add(httpHeaderName.getName(), upnpHeader.getValue());
        if (this.parsedHeaders != null) {
            appendHeader(httpHeaderName, upnpHeader);
        }
    }

    /**
     * Requires parsedHeaders to be non-null; values for one name collect in a LinkedList in call
     * order.
     */
    public final void appendHeader(UpnpHeader.UpnpHeaderName httpHeaderName, UpnpHeader upnpHeader) {
        Level level = Level.FINE;
        Logger logger2 = logger;
        // The level check avoids building the log string when FINE is off.
        if (logger2.isLoggable(level)) {
            logger2.fine("Adding parsed header: " + upnpHeader);
        }
        List<UpnpHeader> arrayList = (List) this.parsedHeaders.get(httpHeaderName);
        if (arrayList == null) {
            arrayList = new LinkedList();
            this.parsedHeaders.put(httpHeaderName, arrayList);
        }
        arrayList.add(upnpHeader);
    }

    public final UpnpHeader[] getHeaders(UpnpHeader.UpnpHeaderName httpHeaderName) {
        if (this.parsedHeaders == null) {
            parseAllHeaders();
        }
        // Unknown or absent names give an empty array, never null.
        return this.parsedHeaders.get(httpHeaderName) != null ? (UpnpHeader[]) ((List) this.parsedHeaders.get(httpHeaderName)).toArray(new UpnpHeader[((List) this.parsedHeaders.get(httpHeaderName)).size()]) : new UpnpHeader[0];
    }

    public final UpnpHeader getHeader(UpnpHeader.UpnpHeaderName httpHeaderName) {
        UpnpHeader[] headers = getHeaders(httpHeaderName);
        // Returns the first parsed header for the name, or null when there is none.
        if (getHeaders(httpHeaderName).length > 0) {
            return headers[0];
        }
        return null;
    }

    public final <H extends UpnpHeader> H getHeaderOfType(UpnpHeader.UpnpHeaderName httpHeaderName, Class<H> cls) {
        for (UpnpHeader upnpHeader : getHeaders(httpHeaderName)) {
            // Matches the given class or any subclass, returning the first such header in order.
            if (cls.isAssignableFrom(upnpHeader.getClass())) {
                return (H) upnpHeader;
            }
        }
        return null;
    }

    public final void parseAllHeaders() {
        // The index is created before the loop so appendHeader can write into it.
        this.parsedHeaders = new LinkedHashMap();
        Level level = Level.FINE;
        Logger logger2 = logger;
        if (logger2.isLoggable(level)) {
            logger2.fine("Parsing all HTTP headers for known UPnP headers: " + this.map.size());
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            if (entry.getKey() != null) {
                UpnpHeader.UpnpHeaderName upnpHeaderNameFromName = UpnpHeader.UpnpHeaderName.fromName((String) entry.getKey());
                // Names that fromName does not recognize are logged and left out of the index.
                if (upnpHeaderNameFromName == null) {
                    if (logger2.isLoggable(Level.FINE)) {
                        logger2.fine("Ignoring non-UPNP HTTP header: " + (String) entry.getKey());
                    }
                } else {
                    for (String str : (List<String>) entry.getValue()) {
                        UpnpHeader upnpHeader = null;
                        int i2 = 0;
                        // Try each candidate header type until one accepts the value.
                        while (i2 < upnpHeaderNameFromName.getHeaderTypes().length && upnpHeader == null) {
                            Class cls = upnpHeaderNameFromName.getHeaderTypes()[i2];
                            try {
                                UpnpHeader.logger.finest("Trying to parse '" + upnpHeaderNameFromName + "' with class: " + cls.getSimpleName());
                                upnpHeader = (UpnpHeader) cls.newInstance();
                                // A null raw value is not parsed, so the new header's value stays
                                // as its constructor set it.
                                if (str != null) {
                                    upnpHeader.parseValue(str);
                                }
                            } catch (ExpressionException e) {
                                UpnpHeader.logger.finest("Invalid header value for tested type: " + cls.getSimpleName() + " - " + e.getMessage());
                                upnpHeader = null;
                            } catch (Exception e2) {
                                UpnpHeader.logger.severe("Error instantiating header of type '" + upnpHeaderNameFromName + "' with value: " + str);
                                Logger logger3 = UpnpHeader.logger;
                                Level level2 = Level.SEVERE;
                                logger3.log(level2, "Exception root cause: ", StackTraceUtil.rootCause(e2));
                            }
                            i2++;
                        }
                        // A header is indexed only if some type produced it and its value is
                        // non-null. Otherwise the raw string is left out of the index but stays in
                        // the raw map.
                        if (upnpHeader == null || upnpHeader.value == null) {
                            if (logger2.isLoggable(Level.FINE)) {
                                logger2.fine("Ignoring known but irrelevant header (value violates the UDA specification?) '" + upnpHeaderNameFromName.getName() + "': " + str);
                            }
                        } else {
                            appendHeader(upnpHeaderNameFromName, upnpHeader);
                        }
                    }
                }
            }
        }
    }
}
