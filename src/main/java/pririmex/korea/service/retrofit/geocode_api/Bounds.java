/*
 * Pairs a Northeast_ and a Southwest_ value under the FieldAlias names northeast and southwest.
 * Both start null because no constructor sets them, and the setters simply replace each reference.
 */
package pririmex.korea.service.retrofit.geocode_api;

import annotations.FieldAlias;

public class Bounds {

    //Data
    @FieldAlias("northeast")
    private Northeast_ northeast;
    @FieldAlias("southwest")
    private Southwest_ southwest;

    //Getter
    public Northeast_ getNortheast(){ return this.northeast; }
    public Southwest_ getSouthwest(){ return this.southwest; }

    //Setter
    public void setNortheast(Northeast_ northeast){ this.northeast = northeast; }
    public void setSouthwest(Southwest_ southwest){ this.southwest = southwest; }

}
