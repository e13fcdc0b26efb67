package client;

import com.google.android.gms.internal.measurement.D_2;

import feature.ApiFeature;

/** A connected Play services client: the features its service offers and the service itself. */
public interface ServiceClient {
    ApiFeature[] availableFeatures();

    D_2 service();
}
