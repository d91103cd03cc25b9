package fr.nornetor.views.common.spinnerwheel;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {

	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
