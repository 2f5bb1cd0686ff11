/*
 * Holds one doctor returned by a search, with upper-case String fields for the description,
 * education, HIS id, name, sex, title and hospital. It also has two nullable Integer values.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class SearchDoctor implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String DOCDESC;
	private String DOCEDUCATION;
	private String DOCHISID;
	private String DOCNAME;
	private String DOCSEX;
	private String DOCTITLE;
	/**
	 * FAVORITE and ORDER are Integer, so they stay null when absent, and unboxing a null one to an
	 * int throws NullPointerException.
	 */
	private Integer FAVORITE;
	private String HOSPITALID;
	private String HOSPITALNAME;
	private Integer ORDER;
	
	public String getDOCDESC() {
		return DOCDESC;
	}
	/**
	 * Setter parameters start with a lower-case letter, such as dOCDESC, so the plain assignment
	 * without this. still reaches the upper-case field.
	 */
	public void setDOCDESC(String dOCDESC) {
		DOCDESC = dOCDESC;
	}
	public String getDOCEDUCATION() {
		return DOCEDUCATION;
	}
	public void setDOCEDUCATION(String dOCEDUCATION) {
		DOCEDUCATION = dOCEDUCATION;
	}
	public String getDOCHISID() {
		return DOCHISID;
	}
	public void setDOCHISID(String dOCHISID) {
		DOCHISID = dOCHISID;
	}
	public String getDOCNAME() {
		return DOCNAME;
	}
	public void setDOCNAME(String dOCNAME) {
		DOCNAME = dOCNAME;
	}
	public String getDOCSEX() {
		return DOCSEX;
	}
	public void setDOCSEX(String dOCSEX) {
		DOCSEX = dOCSEX;
	}
	public String getDOCTITLE() {
		return DOCTITLE;
	}
	public void setDOCTITLE(String dOCTITLE) {
		DOCTITLE = dOCTITLE;
	}
	public Integer getFAVORITE() {
		return FAVORITE;
	}
	public void setFAVORITE(Integer fAVORITE) {
		FAVORITE = fAVORITE;
	}
	public String getHOSPITALID() {
		return HOSPITALID;
	}
	public void setHOSPITALID(String hOSPITALID) {
		HOSPITALID = hOSPITALID;
	}
	public String getHOSPITALNAME() {
		return HOSPITALNAME;
	}
	public void setHOSPITALNAME(String hOSPITALNAME) {
		HOSPITALNAME = hOSPITALNAME;
	}
	public Integer getORDER() {
		return ORDER;
	}
	public void setORDER(Integer oRDER) {
		ORDER = oRDER;
	}
	
}
