/*
 * Response body holding only the geojson object; no constructor sets it, so it stays null until
 * set.
 */
package pririmex.korea.service.retrofit.dawul.response;

import annotations.FieldAlias;

public class Body {

    //Data
    @FieldAlias("geojson")
    private Geojson geojson;

    //Getter
    public Geojson getGeojson(){ return this.geojson; }

    //Setter
    public void setGeojson(Geojson geojson){ this.geojson = geojson; }

}
