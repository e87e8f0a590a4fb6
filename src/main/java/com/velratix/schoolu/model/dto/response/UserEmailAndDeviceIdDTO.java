/*
 * Wraps one BundleInfo created in the constructor, so the getter never returns null and callers
 * fill that instance in place.
 */
package com.velratix.schoolu.model.dto.response;

import com.velratix.schoolu.model.dto.BundleInfo;

public class UserEmailAndDeviceIdDTO {
	

	private BundleInfo userEmailAndDeviceInfo;	
	
	
	public UserEmailAndDeviceIdDTO() {
		userEmailAndDeviceInfo = new BundleInfo();
	}


	public BundleInfo getUserEmailAndDeviceInfo() {
		return userEmailAndDeviceInfo;
	}
	
}
