/*
 * Lists schools as nested School entries, each with organisation fields and address and school
 * ids. The outer list starts empty and has no setter, and School has getters only, so the class is
 * read-only from outside.
 */
package com.velratix.schoolu.model.dto.response;

import java.util.ArrayList;
import java.util.List;

public class SchoolListDTO {
    private List<School> schoolList = new ArrayList<>();

    public List<School> getSchoolList() {
        return schoolList;
    }

    /**
     * Mixes id types: addressId and schoolId are long, while orgId and orgUp are int. Every
     * numeric field is primitive and reads 0 until assigned.
     */
    public static class School {

        /**
         * addressId : 0
         * orgCd : string
         * orgIcon : string
         * orgId : integer
         * orgLevel : integer
         * orgName : string
         * orgType : integer
         * orgUp : integer
         * schoolId : 0
         * status : integer
         */

        private long addressId;
        private String orgCd;
        private String orgIcon;
        private int orgId;
        private int orgLevel;
        private String orgName;
        private int orgType;
        private int orgUp;
        /**
         * A long, separate from the int orgId, and both are kept side by side without being
         * compared.
         */
        private long schoolId;
        private int status;

        public long getAddressId() {
            return addressId;
        }

        public String getOrgCd() {
            return orgCd;
        }

        public String getOrgIcon() {
            return orgIcon;
        }

        public int getOrgId() {
            return orgId;
        }

        public int getOrgLevel() {
            return orgLevel;
        }

        public String getOrgName() {
            return orgName;
        }

        public int getOrgType() {
            return orgType;
        }

        public int getOrgUp() {
            return orgUp;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public int getStatus() {
            return status;
        }
    }
}
