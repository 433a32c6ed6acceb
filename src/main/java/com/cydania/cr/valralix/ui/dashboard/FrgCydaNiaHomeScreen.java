package com.cydania.cr.valralix.ui.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

/**
 * The "Book" tab of AdminHomescreen: the booking page whose address AdminHomescreen stores in the
 * pref "booktuitionurl" once the school menus are in. The header's refresh reloads that address,
 * so a page that was not known yet when the tab opened appears after a refresh.
 */
public class FrgCydaNiaHomeScreen extends Fragment {

    View mainview;
    WebView web_page;
    AppCompatTextView tvnodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_cydaniahomescreen, container, false);
        initview();
        return mainview;
    }

    private void initview() {
        web_page = mainview.findViewById(R.id.web_page);
        tvnodata = mainview.findViewById(R.id.tvnodata);
        web_page.getSettings().setJavaScriptEnabled(true);
        web_page.getSettings().setLoadWithOverviewMode(true);
        web_page.getSettings().setUseWideViewPort(true);
        web_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links of the booking page stay in this view.
                view.loadUrl(url);
                return true;
            }
        });

        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                loadBookingPage();
            }

            @Override
            public void SortBy(String sortby) {

            }

            @Override
            public void favdata() {

            }
        });

        loadBookingPage();
    }

    private void loadBookingPage() {
        String url = Shared.getString(Shared.booktuitionurl);
        if (URLUtil.isValidUrl(url)) {
            tvnodata.setVisibility(View.GONE);
            web_page.setVisibility(View.VISIBLE);
            web_page.loadUrl(url);
        } else {
            web_page.setVisibility(View.GONE);
            tvnodata.setVisibility(View.VISIBLE);
        }
    }
}
