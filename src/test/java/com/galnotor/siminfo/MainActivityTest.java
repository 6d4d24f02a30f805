/*
 * Robolectric tests that start MainActivity through Launch and compare page rows with string
 * resources and with values planted in Robolectric's shadow telephony, subscription and build
 * state. Each test sets shadow values before starting the activity, because pages read them when
 * they are built. Rows alternate header and value, so even indexes are headers and odd indexes are
 * values. Fixed indexes such as 14 and 20 pin each row's position, so adding or moving rows on a
 * page means updating them.
 */
package com.galnotor.siminfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the application's TelephonyManager; its setters change what the activity
     * reads.
     */
    private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    /**
     * Expected texts come from resources, so the assertions hold in any locale.
     */
    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void startShowsThreeTabsKeptInStepWithThePages() {
        MainActivity activity = Launch.start();
        ActionBar actionBar = activity.getActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(3, actionBar.getTabCount());
        // The tab count and the pager's page count must agree, or selecting a tab would point past
        // the pages.
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals(text(R.string.text_sim_info), actionBar.getTabAt(0).getText());
        assertEquals(text(R.string.text_device_info), actionBar.getTabAt(1).getText());
        assertEquals(text(R.string.text_network_info), actionBar.getTabAt(2).getText());

        actionBar.getTabAt(2).select();
        // Selecting a tab moves the pager right away.
        assertEquals(2, activity.mViewPager.getCurrentItem());
        activity.mViewPager.setCurrentItem(1);
        // The pager's change reaches the action bar only once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(1, actionBar.getSelectedNavigationIndex());
    }

    @Test
    public void recreatedActivityRebuildsEachPageOfItsType() {
        // recreate rebuilds the activity as after a configuration change, so the restored
        // fragments must still show the right page type at each position.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(text(R.string.text_sim_state), Launch.rows(activity, 0).get(0));
        assertEquals(text(R.string.textManufacturer), Launch.rows(activity, 1).get(0));
    }

    @Test
    public void simPageWithOneSim() {
        // With the default single slot, the page opens with the SIM state row rather than per-slot
        // rows.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        telephony.setLine1Number("+15550100");
        telephony.setSimOperatorName("Acme Mobile");

        List<String> rows = Launch.rows(Launch.start(), 0);
        assertEquals(Arrays.asList(text(R.string.text_sim_state), text(R.string.text_ready),
                text(R.string.textNumber), "+15550100"), rows.subList(0, 4));
        // Rows 14 and 15 are the SIM type header and value; a phone type of GSM shows as GSM.
        assertEquals(text(R.string.textSimType), rows.get(14));
        assertEquals("GSM", rows.get(15));
        assertEquals(text(R.string.textOperatorName), rows.get(20));
        assertEquals("Acme Mobile", rows.get(21));
    }

    @Test
    public void simPageWithTwoSimsListsBothSlotsFirst() {
        // With two slots, the page starts with four per-slot pairs, an id and a ready flag for
        // each, and SIM state moves to index 8.
        telephony.setPhoneCount(2);
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        telephony.setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        ShadowSubscriptionManager subscriptions = shadowOf(app.getSystemService(SubscriptionManager.class));
        // Subscriptions 11 and 12 sit in slots 0 and 1, so TelephonyInfo finds them by slot index.
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).buildSubscriptionInfo());
        subscriberOf(11, "310150000000001");
        subscriberOf(12, "310150000000002");

        List<String> rows = Launch.rows(Launch.start(), 0);
        // Ready values show as raw true and false rather than text resources, and the second id is
        // expected with two trailing spaces. Slot 1 is absent yet its id still shows, because its
        // subscription is active.
        assertEquals(Arrays.asList(
                text(R.string.text_sim_one) + text(R.string.textID), "310150000000001",
                text(R.string.text_sim_one) + text(R.string.text_ready), "true",
                text(R.string.text_sim_two) + text(R.string.textID), "310150000000002  ",
                text(R.string.text_sim_two) + text(R.string.text_ready), "false",
                text(R.string.text_sim_state)), rows.subList(0, 9));
    }

    /**
     * Registers a separate manager that reports the given id, so that createForSubscriptionId with
     * this subscription id returns it.
     */
    private void subscriberOf(int subscriptionId, String imsi) {
        TelephonyManager manager = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(manager).setSubscriberId(imsi);
        telephony.setTelephonyManagerForSubscriptionId(subscriptionId, manager);
    }

    @Test
    public void devicePageShowsBuildValues() {
        // ShadowBuild changes Build.MANUFACTURER and Build.MODEL for this test only.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone 9");

        List<String> rows = Launch.rows(Launch.start(), 1);
        assertEquals(Arrays.asList(text(R.string.textManufacturer), "Acme",
                text(R.string.textModel), "Phone 9"), rows.subList(0, 4));
    }

    @Test
    public void networkPageShowsRoamingDataStateAndType() {
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        telephony.setIsNetworkRoaming(true);
        telephony.setDataState(TelephonyManager.DATA_CONNECTED);

        List<String> rows = Launch.rows(Launch.start(), 2);
        // Roaming is the third pair, rows 4 and 5, and shows as the textTrue resource.
        assertEquals(Arrays.asList(text(R.string.textIsRoaming), text(R.string.textTrue)), rows.subList(4, 6));
        // Data state and network type are the fifth and sixth pairs, rows 8 to 11.
        assertEquals(Arrays.asList(text(R.string.textDataState), text(R.string.textConnected),
                text(R.string.textNetworkType), "LTE"), rows.subList(8, 12));
    }

    @Test
    public void unlistedCodesShowUnknown() {
        // None of these codes, a card IO error, phone type 99, data activity 99 and network type
        // NR, is among those the pages name, so each falls back to text_unknown.
        telephony.setSimState(TelephonyManager.SIM_STATE_CARD_IO_ERROR);
        telephony.setPhoneType(99);
        telephony.setDataActivity(99);
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        String unknown = text(R.string.text_unknown);

        MainActivity activity = Launch.start();
        List<String> sim = Launch.rows(activity, 0);
        // Row 1 is the SIM state value and row 15 the SIM type value.
        assertEquals(unknown, sim.get(1));
        assertEquals(unknown, sim.get(15));
        List<String> network = Launch.rows(activity, 2);
        // Row 7 is the value fed by the data activity of 99; row 11 is the network type.
        assertEquals(unknown, network.get(7));
        assertEquals(unknown, network.get(11));
    }
}
