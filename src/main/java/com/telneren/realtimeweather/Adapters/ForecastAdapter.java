/*
 * Lists daily Forecast rows and, when a row is tapped, opens a detail dialog for that day that may
 * be preceded by a full-screen interstitial ad. The constructor creates one ad object and starts
 * loading it, so an ad may already be ready by the first tap. A tap goes through showInterstitial.
 * If an ad is ready, it is shown and a listener that remembers the tapped position opens the
 * dialog when the ad closes. Otherwise the dialog opens at once and a new load starts. Each
 * forecast's numeric weather code string is parsed to pick the animation and background through
 * Util, and the dialog adds the city, country, timezone and publish date read from WeatherPrefs.
 */
package com.telneren.realtimeweather.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telneren.realtimeweather.Model.Forecast;
import com.telneren.realtimeweather.R;
import com.telneren.realtimeweather.Utils.Util;
import com.telneren.realtimeweather.WeatherPrefs;

import java.util.ArrayList;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ForecastViewHolder> {

    Context context;
    /**
     * Kept as the reference passed in, and both getItemCount and the tap positions index into it.
     */
    ArrayList<Forecast> forecasts;
    /**
     * Read only by the dialog, for the location, timezone and last-update lines.
     */
    WeatherPrefs prefs;
    /**
     * One ad object shared by all rows, and each tap that shows it replaces its listener.
     */
    InterstitialAd mInterstitialAd;

    public ForecastAdapter(Context context, ArrayList<Forecast> forecasts) {
        this.context = context;
        this.forecasts = forecasts;
        prefs = new WeatherPrefs(context);

        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id is set before the first load request, which needs it.
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        loadAd();
    }

    @NonNull
    @Override
    public ForecastViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.forecast_row, viewGroup, false);

        return new ForecastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ForecastViewHolder forecastViewHolder, int i) {

        Forecast co = forecasts.get(i);

        forecastViewHolder.tvForecastDayDate.setText(co.getDay());
        forecastViewHolder.tvForecastCondition.setText(co.getText());

        // Temperatures are shown as returned by the forecast with a °C label, and no unit
        // conversion happens here.
        forecastViewHolder.tvForecastMax.setText("Max : " + co.getHigh() + " °C");
        forecastViewHolder.tvForecastMin.setText("Min : " + co.getLow() + " °C");

        Util.getImage(Integer.parseInt(co.getCode()));

        // A code that is not a number makes parseInt throw NumberFormatException and stops the
        // bind.
        int code = Integer.parseInt(co.getCode());
        // Fills the row's three image views with the animation chosen for this code.
        Util.loadWeatherAnimation(context, code, forecastViewHolder.ivForecast, forecastViewHolder.ivWeatherIconBottom, forecastViewHolder.ivWeatherIconCenter);


        forecastViewHolder.layRootRow.setBackgroundResource(Util.getMainBackgroundImage(Integer.parseInt(co.getCode())));


    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }

    public class ForecastViewHolder extends RecyclerView.ViewHolder {

        TextView tvForecastDayDate, tvForecastMin, tvForecastMax, tvForecastCondition;
        ImageView ivForecast, ivWeatherIconBottom, ivWeatherIconCenter;
        LinearLayout layRootRow;

        public ForecastViewHolder(@NonNull View itemView) {
            super(itemView);

            tvForecastDayDate = itemView.findViewById(R.id.tvForecastDayDate);
            tvForecastMin = itemView.findViewById(R.id.tvForecastMin);
            tvForecastMax = itemView.findViewById(R.id.tvForecastMax);
            tvForecastCondition = itemView.findViewById(R.id.tvForecastCondition);
            ivForecast = itemView.findViewById(R.id.ivForecast);

            ivWeatherIconBottom = itemView.findViewById(R.id.ivWeatherIconBottom);
            ivWeatherIconCenter = itemView.findViewById(R.id.ivWeatherIconCenter);

            layRootRow = itemView.findViewById(R.id.layRootRow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is captured at tap time and reused after the ad closes to
                    // choose which forecast to show. While the list is being laid out again it
                    // has no position, and the tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        showInterstitial(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Inflates a new detail view on each call, with a null parent because the dialog supplies the
     * window the view is placed in.
     */
    private void showForecastDialog(Forecast co) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.forecast_lay, null);

        final RelativeLayout rootLay = view.findViewById(R.id.rootLay);

        final TextView tvDay = view.findViewById(R.id.tvDay);

        final TextView tvLastUpdate = view.findViewById(R.id.tvLastUpdate);

        final TextView tvTimezone = view.findViewById(R.id.tvTimezone);

        final TextView tvMax = view.findViewById(R.id.tvMax);

        final TextView tvMin = view.findViewById(R.id.tvMin);

        final TextView tvLocation = view.findViewById(R.id.tvLocation);

        final TextView tvText = view.findViewById(R.id.tvText);

        final ImageView ivWeather = view.findViewById(R.id.ivWeather);

        final ImageView ivWeatherIconBottom = view.findViewById(R.id.ivWeatherIconBottom);

        final ImageView ivWeatherIconCenter = view.findViewById(R.id.ivWeatherIconCenter);


        tvDay.setText(co.getDay());

        tvText.setText(co.getText());

        tvMax.setText("Max : " + co.getHigh() + " °C");
        tvMin.setText("Min : " + co.getLow() + " °C");

        Util.getImage(Integer.parseInt(co.getCode()));

        int code = Integer.parseInt(co.getCode());
        Util.loadWeatherAnimation(context, code, ivWeather, ivWeatherIconBottom, ivWeatherIconCenter);


        rootLay.setBackgroundResource(Util.getMainBackgroundImage(Integer.parseInt(co.getCode())));

        // These lines come from WeatherPrefs rather than from the forecast, so they are the same
        // for every day.
        tvLastUpdate.setText("Last updated on : " + prefs.getPubDate());

        tvTimezone.setText("Timezone: " + prefs.getTimezone_id());

        tvLocation.setText(prefs.getCity() + ", " + prefs.getCountry());


        builder.setView(view);
        // The dialog is shown and then left to the user to dismiss, since no reference to it is
        // kept.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Starts a new request on the shared ad object; it is called at construction, after an ad
     * closes, after a failed load and when a tap finds no ad ready.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Sets a listener that remembers the tapped position, so the dialog opens after the ad closes.
     */
    private void initAndLoadInterstitialAds(final int position) {

        //Add Listener
        mInterstitialAd.setAdListener(new AdListener() {
            // Nothing happens when loading finishes, because readiness is checked with isLoaded at
            // the next tap.
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The dialog opens only after the ad is dismissed, then a new ad is requested for
                // the next tap under a listener that does nothing, so a failure of that load opens
                // no dialog.
                showAfterAd(position);
                mInterstitialAd.setAdListener(new AdListener() {});
                loadAd();

            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                // A failure of a load made under this listener opens the tapped day's dialog and
                // another load is attempted.
                showAfterAd(position);
                loadAd();
            }
        });
    }

    /**
     * When an ad is ready, the listener is installed right after show() so that its onAdClosed
     * opens this position's dialog. When no ad is ready, for example on a tap before the first
     * load finishes, the dialog opens at once and another load starts for the next tap.
     */
    private void showInterstitial(int position) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            initAndLoadInterstitialAds(position);
        } else {
            showAfterAd(position);
            loadAd();
        }
    }


    /**
     * Looks up the forecast at the position captured when the row was tapped and opens its dialog.
     */
    public void showAfterAd(int position) {
        showForecastDialog(forecasts.get(position));
    }
}
