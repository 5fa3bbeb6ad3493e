package pririmex.korea.service.retrofit.dawul.response;

import java.util.List;

import annotations.FieldAlias;

/**
 * The geojson payload: the features found at the point.
 */
public class Geojson {

    //Data
    @FieldAlias("features")
    private List<Feature> features;

    //Getter
    public List<Feature> getFeatures(){ return this.features; }

}
