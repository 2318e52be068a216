/*
 * Shows the app's drawer as a bottom sheet: each row opens a screen, the close row dismisses the
 * sheet, and the support row either opens a store page or offers a rewarded video ad. onCreateView
 * starts an ad request through TapsellPlus whose callback fills adReady and adResponseId.
 * onViewCreated binds the rows, fonts and click listeners, and the support listener reads those
 * two fields later, so the ad can be offered only after the request has answered. Which support
 * path runs is decided on each click from the config value support_choise.
 */
package com.app.weatherclock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.weather.ui.NetworkUtil;

import androidx.appcompat.app.AlertDialog;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Helper used here for config lookups and the network check; each fragment instance creates
     * its own.
     */
    public NetworkUtil settings = new NetworkUtil();
    public RelativeLayout closeLayout,airLayout,eqLayout,routeLayout,mapLayout,marketLayout,supportLayout;
    public TextView titleText,subtitleText,airText,eqText,routeText,mapText,marketText,supportText,versionText,supportButtonText;
    /**
     * Set to true by the ad request callback and never set back to false in this class; the
     * support row checks it before offering the ad.
     */
    public boolean adReady = false;
    /**
     * Id taken from the ad response and passed to showRewardedVideoAd; it stays null until the
     * request answers.
     */
    public String adResponseId;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // The ad request is sent each time the view is created, with the zone id read from the
        // config key ending_Interstitial_tapsell_plus_1. The answer arrives asynchronously, so a
        // support click right after the sheet opens finds adReady still false and gets the loading
        // toast.
        TapsellPlus.requestInterstitialAd(getActivity(), settings.getConfigString(getActivity().getApplicationContext(), "ending_Interstitial_tapsell_plus_1"),new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                adReady = true;
                adResponseId = tapsellPlusAdModel.getResponseId();

            }

            // Errors are ignored, which leaves adReady false, so the support row keeps showing the
            // loading toast.
            @Override
            public void error(String message) {

            }
        });

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.drawwer_bottom_sheet_fragment,container, false);




        return v;

    }



    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {


        // Both typefaces are loaded from assets on each onViewCreated call; the bold one goes only
        // to the support button text and the thin one to every other label.
        Typeface bold_font = Typeface.createFromAsset(getActivity().getAssets(), "iransansblack.ttf");
        Typeface thin_font = Typeface.createFromAsset(getActivity().getAssets(), "yekan.ttf");

        // getView() returns the view returned by onCreateView, the same object passed in as v, so
        // these lookups match v.findViewById.
        closeLayout = getView().findViewById(R.id.close_panel_layout);
        airLayout = getView().findViewById(R.id.air_panel_layout);
        eqLayout = getView().findViewById(R.id.eq_panel_layout);
        routeLayout = getView().findViewById(R.id.route_panel_layout);
        mapLayout = getView().findViewById(R.id.map_panel_layout);
        marketLayout = getView().findViewById(R.id.market_panel_layout);
        supportLayout = getView().findViewById(R.id.support_panel_layout);
        RelativeLayout supportButtonLayout = getView().findViewById(R.id.support_panel_button_layout);
        RelativeLayout supportButtonHoderLayout = getView().findViewById(R.id.support_panel_holder_layout);

        titleText = getView().findViewById(R.id.drawer_panel_title);
        subtitleText = getView().findViewById(R.id.drawer_panel_subtitle);
        airText = getView().findViewById(R.id.air_panel_text);
        eqText = getView().findViewById(R.id.eq_panel_text);
        routeText = getView().findViewById(R.id.route_panel_text);
        mapText = getView().findViewById(R.id.map_panel_text);
        marketText = getView().findViewById(R.id.market_panel_text);
        supportText = getView().findViewById(R.id.support_panel_text);
        versionText = getView().findViewById(R.id.drawer_panel_version);
        supportButtonText = getView().findViewById(R.id.drawer_panel_support_button_text);

        supportButtonText.setTypeface(bold_font);
        titleText.setTypeface(thin_font);
        subtitleText.setTypeface(thin_font);
        airText.setTypeface(thin_font);
        eqText.setTypeface(thin_font);
        routeText.setTypeface(thin_font);
        mapText.setTypeface(thin_font);
        marketText.setTypeface(thin_font);
        supportText.setTypeface(thin_font);
        versionText.setTypeface(thin_font);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The outer instance is named because inside the listener this refers to the
                // anonymous class.
                BottomSheetFragment.this.dismiss();

            }
        });


        airLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // Only the air and earthquake screens get the isFromActivity flag; the route, map
                // and market screens are started with no extras.
                bundle.putBoolean("isFromActivity", true);
                Intent intent = new Intent(getActivity(), AirActivity.class);
                intent.putExtras(bundle);
                // Request code 0 is used for every screen started from this sheet.
                startActivityForResult(intent,0);
            }
        });

        eqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromActivity", true);
                Intent intent = new Intent(getActivity(), EqActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,0);

            }
        });

        routeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RouteActivity.class);
                startActivityForResult(intent,0);

            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MapActivity.class);
                startActivityForResult(intent,0);


            }
        });

        marketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MarketActivity.class);
                startActivityForResult(intent,0);


            }
        });

        supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is read on each click rather than once in onViewCreated.
                int choise = settings.getConfigInt(getActivity(),"support_choise");

                // 0: ask for a rating in Bazaar, otherwise offer a rewarded ad
                if (choise == 0) {

                    // The store link is tried only when a network is reported; otherwise a long
                    // toast is shown instead.
                    if (settings.isNetworkAvailable(getActivity())) {

                        try {
                            Intent intent = new Intent();
                            // The intent uses ACTION_EDIT with a BROWSABLE category and the store
                            // details URI for this package. If no app handles it, startActivity
                            // throws before logEvent, so the event is logged only when the launch
                            // succeeded.
                            intent.setAction(Intent.ACTION_EDIT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse("bazaar://details?id=com.app.weatherclock"));
                            startActivity(intent);
                            Havashenas.getInstance().logEvent("Drawer","Bazaar_star_btn_click","");

                        }catch(Exception ex) {
                            // Any launch failure ends here with a long toast and a printed stack
                            // trace; nothing else changes.
                            Toast.makeText(getActivity(), "ظاهرا مشکلی پیش آمده", Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }

                    }else{
                        Toast.makeText(getActivity(), "اتصال اینترنت یافت نشد", Toast.LENGTH_LONG).show();
                    }

                }else{

                    // Without a ready ad, a short toast asks the user to try again in a moment
                    // instead of showing the dialog.
                    if(adReady) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The dialog is created empty from the builder and then filled through
                        // setter calls on the AlertDialog itself.
                        AlertDialog dialog2 = builder.create();
                        dialog2.setMessage("آیا مایلید از هواشناس حمایت کنید؟ مشاهده تبلیغات توسط شما کمک می‌کنه که هواشناس برای همیشه رایگان بمونه :)");
                        dialog2.setTitle("حمایت از هواشناس");
                        dialog2.setIcon(android.R.drawable.ic_menu_info_details);
                        dialog2.setButton(DialogInterface.BUTTON_POSITIVE, " بله می‌خوام ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // Shows the ad identified by the stored response id. All four
                                // listener callbacks only call super, so opening, closing, reward
                                // and errors cause no change in this fragment.
                                TapsellPlus.showRewardedVideoAd(getActivity(), adResponseId
                                        , new AdShowListener() {
                                            @Override
                                            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                                                super.onOpened(tapsellPlusAdModel);
                                            }

                                            @Override
                                            public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                                                super.onClosed(tapsellPlusAdModel);

                                            }

                                            @Override
                                            public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
                                                super.onRewarded(tapsellPlusAdModel);


                                            }

                                            @Override
                                            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                                                super.onError(tapsellPlusErrorModel);

                                            }
                                        });
                            }
                        });
                        // The negative button has an empty handler, so pressing it only closes the
                        // dialog.
                        dialog2.setButton(DialogInterface.BUTTON_NEGATIVE, " نه! ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // show() must come before the lookups below, because the message and
                        // button views exist only once the dialog's content has been created.
                        dialog2.show();

                        Typeface Yekan = Typeface.createFromAsset(getActivity().getAssets(), "yekan.ttf");

                        TextView message = dialog2.findViewById(android.R.id.message);
                        TextView btn = dialog2.findViewById(android.R.id.button1);
                        TextView btn2 = dialog2.findViewById(android.R.id.button2);
                        // If any of the three views is missing, none of them is restyled and the
                        // dialog keeps its default look.
                        if (message != null && btn != null && btn2 != null) {

                            message.setTypeface(Yekan);
                            btn.setTypeface(Yekan);
                            btn2.setTypeface(Yekan);
                            // Sizes are given in dp, so they scale with screen density but ignore
                            // the user's font scale setting.
                            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            message.setTextColor(Color.parseColor("#565656"));

                            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                        }

                    }else{
                        Toast.makeText(getActivity(), "در حال بارگذاری، چند لحظه بعد دوباره تست کنید...", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });


    }




}
