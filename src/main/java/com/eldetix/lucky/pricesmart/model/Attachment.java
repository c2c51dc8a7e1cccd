package com.eldetix.lucky.pricesmart.model;

/**
 * One url of an imageItem: its text, its title attribute and its type attribute.
 */
public class Attachment {
	private String caption;
	private String fileName;
	private String mimeType;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
