package com.solretix.android.offers;

import java.io.Serializable;

public class OfferInfo implements Serializable, Comparable {
   private String clickUrl = null;
   private String downloadUrl = null;
   private String detail;
   private String id;
   private String imageUrl;
   private String installUrl;
   private String installState;
   private int offerType;
   private String summary;
   private String title;
   private String tag;
   private int rank;
   private String appVersion;
   private String appSize;
   private String note;

   public OfferInfo() {
      this.installUrl = null;
      this.installState = null;
      this.appVersion = null;
      this.appSize = null;
      this.id = "";
      this.note = null;
   }

   public int compareByStatus(OfferInfo other) {
      String state = this.installState;
      String otherState = other.installState;
      byte result;
      if("INSTALLED".equalsIgnoreCase(state) == "INSTALLED".equalsIgnoreCase(otherState)) {
         result = 0;
      } else if("INSTALLED".equalsIgnoreCase(this.installState)) {
         result = 1;
      } else {
         result = -1;
      }

      return result;
   }

    public void setRank(int rank) {
       this.rank = rank;
    }

    public void setTag(String tag) {
       this.tag = tag;
    }

    protected void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    protected void setImageUrl(String imageUrl) {

       this.imageUrl = imageUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int compareTo(Object other) {
        OfferInfo otherOffer = (OfferInfo)other;
        return this.compareByStatus(otherOffer);
   }

    protected void setTitle(String title) {

       this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if(other == null) {
            result = false;
        } else if(this == other) {
            result = true;
        } else if(other instanceof OfferInfo) {
            OfferInfo otherOffer = (OfferInfo)other;
            if(this.id.equals(otherOffer.id)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
   }

    protected void setClickUrl(String clickUrl) {

       this.clickUrl = clickUrl;
    }

   protected void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

    protected void setId(String id) {

       this.id = id;
    }

    public int getOfferType() {
        return this.offerType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getClickUrl() {
       return this.clickUrl;
   }

   public String getDownloadUrl() {
      return this.downloadUrl;
   }

    public String getId() {
        return this.id;
    }

    public int getRank() {
        return this.rank;
    }

    public String getTag() {
        return this.tag;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }
}
