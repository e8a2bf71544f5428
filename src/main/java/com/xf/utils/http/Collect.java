/*
 * Plain data holder for device and environment details, with one getter and one setter per field
 * and no other logic. The string fields stay null and the three int fields stay 0 until their
 * setters run, so readers must handle unset values.
 */
package com.xf.utils.http;

public class Collect {

	
	/**
	 * The field name keeps its underscore, so the accessors are getAndroid_id and setAndroid_id.
	 */
	private String android_id;
	private String brand;
	private String company;
	private String deviceId;
	private String openId;

	/**
	 * gps is held as a single string, not as numeric coordinates.
	 */
	private String gps;
	/**
	 * installPackages and runningPackages are single strings, so any list must be joined into one
	 * value before it is set.
	 */
	private String installPackages;
	private String mem;
	private String runningPackages;
	/**
	 * signatures is likewise one string rather than an array.
	 */
	private String signatures;
	private String mac;
	private String uin;
	private String model;
	private String networkType;
	private String osVersion;
	private String simOperator;
	private String simSerialnumber;
	/**
	 * isRoot, isSimulator and isVPN are ints rather than booleans, and their accessors keep the
	 * "Is" prefix, as in getIsRoot and setIsRoot.
	 */
	private int isRoot;
	private int isSimulator;
	private int isVPN;

	public String getAndroid_id() {
		return android_id;
	}

	public String getBrand() {
		return brand;
	}

	public String getCompany() {
		return company;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getGps() {
		return gps;
	}

	public String getInstallPackages() {
		return installPackages;
	}

	public int getIsRoot() {
		return isRoot;
	}

	public int getIsSimulator() {
		return isSimulator;
	}

	public int getIsVPN() {
		return isVPN;
	}

	public String getMac() {
		return mac;
	}

	public String getMem() {
		return mem;
	}

	public String getModel() {
		return model;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getOpenId() {
		return openId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getRunningPackages() {
		return runningPackages;
	}

	public String getSignatures() {
		return signatures;
	}

	public String getSimOperator() {
		return simOperator;
	}

	public String getSimSerialnumber() {
		return simSerialnumber;
	}

	public String getUin() {
		return uin;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public void setInstallPackages(String installPackages) {
		this.installPackages = installPackages;
	}

	public void setIsRoot(int isRoot) {
		this.isRoot = isRoot;
	}

	public void setIsSimulator(int isSimulator) {
		this.isSimulator = isSimulator;
	}

	public void setIsVPN(int isVPN) {
		this.isVPN = isVPN;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMem(String mem) {
		this.mem = mem;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setRunningPackages(String runningPackages) {
		this.runningPackages = runningPackages;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	public void setSimSerialnumber(String simSerialnumber) {
		this.simSerialnumber = simSerialnumber;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	

}
