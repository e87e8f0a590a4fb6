/*
 * Wraps a single ApplyforDormRetroactive page under the property signDormitorySupplementList; it
 * is null until set, so read it with a null check before touching rows.
 */
package com.velratix.schoolu.model.retroactive;

public class ApplyforDormRetroactiveResult {
    private ApplyforDormRetroactive signDormitorySupplementList;

    public ApplyforDormRetroactive getSignDormitorySupplementList() {
        return signDormitorySupplementList;
    }

    public void setSignDormitorySupplementList(ApplyforDormRetroactive signDormitorySupplementList) {
        this.signDormitorySupplementList = signDormitorySupplementList;
    }
}
