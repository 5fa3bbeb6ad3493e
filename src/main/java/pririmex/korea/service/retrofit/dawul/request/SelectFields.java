/*
 * Wraps the single geoType field nested inside the request Body and sets it to "ORIGIN" on
 * construction.
 */
package pririmex.korea.service.retrofit.dawul.request;

import annotations.FieldAlias;

public class SelectFields {

    //Data
    @FieldAlias("geoType")
    private String geoType;

    //Constructor
    public SelectFields(){ geoType = "ORIGIN"; }

    //Getter
    public String getGeoType(){ return this.geoType; }

    //Setter
    public void setGeoType(String geoType){ this.geoType = geoType; }

}
