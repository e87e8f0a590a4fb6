/*
 * Carries one system parameter record inside a wrapper. The outer object holds a single nested
 * SysParaBean, which stores a parameter's code, description, numeric id, name and value as plain
 * get/set fields.
 */
package com.velratix.schoolu.model.dto;

public class SysParam {


    /**
     * Null until setSysPara is called, so callers must check it before reading the nested fields.
     */
    private SysParaBean sysPara;

    public SysParaBean getSysPara() {
        return sysPara;
    }

    public void setSysPara(SysParaBean sysPara) {
        this.sysPara = sysPara;
    }

    public static class SysParaBean {

        private String paraCd;

        private String paraDesc;

        /**
         * Primitive long, so an unset id reads as 0 and cannot be told apart from a real id of 0.
         */
        private long paraId;

        private String paraName;

        private String paraValue;

        public String getParaCd() {
            return paraCd;
        }

        public String getParaDesc() {
            return paraDesc;
        }

        public long getParaId() {
            return paraId;
        }

        public String getParaName() {
            return paraName;
        }

        public String getParaValue() {
            return paraValue;
        }

        public void setParaCd(String paraCd) {
            this.paraCd = paraCd;
        }

        public void setParaDesc(String paraDesc) {
            this.paraDesc = paraDesc;
        }

        public void setParaId(long paraId) {
            this.paraId = paraId;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public void setParaValue(String paraValue) {
            this.paraValue = paraValue;
        }

    }


}
