/*
 * Supplies a ViewPager with one CourseViewPagerFragment per course in the list. Each fragment gets
 * its page index and its course serialized to JSON as arguments. Because the base is
 * FragmentStatePagerAdapter, off-screen pages can be destroyed, and getItem is called again to
 * build a fresh fragment when a page is needed.
 */
package com.dordatro.krusomsri.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dordatro.krusomsri.fragment.CourseViewPagerFragment;
import com.dordatro.krusomsri.object.CourseObject;
import com.google.gson.Gson;

import java.util.ArrayList;

/*
 * Adapter สำหรับ ViewPager ของ หน้าต่างราบวิชา
 */
public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    // -------------------------------------
    // Object
    // -------------------------------------
    private ArrayList<CourseObject> arrCourse = null;


    /**
     * Constructor
     */
    public CoursePagerAdapter(FragmentManager fm, ArrayList<CourseObject> arrCourse) {
        super(fm);
        this.arrCourse = arrCourse;

    }


    @Override
    public Fragment getItem(int pos) {
        // มี Object ที่ส่ง ไป ที่ CourseViewPagerFragment
        Bundle b = new Bundle(); // ใช้เป็นตัวส่งและรับ

        // Data goes through setArguments, so the framework can restore it when it recreates the
        // fragment.
        b.putInt("position", pos);

        Gson gson = new Gson();
        // Gson turns the course into a JSON string, which the fragment reads under the key "json".
        String json = gson.toJson(arrCourse.get(pos));

        b.putString("json", json); // แปลงให้เป็น json แล้วส่งค่าไปยัง CourseViewPagerFragment
        CourseViewPagerFragment viewFragment = new CourseViewPagerFragment();
        viewFragment.setArguments(b); // ส่งค่า ที่อยู่ใน Bundle ให้ Fragment
        return viewFragment;
    }


    @Override
    public int getCount() {
        // The pager takes its page count straight from the list, so the list must not be null.
        return arrCourse.size();
    }

}
