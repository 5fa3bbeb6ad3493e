/*
 * Holds the request body sent for a point query, with each field tagged by a FieldAlias equal to
 * its own name. The constructor gives every String field a constant value and creates the nested
 * SelectFields, so a fresh instance has no null member until a setter passes one. The setters then
 * replace single values.
 */
package pririmex.korea.service.retrofit.dawul.request;

import annotations.FieldAlias;

public class Body {

    //Data
    @FieldAlias("adminType")
    private String adminType;
    @FieldAlias("crs")
    private String crs;
    @FieldAlias("point")
    private String point;
    @FieldAlias("selectFields")
    private SelectFields selectFields;
    @FieldAlias("spatialOperation")
    private String spatialOperation;

    //Constructor
    public Body(){
        // Every new Body starts from these constants; point starts as the text "0" rather than
        // null.
        adminType = "JIBUN_ADDRESS";
        crs = "GRS_80";
        point = "0";
        // Each Body gets its own SelectFields instance, so changing one body's geoType leaves
        // other bodies unchanged.
        selectFields = new SelectFields();
        spatialOperation = "INTERSECT";
    }

    //Getter
    public String getAdminType(){ return this.adminType; }
    public String getCrs(){ return this.crs; }
    public String getPoint(){ return this.point; }
    public SelectFields getSelectFields(){ return this.selectFields; }
    public String getSpatialOperation(){ return this.spatialOperation; }

    //Setter
    public void setAdminType(String adminType){ this.adminType = adminType; }
    public void setCrs(String crs){ this.crs = crs; }
    public void setPoint(String point){ this.point = point; }
    public void setSelectFields(SelectFields selectFields){ this.selectFields = selectFields; }
    public void setSpatialOperation(String spatialOperation){

        this.spatialOperation = spatialOperation;
    }

}
