/*
 * Response header carrying format, key and serviceName like the request header, plus a result
 * string. All four start null and are filled only through the setters. Each field is tagged with a
 * FieldAlias of its own name.
 */
package pririmex.korea.service.retrofit.dawul.response;

import annotations.FieldAlias;

public class Header {

    //Data
    @FieldAlias("format")
    private String format;
    @FieldAlias("key")
    private String key;
    /**
     * result exists only on the response side; the request Header has no matching field.
     */
    @FieldAlias("result")
    private String result;
    @FieldAlias("serviceName")
    private String serviceName;

    //Getter
    public String getFormat(){ return this.format; }
    public String getKey(){ return this.key; }
    public String getResult(){ return this.result; }
    public String getServiceName(){ return this.serviceName; }

    //Setter
    public void setFormat(String format){ this.format = format; }
    public void setKey(String key){ this.key = key; }
    public void setResult(String result){ this.result = result; }
    public void setServiceName(String serviceName){ this.serviceName = serviceName; }

}
