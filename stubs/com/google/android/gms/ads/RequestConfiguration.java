/* Stand-in for Google Mobile Ads written for this project: only the members its code calls; not the real SDK. */
package com.google.android.gms.ads;

/** Settings for every request; stored by MobileAds and otherwise unused. */
public final class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;

    private final String maxAdContentRating;
    private final int tagForChildDirectedTreatment;

    private RequestConfiguration(String maxAdContentRating, int tagForChildDirectedTreatment) {
        this.maxAdContentRating = maxAdContentRating;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public static final class Builder {
        private String maxAdContentRating;
        private int tagForChildDirectedTreatment = -1;

        public Builder() {
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
            this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating, tagForChildDirectedTreatment);
        }
    }
}
