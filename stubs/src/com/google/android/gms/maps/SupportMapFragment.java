package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's SupportMapFragment. The SDK renders through Google Play
 * services, which no machine here has: the fragment's view is a plain text view that lists the
 * markers, and getMapAsync hands its GoogleMap to the callback once that view exists.
 */
public class SupportMapFragment extends Fragment {

    public GoogleMap map;
    public final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setPadding(16, 16, 16, 16);
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : pending) {
            callback.onMapReady(map);
        }
        pending.clear();
        return view;
    }

    /**
     * No main-thread check here, unlike the Maps SDK, whose getMapAsync throws
     * IllegalStateException off the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }
}
