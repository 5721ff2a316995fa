// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps, the
// support-library fragment): its view is an empty FrameLayout, and getMapAsync hands over the
// one GoogleMap stand-in of this fragment on the main thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View mapView;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new FrameLayout(inflater.getContext());
        deliverMapLater();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        mapView = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        deliverMapLater();
    }

    private void deliverMapLater() {
        if (mapView == null || pendingCallbacks.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Callbacks wait for a view that is gone until the next onCreateView.
                while (mapView != null && !pendingCallbacks.isEmpty()) {
                    pendingCallbacks.remove(0).onMapReady(map);
                }
            }
        });
    }
}
