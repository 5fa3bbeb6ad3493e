package pririmex.korea.service.retrofit.dawul.response;

import annotations.FieldAlias;

/**
 * Reverse geocoding response, read by its FieldAlias names.
 */
public class LocationResponse {

    //Data
    @FieldAlias("header")
    private Header header;
    @FieldAlias("body")
    private Body body;

    //Getter
    public Header getHeader(){ return this.header; }
    public Body getBody(){ return this.body; }

}
