/*
 * Shows the primary-level course pyramid as ten image buttons. A click opens CourseDetailActivity
 * with a currentItem index, the title string, the JSON file name course_primary and fixed image
 * and PDF links. The app's slide-open transition follows. Lookup and listener wiring happen in
 * onActivityCreated, after the view is inflated, and in that order because setupWidget uses the
 * fields that initWidget fills.
 */
package com.dordatro.krusomsri.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.detail.CourseDetailActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class CoursePrimaryFragment extends Fragment implements View.OnClickListener {


    public CoursePrimaryFragment() {
        // Required empty public constructor

    }

    /**
     * Null until initWidget runs in onActivityCreated; onClick compares the clicked view against
     * them by reference.
     */
    private ImageButton btnPyramid01, btnPyramid02, btnPyramid03, btnPyramid04, btnPyramid05,
            btnPyramid06, btnPyramid07, btnPyramid08, btnPyramid09, btnPyramid10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_fragment_course_primary, container, false);
    }


    /**
     * Each id must exist in layout_fragment_course_primary; otherwise findViewById gives null and
     * setupWidget throws.
     */
    private void initWidget() {
        View v = getView();
        btnPyramid01 = (ImageButton) v.findViewById(R.id.btnPyramid01);
        btnPyramid02 = (ImageButton) v.findViewById(R.id.btnPyramid02);
        btnPyramid03 = (ImageButton) v.findViewById(R.id.btnPyramid03);
        btnPyramid04 = (ImageButton) v.findViewById(R.id.btnPyramid04);
        btnPyramid05 = (ImageButton) v.findViewById(R.id.btnPyramid05);
        btnPyramid06 = (ImageButton) v.findViewById(R.id.btnPyramid06);
        btnPyramid07 = (ImageButton) v.findViewById(R.id.btnPyramid07);
        btnPyramid08 = (ImageButton) v.findViewById(R.id.btnPyramid08);
        btnPyramid09 = (ImageButton) v.findViewById(R.id.btnPyramid09);
        btnPyramid10 = (ImageButton) v.findViewById(R.id.btnPyramid10);
    }

    private void setupWidget() {
        btnPyramid01.setOnClickListener(this);
        btnPyramid02.setOnClickListener(this);
        btnPyramid03.setOnClickListener(this);
        btnPyramid04.setOnClickListener(this);
        btnPyramid05.setOnClickListener(this);
        btnPyramid06.setOnClickListener(this);
        btnPyramid07.setOnClickListener(this);
        btnPyramid08.setOnClickListener(this);
        btnPyramid09.setOnClickListener(this);
        btnPyramid10.setOnClickListener(this);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
        setupWidget();
    }


    @Override
    public void onClick(View v) {
        // Only these ten buttons are registered with this listener, so exactly one branch below
        // sets currentItem.
        Intent i = new Intent(getActivity(), CourseDetailActivity.class);

        // Two pairs share a slot: 03 and 04 both give 2, and 07 and 08 both give 5. The ten
        // buttons therefore reach only indices 0 to 7; for example, btnPyramid09 gives 6 and
        // btnPyramid10 gives 7.
        if (v == btnPyramid01)
            i.putExtra("currentItem", 0);
        else if (v == btnPyramid02)
            i.putExtra("currentItem", 1);

        else if (v == btnPyramid03)
            i.putExtra("currentItem", 2);
        else if (v == btnPyramid04)
            i.putExtra("currentItem", 2);

        else if (v == btnPyramid05)
            i.putExtra("currentItem", 3);

        else if (v == btnPyramid06)
            i.putExtra("currentItem", 4);

        else if (v == btnPyramid07)
            i.putExtra("currentItem", 5);
        else if (v == btnPyramid08)
            i.putExtra("currentItem", 5);

        else if (v == btnPyramid09)
            i.putExtra("currentItem", 6);

        else if (v == btnPyramid10)
            i.putExtra("currentItem", 7);

        // Title, JSON name and links are fixed for this fragment and differ from
        // CourseHighFragment only in these values.
        i.putExtra("title", getActivity().getResources().getString(R.string.course_title_headsub1));
        i.putExtra("file_json", "course_primary");

        // Both links are written out here rather than read from resources, so changing them means
        // editing this method.
        i.putExtra("link_image", "http://www.tutor-school.example/images/courses/course1.jpg");
        i.putExtra("link_url", "http://www.tutor-school.example/images/courses/course1.pdf");
        startActivity(i);
        KrusomsriApplication.SlideOpenLeft(getActivity());
    }
}
