/*
 * Array of provider entries; toBikeStationProviders builds one BikeStationProvider per entry in
 * order, copying its id and bss_name.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.BikeStationProvider;

import java.util.ArrayList;
import java.util.List;

public class BikeStationProviderListPayload extends ArrayList<BikeStationProviderListPayload.BikeStationProviderPayload> {

    /**
     * Mapped directly into BikeStationProvider inside the loop below, with no conversion method of
     * its own.
     */
    public static class BikeStationProviderPayload {
        public long id;
        public String bss_name;
    }

    public List<BikeStationProvider> toBikeStationProviders() {
        List<BikeStationProvider> providers = new ArrayList<>(this.size());
        for (BikeStationProviderPayload payload : this) {
            BikeStationProvider provider = new BikeStationProvider();
            provider.id = payload.id;
            provider.bssName = payload.bss_name;
            providers.add(provider);
        }
        return providers;
    }
}
