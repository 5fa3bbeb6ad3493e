/*
 * Request header whose three fields carry a FieldAlias of the same name; the constructor fills
 * each with a fixed constant string, and the setters replace them one at a time.
 */
package pririmex.korea.service.retrofit.dawul.request;

import annotations.FieldAlias;

public class Header {

    //Data
    @FieldAlias("format")
    private String format;
    @FieldAlias("key")
    private String key;
    @FieldAlias("serviceName")
    private String serviceName;

    //Constructor
    public Header(){
        // Every new Header starts with these values until a setter overrides them.
        format = "JSON";
        key = "YOUR_API_KEY";
        serviceName = "REVERSE_GEOCODING";
    }

    //Getter
    public String getFormat(){ return this.format; }
    public String getKey(){ return this.key; }
    public String getServiceName(){ return this.serviceName; }

    //Setter
    public void setFormat(String format){ this.format = format; }
    public void setKey(String key){ this.key = key; }
    public void setServiceName(String serviceName){ this.serviceName = serviceName; }

}
