/*
 * Serializable holder of four upload strings: a local path, a file name, a signed URL and an
 * object name. Each is null until its setter runs. Being Serializable, it can be put into a Bundle
 * or an Intent extra.
 */
package com.tellaza.common.homebean;

import java.io.Serializable;

public class UploadFileBeanNew implements Serializable {

	String path;
	String fileName;
	String signedUrl;
	String objectName;

	public String getFileName() {
		return fileName;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getPath() { return path; }

	public String getSignedUrl() {
		return signedUrl;
	}

	public void setFileName(String fileName) { this.fileName = fileName; }

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setPath(String path) { this.path = path; }

	public void setSignedUrl(String signedUrl) {
		this.signedUrl = signedUrl;
	}

}
