/*
 * One page of a course pager. It reads a page position and a JSON string from its arguments and
 * parses the JSON with Gson into a CourseObject. Once the view exists, it fills the header, count,
 * target, content and student text from that object. The sub header row is shown only when the
 * parsed sub header is non-empty.
 */
package com.dordatro.krusomsri.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.CourseObject;
import com.google.gson.Gson;

public class CourseViewPagerFragment extends Fragment {

    private CourseObject obj;
    private int positionPage;

    private TextView txtHeader, txtSubHeader, txtCount,
            txtTarget, txtContent, txtForStd;
    private LinearLayout layoutSubHeader;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_fragment_course_viewpage, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments obj stays null and setupWigdet would throw, so callers must supply
        // both position and json.
        if (getArguments() != null) {
            positionPage = getArguments().getInt("position");
            obj = new Gson().fromJson(getArguments().getString("json"), CourseObject.class);
        }

    }

    private void initWidget() {
        View root = getView();
        txtHeader = (TextView) root.findViewById(R.id.txtHeader);
        txtSubHeader = (TextView) root.findViewById(R.id.txtSubHeader);
        txtCount = (TextView) root.findViewById(R.id.txtCount);
        txtTarget = (TextView) root.findViewById(R.id.txtTarget);
        txtContent = (TextView) root.findViewById(R.id.txtContent);
        txtForStd = (TextView) root.findViewById(R.id.txtForStd);
        layoutSubHeader = (LinearLayout) root.findViewById(R.id.layoutSubHeader);

    }

    private void setupWigdet() {
        txtHeader.setText(obj.getHeader());

        // Positions are zero-based; adding one gives a page number, so position 0 displays 1.
        txtCount.setText(String.valueOf(positionPage + 1));
        txtTarget.setText(obj.getTarget());
        txtContent.setText(obj.getContent());
        txtForStd.setText(obj.getForstd());

        // An empty sub header hides the whole row with GONE, so the row takes no space in the
        // layout.
        if (!obj.getSubheader().equals("")) {
            txtSubHeader.setText(obj.getSubheader());
            layoutSubHeader.setVisibility(View.VISIBLE);
        } else {
            layoutSubHeader.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
        setupWigdet();
    }
}
