/*
 * Plain holder for eight String values read from a response, each field tagged with a FieldAlias
 * identical to its own name. Nothing is defaulted, so every getter returns null until the matching
 * setter runs.
 */
package pririmex.korea.service.retrofit.dawul.response;

import annotations.FieldAlias;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves all fields
 * null.
 */
public class Properties {

    //Data
    @FieldAlias("bzno")
    private String bzno;
    @FieldAlias("hpnu")
    private String hpnu;
    @FieldAlias("hpnuname")
    private String hpnuname;
    @FieldAlias("pnu")
    private String pnu;
    @FieldAlias("pnuname")
    private String pnuname;
    @FieldAlias("rpnu")
    private String rpnu;
    @FieldAlias("rpnuname")
    private String rpnuname;
    @FieldAlias("rzip")
    private String rzip;

    //Getter
    public String getBzno(){ return this.bzno; }
    /**
     * Getters return the stored reference as is, with no trimming or null check.
     */
    public String getHpnu(){ return this.hpnu; }
    public String getHpnuname(){ return this.hpnuname; }
    public String getPnu(){ return this.pnu; }
    public String getPnuname(){ return this.pnuname; }
    public String getRpnu(){ return this.rpnu; }
    public String getRpnuname(){ return this.rpnuname; }
    public String getRzip(){ return this.rzip; }

    //Setter
    public void setBzno(String bzno){ this.bzno = bzno; }
    /**
     * Setters accept any value, including null or an empty string, without validation.
     */
    public void setHpnu(String hpnu){ this.hpnu = hpnu; }
    public void setHpnuname(String hpnuname){ this.hpnuname = hpnuname; }
    public void setPnu(String pnu){ this.pnu = pnu; }
    public void setPnuname(String pnuname){ this.pnuname = pnuname; }
    public void setRpnu(String rpnu){ this.rpnu = rpnu; }
    public void setRpnuname(String rpnuname){ this.rpnuname = rpnuname; }
    public void setRzip(String rzip){ this.rzip = rzip; }

}
