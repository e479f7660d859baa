/*
 * Drives the region and province presenters and CountryHelper against the server data, each
 * through an anonymous view that turns every callback into text. Each test attaches its view,
 * makes one or two presenter calls, and waits with until for the callbacks to fill a list. It then
 * compares that list's toString with the expected text. The callbacks may arrive later than the
 * call returns, so no assertion runs before the wait ends.
 */
package com.tellaza.usermodule;

import static com.tellaza.usermodule.AccountJobs.start;
import static com.tellaza.imouinstaller.ScreenJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tellaza.common.regionbean.ProvinceBean;
import com.tellaza.common.regionbean.RegionBean;
import com.tellaza.usermodule.contract.ProvinceContract;
import com.tellaza.usermodule.contract.RegionContract;
import com.tellaza.usermodule.presenter.ProvincePresenter;
import com.tellaza.usermodule.presenter.RegionPresenter;
import com.tellaza.usermodule.utils.CountryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Choosing the region and country, and the province list, as their screens ask for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionAndProvinceTest {
    /**
     * Filled by the region view: one "code name phoneMark" entry per country, or an "error msg"
     * entry. JUnit makes a new instance for each test, so each test starts with this list empty.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void up() {
        // Runs before each test method, ahead of any presenter call.
        start();
    }

    @Test
    public void theRegionScreenListsTheServersCountries() {
        RegionPresenter presenter = new RegionPresenter();
        presenter.attachView(new RegionContract.View() {
            public void setRegionData(ArrayList<RegionBean.ModuleList> data) {
                // A country is written as, for example, "BR Brazil true", where the last word is
                // its phone mark.
                for (RegionBean.ModuleList m : data) shown.add(m.getCountryCode() + " " + m.getCountryName() + " " + m.getPhoneMark());
            }
            public void setMoreData() { }
            // An error also lands in the list, so it ends the wait below and shows up in the
            // failing assertion's message.
            public void showError(String msg, int errorCode) { shown.add("error " + msg); }
            public void showLoading(String msg) { }
            public void dismissLoading() { }
        });
        presenter.getRegionData();
        // The condition becomes true with the first callback that adds to the list, whether data
        // or error.
        until(() -> !shown.isEmpty());
        // The countries come back in the order BR, CN, DE, US, and only BR and CN carry a true
        // phone mark.
        assertEquals("[BR Brazil true, CN China true, DE Germany false, US United States false]", shown.toString());
    }

    @Test
    public void provincesAreThoseOfTheChosenCountryAndNoneForAnother() {
        ProvincePresenter presenter = new ProvincePresenter();
        // Gets one inner list per setProvinceData call, so its size counts the answers received.
        List<List<String>> lists = new ArrayList<>();
        presenter.attachView(new ProvinceContract.View() {
            public void setProvinceData(ArrayList<ProvinceBean.ModuleList> data) {
                List<String> names = new ArrayList<>();
                for (ProvinceBean.ModuleList m : data) names.add(m.getProvinceName());
                lists.add(names);
            }
            public void setMoreData() { }
            // An error counts as one answer too, as a one-element list.
            public void showError(String msg, int errorCode) { lists.add(List.of("error " + msg)); }
            public void showLoading(String msg) { }
            public void dismissLoading() { }
        });
        presenter.getProvinceData("BR");
        // The test waits for the first answer before asking again, so the entries in lists follow
        // the order of the requests.
        until(() -> lists.size() == 1);
        presenter.getProvinceData("DE");
        until(() -> lists.size() == 2);
        // BR yields two provinces in this order, and DE yields an empty list rather than an error.
        assertEquals("[[Sao Paulo, Rio de Janeiro], []]", lists.toString());
    }

    /** The login and registration screens offer phone numbers, with their prefix, only where the server allows. */
    @Test
    public void phoneSupportAndPrefixFollowTheServersMarks() {
        // The country list is loaded asynchronously. US is the last country in the region list, so
        // the wait continues until it appears in countryIsoFromServer.
        CountryHelper.INSTANCE.initCountryListFromServer();
        until(() -> CountryHelper.countryIsoFromServer.contains("US"));
        // supportPhone follows the phone marks asserted above: true for BR, false for DE.
        assertTrue(CountryHelper.supportPhone("BR"));
        assertFalse(CountryHelper.supportPhone("DE"));
        // The code is looked up from a lower-case ISO code here, and "cn" gives "+86".
        assertEquals("+86", CountryHelper.INSTANCE.getPhoneCode("cn"));
        // A country without phone support gets only "+", with no digits.
        assertEquals("+", CountryHelper.INSTANCE.getPhoneCode("DE"));
        assertEquals("Germany", CountryHelper.INSTANCE.getCountryNameFromSever("DE"));
    }
}
