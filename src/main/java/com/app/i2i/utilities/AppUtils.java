package com.app.i2i.utilities;

import com.app.i2i.R;
import com.app.i2i.beans.createprofilebean.SexualOrientationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed data shared by the screens.
 */
public class AppUtils {

    /**
     * The sexual orientation rows for the profile spinner. Position i stands for code i + 1, in the
     * order the settings and the cards decode: 1 Heterosexual, 2 Gay, 3 Lesbian, 4 Bisexual,
     * 5 Pansexual, 6 Queer, 7 Asexual, 8 Other/Rather not say.
     */
    public static List<SexualOrientationBean> getSexualOrientationData() {
        List<SexualOrientationBean> list = new ArrayList<>();
        list.add(new SexualOrientationBean(R.mipmap.hetero, "Heterosexual"));
        list.add(new SexualOrientationBean(R.mipmap.gay, "Gay"));
        list.add(new SexualOrientationBean(R.mipmap.lesbian, "Lesbian"));
        list.add(new SexualOrientationBean(R.mipmap.bisexual, "Bisexual"));
        list.add(new SexualOrientationBean(R.mipmap.pansexual, "Pansexual"));
        list.add(new SexualOrientationBean(R.mipmap.queer, "Queer"));
        list.add(new SexualOrientationBean(R.mipmap.asexual, "Asexual"));
        list.add(new SexualOrientationBean(R.mipmap.others, "Other/Rather not say"));
        return list;
    }
}
