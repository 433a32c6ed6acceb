package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

/**
 * The tuition booking page: the address AdminHomescreen.bookTuitionUrl builds from the
 * "Coaching" school menu and stores as "booktuitionurl", shown in a WebView. Without that menu
 * the address is "" and a note shows instead.
 */
public class frg_booktuiton extends Fragment {
    View mainview;
    WebView wv_booktuition;
    AppCompatTextView tv_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_booktuition, container, false);
        wv_booktuition = mainview.findViewById(R.id.wv_booktuition);
        tv_nodata = mainview.findViewById(R.id.tv_nodata);
        wv_booktuition.getSettings().setJavaScriptEnabled(true);
        wv_booktuition.getSettings().setDomStorageEnabled(true);
        // Links stay inside this WebView.
        wv_booktuition.setWebViewClient(new WebViewClient());

        String url = Shared.getString(Shared.booktuitionurl);
        if (url.equals("")) {
            tv_nodata.setVisibility(View.VISIBLE);
            wv_booktuition.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            wv_booktuition.setVisibility(View.VISIBLE);
            wv_booktuition.loadUrl(url);
        }
        return mainview;
    }
}
