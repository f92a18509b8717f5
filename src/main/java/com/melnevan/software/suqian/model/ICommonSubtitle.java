/*
 * Contract for items that expose a title and a subtitle string; Session implements it.
 */
package com.melnevan.software.suqian.model;

public interface ICommonSubtitle {
	String getTitle();
	String getSubTitle();
}
