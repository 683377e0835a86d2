package com.solretix.android.offers;

interface DownloadListener2 {
   void downLoadCompleted(String packageName, OfferInfo offer);

   void downLoadFalse();
}
