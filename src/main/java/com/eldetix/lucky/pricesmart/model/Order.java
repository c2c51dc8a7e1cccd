/*
 * Holds one stored event as six strings. SplashActivity.sendEvents copies createTime and level1 to
 * level4 into a request. It uses id only to delete the row once the server answers with status
 * "1".
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * A logged event: its rowid, createTime and level1 to level4.
 */
public class Order {
	private String id;
	private String createTime;
	private String level1;
	private String level2;
	private String level3;
	private String level4;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLevel1() {
		return level1;
	}

	public void setLevel1(String level1) {
		this.level1 = level1;
	}

	public String getLevel2() {
		return level2;
	}

	public void setLevel2(String level2) {
		this.level2 = level2;
	}

	public String getLevel3() {
		return level3;
	}

	public void setLevel3(String level3) {
		this.level3 = level3;
	}

	public String getLevel4() {
		return level4;
	}

	public void setLevel4(String level4) {
		this.level4 = level4;
	}
}
