package mn.skytel.selfcare.activity.Airolo.Adapter;

/**
 * Adapter type of the global tab. That tab lists nothing: it goes straight to the packages of the
 * one global entry, so no instance is built.
 */
public class GlobalAdapter {
}
