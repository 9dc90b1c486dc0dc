/*
 * Serializable pair of lId and lName strings. The accessors getlId and getlName keep the lowercase
 * first letter, so bean tools see properties lId and lName.
 */
package com.jaldetia.domain;

import java.io.Serializable;

public class LabelBean implements Serializable {
	private String lId;
	private String lName;

	public String getlId() {
		return lId;
	}

	public void setlId(String lId) {
		this.lId = lId;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}
}
