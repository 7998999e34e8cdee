/*
 * Header holding a media type value that defaults to text/xml. setString parses text into the
 * value, and getString renders it back as a string.
 */
package unnamed;

public final class XmlMediaType
  extends UpnpHeader<MediaType>
{
  public static final MediaType XML_TYPE = MediaType.parse("text/xml");
  public static final MediaType XML_UTF8_TYPE = MediaType.parse("text/xml;charset=\"utf-8\"");
  
  public XmlMediaType()
  {
    value = XML_TYPE;
  }
  
  public final String getString()
  {
    return value.toString();
  }
  
  public final void setString(String paramString)
  {
    value = MediaType.parse(paramString);
  }
  
  public XmlMediaType(MediaType paramMediaType)
  {
    value = paramMediaType;
  }
}
