package pririmex.korea.service.retrofit.dawul.request;

import annotations.FieldAlias;

/**
 * Reverse geocoding request: the default Header and the Body with the point.
 */
public class LocationRequest {

    //Data
    @FieldAlias("header")
    private Header header;
    @FieldAlias("body")
    private Body body;

    //Constructor
    public LocationRequest(){
        header = new Header();
        body = new Body();
    }

    //Getter
    public Header getHeader(){ return this.header; }
    public Body getBody(){ return this.body; }

    //Setter
    public void setHeader(Header header){ this.header = header; }
    public void setBody(Body body){ this.body = body; }

}
