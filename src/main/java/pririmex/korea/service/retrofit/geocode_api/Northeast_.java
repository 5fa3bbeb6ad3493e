package pririmex.korea.service.retrofit.geocode_api;

import annotations.FieldAlias;

/**
 * A corner of Bounds in degrees.
 */
public class Northeast_ {

    //Data
    @FieldAlias("lat")
    private Double lat;
    @FieldAlias("lng")
    private Double lng;

    //Getter
    public Double getLat(){ return this.lat; }
    public Double getLng(){ return this.lng; }

}
