/*
 * Empty class with no fields or methods.
 */
package com.melnevan.software.suqian.model;

public class CourtInfo {}
