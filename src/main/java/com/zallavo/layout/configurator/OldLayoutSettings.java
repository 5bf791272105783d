/*
 * Holds one shared set of layout options: how elements are moved (pan or elevate), which snapping
 * mode applies, the snap distance, the rotation-snap range, and flags for snapping, adding
 * products and collision detection. Callers get the instance through getInstance and read or
 * change options through its accessors, so a change made by one caller is seen by all others.
 */
package com.zallavo.layout.configurator;

public class OldLayoutSettings
{
	/**
	 * Stays null until the first getInstance call, which creates it.
	 */
	private static OldLayoutSettings _onlyInstance;

	/**
	 * Types of snapMode
	 */
	public enum SnappingMode { MAGNETIC, PUSH }

	/**
	 * Allows switching between pan and elevation of elements from the movement plane
	 */
	public enum TranslationMode
	{
		/**
		 * Pan elements
		 */
		PAN,
		/**
		 * Drag elements vertically
		 */
		ELEVATE;
	}

	private TranslationMode _translationMode = TranslationMode.PAN;

	private SnappingMode _snappingMode = SnappingMode.PUSH;
	private boolean _useSnap = true;
	private double _snapDistance = 200; // range in which visual snapping takes place
	private double _rotationSnap = 0; // range in which visual rotation-snapping takes place
	private boolean _addProduct = false;
	/**
	 * Starts false, and this class has no setter for it.
	 */
	private boolean _useCollisionDetection = false;

	private OldLayoutSettings()
	{
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static OldLayoutSettings getInstance() {
		OldLayoutSettings toReturn = _onlyInstance;
		if (toReturn == null) {
			toReturn = new OldLayoutSettings();
			_onlyInstance = toReturn;
		}
		return toReturn;
	}

	public double getRotationSnap() {
		return _rotationSnap;
	}

	public void setRotationSnap(double rotationSnap) {
		_rotationSnap = rotationSnap;
	}

	public double getSnapDistance() {
		return _snapDistance;
	}

	public void setSnapDistance(double snapDistance) {
		_snapDistance = snapDistance;
	}

	public boolean useSnap() {
		return _useSnap;
	}

	public void setUseSnap(boolean useSnap) {
		_useSnap = useSnap;
	}

	public boolean isAddProduct() {
		return _addProduct;
	}

	public void setAddProduct(boolean addProduct) {
		_addProduct = addProduct;
	}

	public SnappingMode getSnappingMode() {
		return _snappingMode;
	}

	public void setSnappingMode(SnappingMode mode)
	{
		if (mode != _snappingMode)
			_snappingMode = mode;
	}

	public TranslationMode getTranslationMode() {
		return _translationMode;
	}

	public void setTranslationMode(TranslationMode mode)
	{
		if (mode != _translationMode)
			_translationMode = mode;
	}

	public boolean useCollisionDetection() {
		return _useCollisionDetection;
	}

}
