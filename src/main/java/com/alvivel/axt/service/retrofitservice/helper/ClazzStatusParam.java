/*
 * Holds the query values for a class-status request in one mutable object, built by chaining
 * setters after getInstance(), since every setter returns the same instance; callers read the
 * values back through the getters.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.model.ClazzStatus;

public class ClazzStatusParam {

	/**
	 * These constants are static but not final, so any code can reassign them; REQUEST_TYPE_NEW
	 * and REQUEST_DEFAULT both hold 0.
	 */
	public static int REQUEST_TYPE_NEW = 0;
	public static int REQUEST_TYPE_OLD = 1;
	
	public static int REQUEST_DEFAULT = 0;

	private String clazzId;
	/**
	 * Boxed, so it stays null until setPerpage is called, unlike isIncreasingFetch, which defaults
	 * to false.
	 */
	private Integer perpage;
	private String statusType;
	private String links;
	private boolean isIncreasingFetch;
	private ClazzStatus topClazzStatus;
	private ClazzStatus lastClazzStatus;
	
	/**
	 * Returns a new object on each call, so separately built parameter sets never share fields.
	 */
	public static ClazzStatusParam getInstance(){
		return new ClazzStatusParam();
	}
	
	
	public ClazzStatus getTopClazzStatus() {
		return topClazzStatus;
	}
	/**
	 * Returns this so calls can chain, for example getInstance().setClazzId(id).setPerpage(20).
	 */
	public ClazzStatusParam setTopClazzStatus(ClazzStatus topClazzStatus) {
		this.topClazzStatus = topClazzStatus;
		return this;
	}
	public ClazzStatus getLastClazzStatus() {
		return lastClazzStatus;
	}
	public ClazzStatusParam setLastClazzStatus(ClazzStatus lastClazzStatus) {
		this.lastClazzStatus = lastClazzStatus;
		return this;
	}

	public String getClazzId() {
		return clazzId;
	}

	public ClazzStatusParam setClazzId(String clazzId) {
		this.clazzId = clazzId;
		return this;
	}

	public Integer getPerpage() {
		return perpage;
	}

	public ClazzStatusParam setPerpage(Integer perpage) {
		this.perpage = perpage;
		return this;
	}

	public String getStatusType() {
		return statusType;
	}

	public ClazzStatusParam setStatusType(String statusType) {
		this.statusType = statusType;
		return this;
	}

	public String getLinks() {
		return links;
	}

	public ClazzStatusParam setLinks(String links) {
		this.links = links;
		return this;
	}

	public boolean isIncreasingFetch() {
		return isIncreasingFetch;
	}

	public ClazzStatusParam setIncreasingFetch(boolean isIncreasingFetch) {
		this.isIncreasingFetch = isIncreasingFetch;
		return this;
	}
	
}
