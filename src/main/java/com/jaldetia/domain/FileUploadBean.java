/*
 * Pairs a server key String with a File, and the only constructor takes both, so Java supplies no
 * no-argument constructor. The File is stored as given; nothing here opens it or checks that it
 * exists.
 */
package com.jaldetia.domain;

import java.io.File;

public class FileUploadBean {
	private String serverKey;
	private File file;
	public FileUploadBean(String serverKey,File file){
		this.serverKey=serverKey;
		this.file=file;
	}
	 
	public String getServerKey() {
		return serverKey;
	}
	public void setServerKey(String serverKey) {
		this.serverKey = serverKey;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	
	
}
