package pririmex.korea.service.retrofit.geocode_api;

import annotations.FieldAlias;

/**
 * One geocode result, e.g. formatted address "대한민국 서울특별시 중구 태평로1가 31".
 */
public class Result {

    //Data
    @FieldAlias("formatted_address")
    private String formattedAddress;

    //Getter
    public String getFormattedAddress(){ return this.formattedAddress; }

}
