package com.app.i2i.beans.statebean;

/**
 * Reply type of the unused ApiInterface.getYourJson. Nothing reads its fields.
 */
public class StateBean {
}
