package fr.nornetor.views.map.osmdroid.overlays;

import android.content.Context;

import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import javax.inject.Inject;

import org.osmdroid.views.overlay.Overlay;

/**
 * Injected overlay registered on the bus, so subclasses can use their injected fields and receive events as soon as
 * this constructor returns.
 */
public abstract class BaseOverlay extends Overlay {

    @Inject
    protected AppBus bus;

    protected Context context;

    public BaseOverlay(Context context) {
        super(context);
        this.context = context;

        GraphRetriever.from(context).inject(this);
        bus.register(this);
    }
}
