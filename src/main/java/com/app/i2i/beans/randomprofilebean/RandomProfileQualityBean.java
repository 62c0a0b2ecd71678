package com.app.i2i.beans.randomprofilebean;

/**
 * One of the "Qualities" entries of a random profile. Nothing reads its fields.
 */
public class RandomProfileQualityBean {
}
