package location;

import client.ServiceClient;
import feature.ApiFeature;

/** A client connected to the location service, with the features the service announced. */
public final class LocationClient implements ServiceClient {
    private final LocationService service;
    private final ApiFeature[] features;

    public LocationClient(LocationService service, ApiFeature[] features) {
        this.service = service;
        this.features = features;
    }

    @Override
    public ApiFeature[] availableFeatures() {
        return features;
    }

    @Override
    public LocationService service() {
        return service;
    }
}
