/*
 * Empty fragment that adds nothing to the base Fragment.
 */
package com.dordatro.krusomsri.fragment;

import android.support.v4.app.Fragment;

public class AdmidCourseFragment extends Fragment {

    public AdmidCourseFragment() {
        // Required empty public constructor
    }
}
