/*
 * Shows one download button that opens a DialogZoomPayment for the payment image at
 * KrusomsriApplication.LINK_ADMID_PAYMENT. The dialog reports back through a
 * StudyCourseFragment.OnPrinterCallback. PRINT fetches that image as a bitmap and hands it to
 * PrintHelper. SAVE starts Utils.downloadFile and, if that succeeds, registers a receiver for
 * download-complete broadcasts that shows a toast. Widgets are looked up in onActivityCreated,
 * after the view exists, and the receiver held in onComplete is unregistered in onDetach.
 */
package com.dordatro.krusomsri.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.print.PrintHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dordatro.krusomsri.KrusomsriApplication;
import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.dialog.DialogZoomPayment;
import com.dordatro.krusomsri.utilities.Utils;

public class AdmidDvdFragment extends Fragment implements View.OnClickListener {
    public AdmidDvdFragment() {
        // Required empty public constructor
    }

    protected static final String TAG = AdmidDvdFragment.class.getName();

    private LinearLayout  btnDownload;
    /** The one receiver of the latest SAVE, unregistered when the next SAVE or onDetach comes. */
    private BroadcastReceiver onComplete;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_fragment_admiddvd, container, false);
    }


    /**
     * Needs the inflated view, so it can only run after onCreateView has returned; getView() would
     * be null earlier.
     */
    private void initWidget() {
        View v = getView();
        btnDownload = (LinearLayout) v.findViewById(R.id.btnDownload);

    }

    private void setupWidget() {
        btnDownload.setOnClickListener(this);

    }


    /**
     * Runs after onCreateView, so getView() is set; initWidget must come first, or setupWidget
     * would hit a null btnDownload.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
        setupWidget();
    }

    @Override
    public void onClick(View v) {
        // Only btnDownload is registered with this listener, so other views never reach here.
        if (v == btnDownload) {
            DialogZoomPayment dialog = new DialogZoomPayment(
                    getActivity(), "", KrusomsriApplication.LINK_ADMID_PAYMENT,
                    new StudyCourseFragment.OnPrinterCallback() {
                        @Override
                        public void onPrinterCallback(StudyCourseFragment.Shared shared) {
                            if (shared == StudyCourseFragment.Shared.PRINT) {
                                PrintHelper imagePrinter = new PrintHelper(getActivity());
                                imagePrinter.setScaleMode(PrintHelper.SCALE_MODE_FILL);
                                imagePrinter.setColorMode(PrintHelper.COLOR_MODE_COLOR);
                                imagePrinter.setColorMode(PrintHelper.COLOR_MODE_COLOR);
                                // Fetches the image from the link and prints it in colour, scaled
                                // to fill the page, as a job named Payment.
                                imagePrinter.printBitmap("Payment", Utils.getBitmapFromURL(KrusomsriApplication.LINK_ADMID_PAYMENT));
                            } else if (shared == StudyCourseFragment.Shared.SAVE) {
                                // A false result shows the other toast and leaves any earlier
                                // receiver registered.
                                if (Utils.downloadFile(getActivity(), KrusomsriApplication.LINK_ADMID_PAYMENT)) {
                                    // Drops the receiver from a previous SAVE so repeated saves
                                    // don't stack up registrations; each register needs exactly
                                    // one unregister.
                                    if (onComplete != null) getActivity().unregisterReceiver(onComplete);
                                    onComplete = new BroadcastReceiver() {
                                        public void onReceive(Context ctxt, Intent intent) {
                                            Toast.makeText(getActivity(), "บันทึกรูปภาพเรียบร้อยแล้ว...", Toast.LENGTH_SHORT).show();
                                        }
                                    };

                                    // The filter matches every DownloadManager completion
                                    // broadcast, so the toast also appears for other downloads
                                    // that finish while this receiver is registered.
                                    getActivity().registerReceiver(onComplete,
                                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                } else
                                    Toast.makeText(getActivity(), "บันทึกรูปภาพไม่สำเร็จ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void onDetach() {
        // A null field means no SAVE ever succeeded, so there is nothing to unregister.
        if (onComplete != null) getActivity().unregisterReceiver(onComplete);
        super.onDetach();
    }

}
