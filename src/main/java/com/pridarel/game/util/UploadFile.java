/*
 * Describes one file to upload: the form field name, the file name, its bytes and a content type.
 */
package com.pridarel.game.util;

import java.io.InputStream;

public class UploadFile {
	private InputStream stream;
	private byte[] data;
	private String fileName;
	private String fieldName;
	private String contentType = "application/octet-stream";

	public UploadFile(String fieldName, String fileName, byte[] data,
			String contentType) {
		this.data = data;
		this.fileName = fileName;
		this.fieldName = fieldName;
		// A null or empty content type keeps the default application/octet-stream; AvatarPicker
		// passes null, so its uploads use the default.
		if (contentType != null && !contentType.equals("")) {
			this.contentType = contentType;
		}
	}

	public InputStream getStream() {
		return stream;
	}

	public byte[] getData() {
		return data;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getContentType() {
		return contentType;
	}
}
