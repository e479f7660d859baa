/*
 * Answers whether a country code is in a fixed list of four two-letter codes; the match is exact
 * and case-sensitive, and null gives false.
 */
package com.lc.btl.lf.helper;

import java.util.Arrays;
import java.util.List;

public class SupportPhoneHelper
{

    public static final List<String> SUPPORTED_COUNTRIES;

    static {
        SUPPORTED_COUNTRIES = Arrays.asList(
            "KH",
            "TH",
            "SA",
            "VN"
        );
    }

    public static boolean supportPhone(String countryCode)
    {
        return SUPPORTED_COUNTRIES.contains(countryCode);
    }

}
