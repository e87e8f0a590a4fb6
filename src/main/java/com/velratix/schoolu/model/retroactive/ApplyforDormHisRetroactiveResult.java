/*
 * Wraps a single ApplyforDormHisRetroactive page in the property signDormitorySupplementHisList,
 * which stays null until its setter runs, so callers must check it before reading rows.
 */
package com.velratix.schoolu.model.retroactive;

public class ApplyforDormHisRetroactiveResult {
    private ApplyforDormHisRetroactive signDormitorySupplementHisList;

    public ApplyforDormHisRetroactive getSignDormitorySupplementHisList() {
        return signDormitorySupplementHisList;
    }

    public void setSignDormitorySupplementHisList(ApplyforDormHisRetroactive signDormitorySupplementHisList) {
        this.signDormitorySupplementHisList = signDormitorySupplementHisList;
    }
}
