/*
 * Fills the about screen: the configured URL shown as a link, a fixed version text, and a button
 * that asks MainActivity to show the release notes dialog.
 */
package de.lorbemex.hotspot.enablehotspot.fragmente;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.lorbemex.hotspot.enablehotspot.MainActivity;
import de.lorbemex.hotspot.enablehotspot.R;

import java.util.regex.Pattern;

public class AboutFragment extends Fragment {
    private Button btnRelease;

    public AboutFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        //URL
        TextView tv = view.findViewById(R.id.textViewURL);
        setAsLink(tv,getString(R.string.about_url));

        //Versionsnummer
        TextView tv_version = view.findViewById(R.id.textVersion);
        tv_version.setText("Version 1.0 (39) lite");

        //Release Button
        btnRelease = view.findViewById(R.id.buttonRelease);
        // The cast in the listener requires the hosting activity to be MainActivity.
        btnRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Perform action on click
                ((MainActivity)getActivity()).dialog_release();
            }
        });

        return view;
    }

    private void setAsLink(TextView textView, String url){
        Linkify.addLinks(textView, Pattern.compile(url), "http://");
        textView.setText(Html.fromHtml("<a href='"+url + "'>"+ url+"</a>"));
    }
}
