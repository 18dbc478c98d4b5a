/*
 * Fills the splash screen's native ad slot once the Facebook Audience Network ad has loaded.
 * onAdLoaded inflates the ad_unit layout into native_ad_container and copies the title, social
 * context, body and call-to-action text from activity.nativeAd into it. It then downloads the
 * icon, attaches the media view and adds an AdChoices view. Errors and clicks are ignored, so a
 * failed load leaves the container empty. The listener reads activity.nativeAd rather than its ad
 * argument, so that field must hold the ad this listener was attached to.
 */
package com.ralviria.totalvideoconverter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements AdListener {
    final SplashActivity activity;

    NativeAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {


        // The container is looked up on every load and stored on the activity, where other code
        // can reach the same view.
        activity.nativeAdContainer = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the ad unit layout into the container
        activity.adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit, activity.nativeAdContainer, false);
        // The view is inflated with attachToRoot false, so it is added to the container by hand
        // here, after inflation.
        activity.nativeAdContainer.addView(activity.adUnitView);

        // These ids are searched inside adUnitView, not the whole activity, so they must exist in
        // the ad_unit layout.
        ImageView mNativeAdIcon = (ImageView) activity.adUnitView.findViewById(R.id.native_ad_icon);
        TextView mNativeAdTitle = (TextView) activity.adUnitView.findViewById(R.id.native_ad_title);
        MediaView mNativeAdMedia = (MediaView) activity.adUnitView.findViewById(R.id.native_ad_media);
        TextView mNativeAdSocialContext = (TextView) activity.adUnitView.findViewById(R.id.native_ad_social_context);
        TextView mNativeAdBody = (TextView) activity.adUnitView.findViewById(R.id.native_ad_body);
        Button mNativeAdCallToAction = (Button) activity.adUnitView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        mNativeAdTitle.setText(activity.nativeAd.getAdTitle());
        mNativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());

        mNativeAdBody.setText(activity.nativeAd.getAdBody());
        mNativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());

        // Downloading and setting the ad icon.
        NativeAd.downloadAndDisplayImage(activity.nativeAd.getAdIcon(), mNativeAdIcon);

        mNativeAdMedia.setNativeAd(activity.nativeAd);

        // Add adChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mNativeAdTitle);
        clickableViews.add(mNativeAdCallToAction);

        // The whole container is registered for the ad, while the list limits clicks to the title
        // and the call-to-action button.
        activity.nativeAd.registerViewForInteraction(activity.nativeAdContainer, clickableViews);


    }
}
