/*
 * Shows the upper-level course pyramid: six image buttons and a two-colour sub header. Each button
 * click opens CourseDetailActivity with a currentItem index, a title string, the JSON file name
 * course_high and fixed image and PDF links. It then plays the app's slide-open transition.
 * Widgets are looked up and wired in onActivityCreated, once the inflated view exists.
 */
package com.dordatro.krusomsri.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.activity.menu.detail.CourseDetailActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class CourseHighFragment extends Fragment implements View.OnClickListener {


    public CourseHighFragment() {
        // Required empty public constructor
    }

    private TextView txtSubHeader;
    private ImageButton btnPyramid01, btnPyramid02, btnPyramid03, btnPyramid04, btnPyramid05, btnPyramid06;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_fragment_course_high, container, false);
    }


    /**
     * Relies on getView(), so it must run after onCreateView; each id must exist in
     * layout_fragment_course_high, or setupWidget will throw on a null field.
     */
    private void initWidget() {
        View v = getView();
        btnPyramid01 = (ImageButton) v.findViewById(R.id.btnPyramid01);
        btnPyramid02 = (ImageButton) v.findViewById(R.id.btnPyramid02);
        btnPyramid03 = (ImageButton) v.findViewById(R.id.btnPyramid03);
        btnPyramid04 = (ImageButton) v.findViewById(R.id.btnPyramid04);
        btnPyramid05 = (ImageButton) v.findViewById(R.id.btnPyramid05);
        btnPyramid06 = (ImageButton) v.findViewById(R.id.btnPyramid06);

        txtSubHeader = (TextView) v.findViewById(R.id.txtSubHeader);
    }

    private void setupWidget() {
        btnPyramid01.setOnClickListener(this);
        btnPyramid02.setOnClickListener(this);
        btnPyramid03.setOnClickListener(this);
        btnPyramid04.setOnClickListener(this);
        btnPyramid05.setOnClickListener(this);
        btnPyramid06.setOnClickListener(this);

        // Html.fromHtml turns the two font tags into coloured spans, so the sub header shows its
        // two parts in red and blue.
        String text = "<font color=#bf0000>ระดับมัธยม</font><font color=#0072ff>ปลาย</font>";
        txtSubHeader.setText(Html.fromHtml(text));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
        setupWidget();
    }


    @Override
    public void onClick(View v) {
        // Only the six pyramid buttons use this listener, so one branch below always sets
        // currentItem.
        Intent i = new Intent(getActivity(), CourseDetailActivity.class);

        // Buttons 03 and 04 share a slot: both give index 2. The six buttons therefore reach
        // indices 0 to 4; for example, btnPyramid05 gives 3 and btnPyramid06 gives 4.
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


        // These extras are the same for every button; only currentItem differs between clicks.
        i.putExtra("title", getActivity().getResources().getString(R.string.course_title_headsub2));
        i.putExtra("file_json", "course_high");

        i.putExtra("link_image", "http://www.tutor-school.example/images/courses/course2.jpg");
        i.putExtra("link_url", "http://www.tutor-school.example/images/courses/course2.pdf");
        startActivity(i);
        KrusomsriApplication.SlideOpenLeft(getActivity());
    }
}
