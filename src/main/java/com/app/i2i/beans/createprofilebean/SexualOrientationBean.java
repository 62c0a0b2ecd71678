/*
 * Pairs a numeric id with an orientation label; there is no no-argument constructor, so both
 * values come from the constructor and setters can change them later.
 */
package com.app.i2i.beans.createprofilebean;

public class SexualOrientationBean {
    private int srcId;
    private String orientation;

    public SexualOrientationBean(int srcId, String orientation) {
        this.srcId = srcId;
        this.orientation = orientation;
    }
    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
