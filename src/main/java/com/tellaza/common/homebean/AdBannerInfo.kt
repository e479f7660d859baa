/*
 * Wraps a mutable list of BannerInfo entries as a single data class value.
 */
package com.tellaza.common.homebean

import java.util.ArrayList

data class AdBannerInfo(val bannerInfoList: ArrayList<BannerInfo>)
