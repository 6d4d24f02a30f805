/*
 * Builds the app's only screen: a ViewPager of three read-only pages kept in step with three
 * action-bar tabs. onCreate starts the ad SDK and the rating prompt and loads three colours into
 * static fields. It then wires up the pager adapter, the page-change listener and one tab per
 * page. AppSectionsPagerAdapter turns a page position into an InformationFragment that carries a
 * type code in its arguments. Each fragment reads that code once its view exists. It then appends
 * header and value TextViews to a LinearLayout in its layout, filled from TelephonyInfo,
 * TelephonyManager and Build and coloured with the static colours.
 */
package com.galnotor.siminfo;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.galnotor.siminfo.util.SIMConstants;
import com.galnotor.siminfo.util.TelephonyInfo;

/**
 * Acts as the TabListener for its own tabs, so tapping a tab moves the pager and swiping a page
 * selects the tab.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

    /**
     * Created in onCreate and read by the tab loop, so its getCount decides how many tabs exist.
     */
    AppSectionsPagerAdapter mAppSectionsPagerAdapter;
    ViewPager mViewPager;
    /**
     * Static so the static nested InformationFragment can read the colours. They are filled from
     * resources in onCreate and hold 0 until then.
     */
    private static int TEXT_COLOR;
    private static int BG_COLOR;
    private static int TEXT_HEADER_COLOR;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Ad setup and the rating check run before setContentView. AppRater.app_launched gets only
        // the context, so the prompt never finishes this activity.
        StartAppSDK.init(this, AdConst.STARTAPP_DEV_ID, AdConst.STARTAPP_APP_ID, true);
        StartAppAd.showSplash(this, savedInstanceState);
        StartAppAd.showSlider(this);
        AppRater.app_launched(this);
        BG_COLOR = getResources().getColor(R.color.bg_color);
        TEXT_COLOR = getResources().getColor(R.color.text_color);
        TEXT_HEADER_COLOR = getResources().getColor(R.color.text_header_color);
        // Must come before findViewById below, which looks up the pager in this layout.
        setContentView(R.layout.activity_main);

        // Create the adapter that will return a fragment for each of the three primary sections of the app.
        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager(), getApplicationContext());

        // Set up the action bar.
        final ActionBar actionBar = getActionBar();

        // Specify that the Home/Up button should not be enabled, since there is no hierarchical
        // parent.
        actionBar.setHomeButtonEnabled(false);

        // Specify that we will be displaying tabs in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mAppSectionsPagerAdapter);
        // Swiping to a page selects the matching tab, and onTabSelected then sets the pager to
        // that same position, which keeps the two in step.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < mAppSectionsPagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter. Also specify this Activity object, which implements
            // the TabListener interface, as the callback (listener) for when
            // this tab is selected.

            actionBar.addTab(
                    actionBar.newTab()
                            .setText(mAppSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }
    }

    /**
     * Left empty because the page switch happens only in onTabSelected.
     */
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Tabs are added in the adapter's page order, so a tab's position can be used directly as the
     * page index.
     */
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in the ViewPager.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Selecting the current tab again leaves the pager where it is.
     */
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    //AdapterFoR Showing The Informaion.
    public static class AppSectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Used only to look up tab titles; onCreate passes the application context.
         */
        Context context;

        public AppSectionsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }


        /**
         * Position 0 maps to TYPE_SIM_INFO, position 1 to TYPE_DEVICE_INFO, and anything else to
         * TYPE_NETWORK_INFO. These codes must match the switch in onActivityCreated.
         * FragmentPagerAdapter calls this only when no fragment for the position exists yet.
         */
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new InformationFragment(SIMConstants.TYPE_SIM_INFO);
                case 1:
                    return new InformationFragment(SIMConstants.TYPE_DEVICE_INFO);
                default:
                    return new InformationFragment(SIMConstants.TYPE_NETWORK_INFO);
            }

        }

        /**
         * Fixed at three. Positions 0 and 1 have their own branches in getItem and getPageTitle,
         * and 2 falls to their default branches.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem: 0 is SIM, 1 is device, and
            // anything else is network.
            switch (position) {
                case 0:
                    return context.getResources().getString(R.string.text_sim_info);
                case 1:
                    return context.getResources().getString(R.string.text_device_info);
                default:
                    return context.getResources().getString(R.string.text_network_info);
            }
        }
    }

    /**
     * Shows one group of read-only values chosen by type: TYPE_SIM_INFO, TYPE_DEVICE_INFO or
     * TYPE_NETWORK_INFO.
     */
    public static class InformationFragment extends Fragment {
        /**
         * Set by the one-argument constructor, then overwritten from the arguments in
         * onActivityCreated, so the arguments decide which page is shown.
         */
        private int type;
        /**
         * Container found in the fragment's view. Every row-adding helper appends to it, so it
         * must be set before they run.
         */
        private LinearLayout layout;

        /**
         * Used by the fragment manager when it rebuilds the page, which then takes its type from
         * the arguments.
         */
        public InformationFragment() {
        }

        /**
         * The field alone would not survive the page being rebuilt; the "type" key written here is
         * the one onActivityCreated reads back.
         */
        public InformationFragment(int type) {
            this.type = type;
            Bundle args = new Bundle();
            args.putInt("type", type);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The view is returned with no rows; they are added in onActivityCreated, once
            // getView() can be searched for the LinearLayout.
            View rootView = inflater.inflate(R.layout.fragment_section_dummy, container, false);

            return rootView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Requires arguments that hold "type". A fragment made only through the empty
            // constructor, with no arguments set, has none to read.
            type = getArguments().getInt("type");

            // Looked up inside the view inflated in onCreateView; all later rows go here.
            layout = getView().findViewById(R.id.linearLayout);
            // The background uses the colour that MainActivity.onCreate loaded into the static
            // field.
            getView().setBackgroundColor(BG_COLOR);

            // A code that matches none of the three cases leaves the page with no rows.
            switch (type) {
                case SIMConstants.TYPE_SIM_INFO:
                    addSimInfo();
                    break;
                case SIMConstants.TYPE_DEVICE_INFO:
                    addDeviceInfo();
                    break;
                case SIMConstants.TYPE_NETWORK_INFO:
                    addNetworkInfo();

            }
        }

        /**
         * Adds each field as a header row followed by a value row: dual-SIM fields from
         * TelephonyInfo first, then fields read straight from TelephonyManager.
         */
        private void addSimInfo() {

            String imsiSIM1;
            String imsiSIM2;
            boolean isSIM1Ready;
            boolean isSIM2Ready;


            // Called with the hosting activity each time the SIM page is built.
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());

            imsiSIM1 = telephonyInfo.getImsiSIM1();
            imsiSIM2 = telephonyInfo.getImsiSIM2();

            isSIM1Ready = telephonyInfo.isSIM1Ready();
            isSIM2Ready = telephonyInfo.isSIM2Ready();


            boolean isDualSIM = telephonyInfo.isDualSIM();

            // When TelephonyInfo reports one SIM, these four pairs are skipped and the page starts
            // with the SIM state.
            if (isDualSIM) {
                addHeaderDataToView(getActivity().getResources().getString(R.string.text_sim_one) + getActivity().getResources().getString(R.string.textID));
                // Prefixing with "" turns a null identifier into the text null instead of passing
                // null to the view.
                addDataToView("" + imsiSIM1);

                addHeaderDataToView(getActivity().getResources().getString(R.string.text_sim_one) + getActivity().getResources().getString(R.string.text_ready));
                addDataToView("" + isSIM1Ready);

                addHeaderDataToView(getActivity().getResources().getString(R.string.text_sim_two) + getActivity().getResources().getString(R.string.textID));
                // Here the value is followed by two spaces instead; a null still prints as null.
                addDataToView(imsiSIM2 + "  ");

                addHeaderDataToView(getActivity().getResources().getString(R.string.text_sim_two) + getActivity().getResources().getString(R.string.text_ready));
                addDataToView("" + isSIM2Ready);

            }



            //Part Without Using TelephonyInfo
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            // The header is added before the switch so it sits above the state value.
            addHeaderDataToView(getActivity().getResources().getString(R.string.text_sim_state));
            String simState;
            // SIM_STATE_UNKNOWN and any state code not listed both show the unknown text.
            switch (tm.getSimState()) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    simState = getActivity().getResources().getString(R.string.text_absent);
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simState = getActivity().getResources().getString(R.string.text_network_locked);
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    simState = getActivity().getResources().getString(R.string.text_pin_required);
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    simState = getActivity().getResources().getString(R.string.text_puk_required);
                    break;
                // Reuses the text_ready string that also ends the dual-SIM ready headers.
                case TelephonyManager.SIM_STATE_READY:
                    simState = getActivity().getResources().getString(R.string.text_ready);
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    simState = getActivity().getResources().getString(R.string.text_unknown);
                    break;

                default:
                    simState = getActivity().getResources().getString(R.string.text_unknown);
                    break;
            }
            addDataToView(simState);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textNumber));
            // The remaining rows follow one pattern: a localized header, then the getter's value
            // prefixed with "" so that null prints as null.
            addDataToView("" + tm.getLine1Number());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textSimSerialNumber));
            addDataToView("" + tm.getSimSerialNumber());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textSubscriberID));
            addDataToView("" + tm.getSubscriberId());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textNetworkCountryCodeISO));
            addDataToView("" + tm.getNetworkCountryIso());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textNetworkOperatorCode));
            addDataToView("" + tm.getNetworkOperator());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textNetworkOperatorName));
            addDataToView("" + tm.getNetworkOperatorName());

            // This header labels the phone type that the switch below works out.
            addHeaderDataToView(getActivity().getResources().getString(R.string.textSimType));

            String phoneType;
            // CDMA, GSM and SIP show as fixed English labels, NONE uses the localized none text,
            // and any other code shows the unknown text.
            switch (tm.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_CDMA:
                    phoneType = "CDMA";
                    break;
                case TelephonyManager.PHONE_TYPE_GSM:
                    phoneType = "GSM";
                    break;
                case TelephonyManager.PHONE_TYPE_NONE:
                    phoneType = getActivity().getResources().getString(R.string.textNone);
                    break;
                case TelephonyManager.PHONE_TYPE_SIP:
                    phoneType = "SIP";
                    break;
                default:
                    phoneType = getActivity().getResources().getString(R.string.text_unknown);
                    break;
            }
            addDataToView(phoneType);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textCountryISOCode));
            addDataToView("" + tm.getSimCountryIso());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textOperator));
            addDataToView("" + tm.getSimOperator());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textOperatorName));
            addDataToView("" + tm.getSimOperatorName());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textVoiceMailTag));
            addDataToView("" + tm.getVoiceMailAlphaTag());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textVoiceMailNumber));
            addDataToView("" + tm.getVoiceMailNumber());

            addHeaderDataToView(getActivity().getResources().getString(R.string.textDeviceSoftwareVersion));
            addDataToView("" + tm.getDeviceSoftwareVersion());

        }

        /**
         * Adds the API level and radio version from Build. Then it adds roaming, data activity,
         * data state and network type from TelephonyManager, turning each code into localized or
         * fixed text.
         */
        private void addNetworkInfo() {
            addHeaderDataToView(getActivity().getResources().getString(R.string.textOSReleaseVersion));
            // Shows the numeric API level, for example 19.
            addDataToView("" + android.os.Build.VERSION.SDK_INT);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textRadioVersion));
            // getRadioVersion may return null, which prints as null.
            addDataToView("" + Build.getRadioVersion());

            TelephonyManager telephonyManager = (TelephonyManager)
                    getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            String isRoaming;

            // The boolean becomes the localized true or false text, not Java's own true/false.
            if (telephonyManager.isNetworkRoaming())
                isRoaming = getActivity().getResources().getString(R.string.textTrue);
            else isRoaming = getActivity().getResources().getString(R.string.textFalse);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textIsRoaming));
            addDataToView(isRoaming);

            String dataActivity;
            int dataActivityType = telephonyManager.getDataActivity();
            // Each of the five activity codes has its own text; any other value shows unknown.
            switch (dataActivityType) {
                case TelephonyManager.DATA_ACTIVITY_NONE:
                    dataActivity = getActivity().getResources().getString(R.string.textNone);
                    break;
                case TelephonyManager.DATA_ACTIVITY_IN:
                    dataActivity = getActivity().getResources().getString(R.string.textIn);
                    break;
                case TelephonyManager.DATA_ACTIVITY_OUT:
                    dataActivity = getActivity().getResources().getString(R.string.textOut);
                    break;
                case TelephonyManager.DATA_ACTIVITY_INOUT:
                    dataActivity = getActivity().getResources().getString(R.string.textInOut);
                    break;
                case TelephonyManager.DATA_ACTIVITY_DORMANT:
                    dataActivity = getActivity().getResources().getString(R.string.textDormant);
                    break;
                default:
                    dataActivity = getActivity().getResources().getString(R.string.text_unknown);
                    break;
            }

            addHeaderDataToView(getActivity().getResources().getString(R.string.textDataActivity));
            addDataToView(dataActivity);

            String dataState;
            int dataStateType = telephonyManager.getDataState();
            // Four connection states map to their own texts; any other code falls to unknown.
            switch (dataStateType) {
                case TelephonyManager.DATA_CONNECTED:
                    dataState = getActivity().getResources().getString(R.string.textConnected);
                    break;
                case TelephonyManager.DATA_CONNECTING:
                    dataState = getActivity().getResources().getString(R.string.textConnecting);
                    break;
                case TelephonyManager.DATA_DISCONNECTED:
                    dataState = getActivity().getResources().getString(R.string.textDisconnected);
                    break;
                case TelephonyManager.DATA_SUSPENDED:
                    dataState = getActivity().getResources().getString(R.string.textSuspended);
                    break;

                default:
                    dataState = getActivity().getResources().getString(R.string.text_unknown);
                    break;

            }

            addHeaderDataToView(getActivity().getResources().getString(R.string.textDataState));
            addDataToView(dataState);

            // Each network type code returned by getNetworkType is labelled by its string. For
            // example, NETWORK_TYPE_LTE shows "LTE". NETWORK_TYPE_UNKNOWN and any code not listed
            // show the unknown text.
            int networkType = telephonyManager.getNetworkType();
            String desc;
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    desc = "1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    desc = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    desc = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    desc = "EHRPD";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    desc = "EVDO_0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    desc = "EVDO_A";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    desc = "EVDO_B";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    desc = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    desc = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    desc = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    desc = "HSPAP";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    desc = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    desc = "IDEN";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    desc = "LTE";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    desc = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    desc = getActivity().getResources().getString(R.string.text_unknown);
                    break;
                default:
                    desc = getActivity().getResources().getString(R.string.text_unknown);
                    break;
            }
            addHeaderDataToView(getActivity().getResources().getString(R.string.textNetworkType));
            addDataToView(desc);

        }

        /**
         * Reads only static Build fields, so this page needs no telephony service.
         */
        private void addDeviceInfo() {
            addHeaderDataToView(getActivity().getResources().getString(R.string.textManufacturer));
            addDataToView("" + android.os.Build.MANUFACTURER);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textModel));
            addDataToView(android.os.Build.MODEL);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textCPUOne));
            // CPU_ABI and CPU_ABI2 are the primary and secondary native instruction sets reported
            // by the build.
            addDataToView("" + android.os.Build.CPU_ABI);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textCPUTwo));
            addDataToView("" + android.os.Build.CPU_ABI2);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textHardwareCode));
            addDataToView(android.os.Build.HARDWARE);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textDeviceID));
            addDataToView(android.os.Build.ID);

            addHeaderDataToView(getActivity().getResources().getString(R.string.textSerialNumber));
            addDataToView(android.os.Build.SERIAL);
        }

        /**
         * Value row: 12sp text in TEXT_COLOR with no padding, appended after the last row added,
         * so call order is on-screen order. layout must already be set by onActivityCreated.
         */
        private void addDataToView(String data) {
            TextView textView = new TextView(getActivity().getApplicationContext());
            textView.setText(data);
            textView.setTextSize(12.0f);
            textView.setTextColor(TEXT_COLOR);
            layout.addView(textView);
        }

        /**
         * Header row: 14sp text in TEXT_HEADER_COLOR with 15 pixels of top padding, which
         * separates each header-value pair from the value above it.
         */
        private void addHeaderDataToView(String data) {
            TextView textView = new TextView(getActivity().getApplicationContext());
            textView.setText(data);
            textView.setTextSize(14.0f);
            textView.setPadding(0, 15, 0, 0);
            textView.setTextColor(TEXT_HEADER_COLOR);
            layout.addView(textView);
        }
    }
}
