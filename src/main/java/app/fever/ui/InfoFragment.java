/*
 * Shows a fixed description of the app as formatted HTML text and loads a banner ad. onCreateView
 * inflates the layout, starts the Mobile Ads SDK, requests an ad for the layout's AdView, and
 * renders the text with whichever Html.fromHtml form the running Android version offers. Nothing
 * is kept beyond the text view field.
 */
package app.fever.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldeBex.feverRecordsdiary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public class InfoFragment extends Fragment {
    TextView infoView;
    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor has to stay.
     */
    public InfoFragment(){

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_info, container, false);
        infoView = v.findViewById(R.id.tvInfo);


            // requireNonNull throws at once if the fragment has no context. The completion
            // callback is empty, so the ad request below is sent without waiting for
            // initialization to finish.
            MobileAds.initialize(Objects.requireNonNull(getContext()), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            AdView adView = v.findViewById(R.id.weladView);
        // A default AdRequest with no extra settings; loadAd fetches and shows the banner
        // asynchronously.
        AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


            // Html.fromHtml with a flags argument exists from API 24 (N), and older devices use
            // the one-argument form. FROM_HTML_MODE_COMPACT separates block elements with a single
            // line break, so the br pairs supply the extra space between paragraphs. Both branches
            // carry the same markup, so any change to the text must be made in both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Each &nbsp; forces a visible space, because HTML rendering collapses runs of
                // ordinary spaces. This is what indents each paragraph.
                infoView.setText(Html.fromHtml( "<p>   &nbsp;&nbsp;&nbsp;Body Temperature Records application is exclusively designed " +
                        "for users who are health conscious people." +
                        " Save Body Temperature Values and records in both Fahrenheit and Celsius units. " +
                        "Add Tags with history, add notes with small description." +
                        " The user can read entered values in different formats and views." +
                        " Save the history anytime and view the records anytime you want, get the best summarized view." +
                        " Share records and reports with your doctors and get the best medical help from doctors, " +
                        "Body Temperature Info has amazing options where user can setup profile and enter all the necessary details.</p>" +
                        "<br><br>" +
                        " <p>   &nbsp;&nbsp;&nbsp;Add weights, height and date of birth and calculate BMI for your convenience. " +
                        "Read all the provided info and fever to prevent yourself from fever. " +
                        "User can enter records in Fahrenheit and Celsius unit, The user can really explore the info and guidelines section" +
                        " with a complete and detailed interface where user can view graphs pie charts and stats based charts." +
                        " The user can view, edit and share records.</p><br><br><b>Some Highlighting Features of this Application:</b>" +
                        "        <ul><li>  &nbsp;&nbsp;Save Values and Records in Celsius and Fahrenheit.</li>"+
                        "<li>  &nbsp;&nbsp;View Saved Records in Different Views.</li>"+
                        "<li>  &nbsp;&nbsp;Read info and Guidelines.</li>"+
                        "<li>  &nbsp;&nbsp;Obtains Stats Charts and Graphs.</li>"+
                        "<li>  &nbsp;&nbsp;Share Records and View Reports.</li>"+
                        "<li>  &nbsp;&nbsp;Setup Profile Add Weight, Height and Date of Birth.</li>"+
                        "<li>  &nbsp;&nbsp;Setup Reminders and Modify other Options.</li>" + "</ul>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                // Same markup through the one-argument fromHtml, which uses legacy spacing with
                // blank lines between block elements, so the spacing can differ from the branch
                // above.
                infoView.setText(Html.fromHtml( "<p>   &nbsp;&nbsp;&nbsp;Body Temperature Records application is exclusively designed " +
                        "for users who are health conscious people." +
                        " Save Body Temperature Values and records in both Fahrenheit and Celsius units. " +
                        "Add Tags with history, add notes with small description." +
                        " The user can read entered values in different formats and views." +
                        " Save the history anytime and view the records anytime you want, get the best summarized view." +
                        " Share records and reports with your doctors and get the best medical help from doctors, " +
                        "Body Temperature Info has amazing options where user can setup profile and enter all the necessary details.</p>" +
                        "<br><br>" +
                        " <p>   &nbsp;&nbsp;&nbsp;Add weights, height and date of birth and calculate BMI for your convenience. " +
                        "Read all the provided info and fever to prevent yourself from fever. " +
                        "User can enter records in Fahrenheit and Celsius unit, The user can really explore the info and guidelines section" +
                        " with a complete and detailed interface where user can view graphs pie charts and stats based charts." +
                        " The user can view, edit and share records.</p><br><br><b>Some Highlighting Features of this Application:</b>" +
                        "        <ul><li>  &nbsp;&nbsp;Save Values and Records in Celsius and Fahrenheit.</li>"+
                        "<li>  &nbsp;&nbsp;View Saved Records in Different Views.</li>"+
                        "<li>  &nbsp;&nbsp;Read info and Guidelines.</li>"+
                        "<li>  &nbsp;&nbsp;Obtains Stats Charts and Graphs.</li>"+
                        "<li>  &nbsp;&nbsp;Share Records and View Reports.</li>"+
                        "<li>  &nbsp;&nbsp;Setup Profile Add Weight, Height and Date of Birth.</li>"+
                        "<li>  &nbsp;&nbsp;Setup Reminders and Modify other Options.</li>" + "</ul>"));
            }


        return v;
    }


}
