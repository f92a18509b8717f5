/*
 * Serializable bean of eleven string fields, each with a plain getter and setter. No method
 * transforms, validates or derives a value, so every field holds exactly what was last set, and
 * null until then.
 */
package com.melnevan.software.suqian.model;

import java.io.Serializable;

public class Mk implements Serializable {
	/**
	 * Fixed serialVersionUID keeps stored serialized copies readable; changing it, or changing a
	 * field's type, breaks deserialization of those copies.
	 */
	private static final long serialVersionUID = -4585053635068175271L;
	
	private String bt;
	private String zz;
	private String fbsj;
	private String nr;
	private String ly;
	private String bh;
	private String tplj;
	private String zrbj;
	private String lxbh;
	private String splj;
	private String xstplj;
	
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public String getTplj() {
		return tplj;
	}
	public void setTplj(String tplj) {
		this.tplj = tplj;
	}
	public String getZz() {
		return zz;
	}
	public void setZz(String zz) {
		this.zz = zz;
	}
	public String getFbsj() {
		return fbsj;
	}
	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}
	public String getLy() {
		return ly;
	}
	public void setLy(String ly) {
		this.ly = ly;
	}
	public String getZrbj() {
		return zrbj;
	}
	public void setZrbj(String zrbj) {
		this.zrbj = zrbj;
	}
	public String getLxbh() {
		return lxbh;
	}
	public void setLxbh(String lxbh) {
		this.lxbh = lxbh;
	}
	public String getXstplj() {
		return xstplj;
	}
	public void setXstplj(String xstplj) {
		this.xstplj = xstplj;
	}
	public String getSplj() {
		return splj;
	}
	public void setSplj(String splj) {
		this.splj = splj;
	}
	
	
}
