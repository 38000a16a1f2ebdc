/*
 * A plain holder with one setter per field, filled value by value; only definition is read back,
 * through getDefinition.
 */
package com.lenovo.yidian.client.app.model;

/**
 * One app of an app-list answer, as AppListResponse fills it.
 */
public class AppListItem {
	/**
	 * Every field is a String, so numeric values such as averageStar, price, size, versionCode and
	 * downloadCount stay text and must be parsed by the reader. A field never set stays null.
	 */
	private String averageStar;
	private String developerId;
	private String developerName;
	private String discount;
	private String fState;
	private String hState;
	private String iconAddr;
	private String isPay;
	private String lState;
	private String name;
	private String packageName;
	private String price;
	private String publishDate;
	private String size;
	private String version;
	private String versionCode;
	private String vState;
	private String appType;
	private String shortDesc;
	private String downloadCount;
	private String definition;

	public void setAverageStar(String averageStar) {
		this.averageStar = averageStar;
	}

	public void setDeveloperId(String developerId) {
		this.developerId = developerId;
	}

	public void setDeveloperName(String developerName) {
		this.developerName = developerName;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * The state setters are named setFState, setHState, setLState and setVState exactly, and
	 * callers must use these names.
	 */
	public void setFState(String fState) {
		this.fState = fState;
	}

	public void setHState(String hState) {
		this.hState = hState;
	}

	public void setIconAddr(String iconAddr) {
		this.iconAddr = iconAddr;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public void setLState(String lState) {
		this.lState = lState;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVState(String vState) {
		this.vState = vState;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getDefinition() {
		return definition;
	}
}
