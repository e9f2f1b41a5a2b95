/*
 * Flat record that Gson builds from one JSON object with upper-case keys. It holds an
 * observation's identifiers, project, location, coordinates, category, status, timestamps and a
 * nested list of SORIMAGE entries, with employee IDs and names kept side by side. Every scalar is
 * a String, so numbers, coordinates and dates stay in the text form the JSON carried, and the
 * caller must parse them. Gson reads and writes the fields directly, so the getters and setters
 * play no part in the mapping. Because SORIMAGE is also Serializable, the whole record, images
 * included, goes through Java serialization as one object graph.
 */
package com.torladex.admin.sensafe.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SorDetails implements Serializable{

        @SerializedName("ID")
        @Expose
        private String iD;
        /**
         * ID and OBSERVATION_NO are separate keys, and both are kept as text, so leading zeros or
         * non-numeric codes survive unchanged.
         */
        @SerializedName("OBSERVATION_NO")
        @Expose
        private String oBSERVATIONNO;
        /**
         * PROJECT_ID, PROJECT_NUMBER and PROJECT_NAME are filled independently, so any one of them
         * can be null while the others are set.
         */
        @SerializedName("PROJECT_ID")
        @Expose
        private String pROJECTID;
        @SerializedName("LOCATION_ID")
        @Expose
        private String lOCATIONID;
        /**
         * Coordinates stay Strings, and Double.parseDouble throws NumberFormatException on empty
         * or malformed text and NullPointerException on null, so a caller converting them must
         * guard each case.
         */
        @SerializedName("LATITUDE")
        @Expose
        private String lATITUDE;
        @SerializedName("LONGITUDE")
        @Expose
        private String lONGITUDE;
        @SerializedName("OBSERVATION_DETAIL")
        @Expose
        private String oBSERVATIONDETAIL;
        /**
         * Each employee reference arrives as an ID key and a name key that are filled separately,
         * so a record can carry a name with a null ID or the reverse.
         */
        @SerializedName("INVOLVED_EMP_ID")
        @Expose
        private String iNVOLVEDEMPID;
        @SerializedName("CORRECTIVE_PREVENTIVE_ACTION")
        @Expose
        private String cORRECTIVEPREVENTIVEACTION;
        @SerializedName("IMMEDIATE_INCHARGE_EMP_ID")
        @Expose
        private String iMMEDIATEINCHARGEEMPID;
        /**
         * This key reads FORWARD_TO_EMP_ID, while its name partner uses FORWARDED_TO_EMP_NAME;
         * each string must match the JSON exactly, so neither may be aligned to the other.
         */
        @SerializedName("FORWARD_TO_EMP_ID")
        @Expose
        private String fORWARDTOEMPID;
        @SerializedName("FORWARDED_TO_EMP_NAME")
        @Expose
        private String fORWARDEDTOEMPNAME;
        @SerializedName("CREATED_BY")
        @Expose
        private String cREATEDBY;
        /**
         * CREATED_AT, INITIATED_AT and CREATION_DATE are unparsed text, and this class records no
         * format for them, so any sorting or display must parse them with whatever format the JSON
         * uses.
         */
        @SerializedName("CREATED_AT")
        @Expose
        private String cREATEDAT;
        /**
         * Status is free text rather than an enum, so checks against it are String comparisons,
         * and equals is case-sensitive.
         */
        @SerializedName("OBSERVATION_STATUS")
        @Expose
        private String oBSERVATIONSTATUS;
        @SerializedName("INITIATED_AT")
        @Expose
        private String iNITIATEDAT;
        @SerializedName("CREATION_DATE")
        @Expose
        private String cREATIONDATE;
        @SerializedName("INVOLVED_EMP_NAME")
        @Expose
        private String iNVOLVEDEMPNAME;
        @SerializedName("IMMEDIATE_INCHARGE_EMP_NAME")
        @Expose
        private String iMMEDIATEINCHARGEEMPNAME;
        @SerializedName("CREATED_BY_EMP_NAME")
        @Expose
        private String cREATEDBYEMPNAME;
        @SerializedName("PROJECT_NUMBER")
        @Expose
        private String pROJECTNUMBER;
        @SerializedName("PROJECT_NAME")
        @Expose
        private String pROJECTNAME;
        /**
         * DIVISION and DIVISION_ID come as separate keys with no link enforced between them here.
         */
        @SerializedName("DIVISION")
        @Expose
        private String dIVISION;
        @SerializedName("DIVISION_ID")
        @Expose
        private String dIVISIONID;
        @SerializedName("LOCATION_NAME")
        @Expose
        private String lOCATIONNAME;
        @SerializedName("LOCATION_CODE")
        @Expose
        private String lOCATIONCODE;
        /**
         * CATEGORY_ID, CATEGORY_CODE and CATEGORY_DESCRIPTION are three independent strings, and
         * nothing here keeps them consistent with one another.
         */
        @SerializedName("CATEGORY_ID")
        @Expose
        private String cATEGORYID;
        @SerializedName("CATEGORY_CODE")
        @Expose
        private String cATEGORYCODE;
        @SerializedName("CATEGORY_DESCRIPTION")
        @Expose
        private String cATEGORYDESCRIPTION;
        @SerializedName("ACTION_TYPE")
        @Expose
        private String aCTIONTYPE;
        @SerializedName("REMARKS")
        @Expose
        private String rEMARKS;
        /**
         * This stays null when the JSON omits SOR_IMAGES or sends null; otherwise Gson creates the
         * list (an ArrayList by default for a List field), so callers must null-check before
         * iterating or calling size.
         */
        @SerializedName("SOR_IMAGES")
        @Expose
        private List<SORIMAGE> sORIMAGES = null;
        @SerializedName("FORWARDED_BY_ID")
        @Expose
        private String fORWARDEDBYID;
        @SerializedName("FORWARDED_BY_NAME")
        @Expose
        private String fORWARDEDBYNAME;
        /**
         * MANUAL_LOCATION is stored beside the LOCATION_* fields, and this class applies no
         * precedence between them.
         */
        @SerializedName("MANUAL_LOCATION")
        @Expose
        private String mANUALLOCATION;

        /**
         * The fixed UID lets serialized copies load after edits that keep field types compatible;
         * changing it makes every previously serialized copy fail to load.
         */
        private final static long serialVersionUID = -9102936847044599289L;

        public String getID() {
                return iD;
        }

        public void setID(String iD) {
                this.iD = iD;
        }

        public String getOBSERVATIONNO() {
                return oBSERVATIONNO;
        }

        public void setOBSERVATIONNO(String oBSERVATIONNO) {
                this.oBSERVATIONNO = oBSERVATIONNO;
        }

        public String getPROJECTID() {
                return pROJECTID;
        }

        public void setPROJECTID(String pROJECTID) {
                this.pROJECTID = pROJECTID;
        }

        public String getLOCATIONID() {
                return lOCATIONID;
        }

        public void setLOCATIONID(String lOCATIONID) {
                this.lOCATIONID = lOCATIONID;
        }

        /**
         * Returns the raw latitude text as received, possibly null or empty.
         */
        public String getLATITUDE() {
                return lATITUDE;
        }

        public void setLATITUDE(String lATITUDE) {
                this.lATITUDE = lATITUDE;
        }

        public String getLONGITUDE() {
                return lONGITUDE;
        }

        public void setLONGITUDE(String lONGITUDE) {
                this.lONGITUDE = lONGITUDE;
        }

        public String getOBSERVATIONDETAIL() {
                return oBSERVATIONDETAIL;
        }

        public void setOBSERVATIONDETAIL(String oBSERVATIONDETAIL) {
                this.oBSERVATIONDETAIL = oBSERVATIONDETAIL;
        }

        public String getINVOLVEDEMPID() {
                return iNVOLVEDEMPID;
        }

        public void setINVOLVEDEMPID(String iNVOLVEDEMPID) {
                this.iNVOLVEDEMPID = iNVOLVEDEMPID;
        }

        public String getCORRECTIVEPREVENTIVEACTION() {
                return cORRECTIVEPREVENTIVEACTION;
        }

        public void setCORRECTIVEPREVENTIVEACTION(String cORRECTIVEPREVENTIVEACTION) {
                this.cORRECTIVEPREVENTIVEACTION = cORRECTIVEPREVENTIVEACTION;
        }

        public String getIMMEDIATEINCHARGEEMPID() {
                return iMMEDIATEINCHARGEEMPID;
        }

        public void setIMMEDIATEINCHARGEEMPID(String iMMEDIATEINCHARGEEMPID) {
                this.iMMEDIATEINCHARGEEMPID = iMMEDIATEINCHARGEEMPID;
        }

        public String getFORWARDTOEMPID() {
                return fORWARDTOEMPID;
        }

        public void setFORWARDTOEMPID(String fORWARDTOEMPID) {
                this.fORWARDTOEMPID = fORWARDTOEMPID;
        }

        public String getFORWARDEDTOEMPNAME() {
                return fORWARDEDTOEMPNAME;
        }

        public void setFORWARDEDTOEMPNAME(String fORWARDEDTOEMPNAME) {
                this.fORWARDEDTOEMPNAME = fORWARDEDTOEMPNAME;
        }

        public String getCREATEDBY() {
                return cREATEDBY;
        }

        public void setCREATEDBY(String cREATEDBY) {
                this.cREATEDBY = cREATEDBY;
        }

        public String getCREATEDAT() {
                return cREATEDAT;
        }

        public void setCREATEDAT(String cREATEDAT) {
                this.cREATEDAT = cREATEDAT;
        }

        public String getOBSERVATIONSTATUS() {
                return oBSERVATIONSTATUS;
        }

        public void setOBSERVATIONSTATUS(String oBSERVATIONSTATUS) {
                this.oBSERVATIONSTATUS = oBSERVATIONSTATUS;
        }

        public String getINITIATEDAT() {
                return iNITIATEDAT;
        }

        public void setINITIATEDAT(String iNITIATEDAT) {
                this.iNITIATEDAT = iNITIATEDAT;
        }

        public String getCREATIONDATE() {
                return cREATIONDATE;
        }

        public void setCREATIONDATE(String cREATIONDATE) {
                this.cREATIONDATE = cREATIONDATE;
        }

        public String getINVOLVEDEMPNAME() {
                return iNVOLVEDEMPNAME;
        }

        public void setINVOLVEDEMPNAME(String iNVOLVEDEMPNAME) {
                this.iNVOLVEDEMPNAME = iNVOLVEDEMPNAME;
        }

        public String getIMMEDIATEINCHARGEEMPNAME() {
                return iMMEDIATEINCHARGEEMPNAME;
        }

        public void setIMMEDIATEINCHARGEEMPNAME(String iMMEDIATEINCHARGEEMPNAME) {
                this.iMMEDIATEINCHARGEEMPNAME = iMMEDIATEINCHARGEEMPNAME;
        }

        public String getCREATEDBYEMPNAME() {
                return cREATEDBYEMPNAME;
        }

        public void setCREATEDBYEMPNAME(String cREATEDBYEMPNAME) {
                this.cREATEDBYEMPNAME = cREATEDBYEMPNAME;
        }

        public String getPROJECTNUMBER() {
                return pROJECTNUMBER;
        }

        public void setPROJECTNUMBER(String pROJECTNUMBER) {
                this.pROJECTNUMBER = pROJECTNUMBER;
        }

        public String getPROJECTNAME() {
                return pROJECTNAME;
        }

        public void setPROJECTNAME(String pROJECTNAME) {
                this.pROJECTNAME = pROJECTNAME;
        }

        public String getDIVISION() {
                return dIVISION;
        }

        public void setDIVISION(String dIVISION) {
                this.dIVISION = dIVISION;
        }

        public String getDIVISIONID() {
                return dIVISIONID;
        }

        public void setDIVISIONID(String dIVISIONID) {
                this.dIVISIONID = dIVISIONID;
        }

        public String getLOCATIONNAME() {
                return lOCATIONNAME;
        }

        public void setLOCATIONNAME(String lOCATIONNAME) {
                this.lOCATIONNAME = lOCATIONNAME;
        }

        public String getLOCATIONCODE() {
                return lOCATIONCODE;
        }

        public void setLOCATIONCODE(String lOCATIONCODE) {
                this.lOCATIONCODE = lOCATIONCODE;
        }

        public String getCATEGORYID() {
                return cATEGORYID;
        }

        public void setCATEGORYID(String cATEGORYID) {
                this.cATEGORYID = cATEGORYID;
        }

        public String getCATEGORYCODE() {
                return cATEGORYCODE;
        }

        public void setCATEGORYCODE(String cATEGORYCODE) {
                this.cATEGORYCODE = cATEGORYCODE;
        }

        public String getCATEGORYDESCRIPTION() {
                return cATEGORYDESCRIPTION;
        }

        public void setCATEGORYDESCRIPTION(String cATEGORYDESCRIPTION) {
                this.cATEGORYDESCRIPTION = cATEGORYDESCRIPTION;
        }

        public String getACTIONTYPE() {
                return aCTIONTYPE;
        }

        public void setACTIONTYPE(String aCTIONTYPE) {
                this.aCTIONTYPE = aCTIONTYPE;
        }

        public String getREMARKS() {
                return rEMARKS;
        }

        public void setREMARKS(String rEMARKS) {
                this.rEMARKS = rEMARKS;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes a caller makes to it
         * appear in this record.
         */
        public List<SORIMAGE> getSORIMAGES() {
                return sORIMAGES;
        }

        /**
         * Stores the given reference without copying, so later changes to the caller's list show
         * up here, and passing null restores the no-images state.
         */
        public void setSORIMAGES(List<SORIMAGE> sORIMAGES) {
                this.sORIMAGES = sORIMAGES;
        }

        public String getFORWARDEDBYID() {
                return fORWARDEDBYID;
        }

        public void setFORWARDEDBYID(String fORWARDEDBYID) {
                this.fORWARDEDBYID = fORWARDEDBYID;
        }

        public String getFORWARDEDBYNAME() {
                return fORWARDEDBYNAME;
        }

        public void setFORWARDEDBYNAME(String fORWARDEDBYNAME) {
                this.fORWARDEDBYNAME = fORWARDEDBYNAME;
        }

        public String getMANUALLOCATION() {
                return mANUALLOCATION;
        }

        /**
         * This is set independently of LOCATION_ID, LOCATION_NAME and LOCATION_CODE, so a caller
         * decides which location to show.
         */
        public void setMANUALLOCATION(String mANUALLOCATION) {
                this.mANUALLOCATION = mANUALLOCATION;
        }

}
