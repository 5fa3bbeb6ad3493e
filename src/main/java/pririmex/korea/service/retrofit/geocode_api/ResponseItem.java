package pririmex.korea.service.retrofit.geocode_api;

import java.util.List;

import annotations.FieldAlias;

/**
 * Geocode response: status and the results, best match first.
 */
public class ResponseItem {

    //Data
    @FieldAlias("results")
    private List<Result> results;
    @FieldAlias("status")
    private String status;

    //Getter
    public List<Result> getResults(){ return this.results; }
    public String getStatus(){ return this.status; }

}
