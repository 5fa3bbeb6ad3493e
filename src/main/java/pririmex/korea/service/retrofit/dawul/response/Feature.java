package pririmex.korea.service.retrofit.dawul.response;

import annotations.FieldAlias;

/**
 * One feature of the geojson payload with its address properties.
 */
public class Feature {

    //Data
    @FieldAlias("properties")
    private Properties properties;

    //Getter
    public Properties getProperties(){ return this.properties; }

}
