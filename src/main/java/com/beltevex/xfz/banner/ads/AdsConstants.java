package com.beltevex.xfz.banner.ads;

final class AdsConstants {
}
