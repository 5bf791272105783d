package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class RootDesignPanel
extends DesignPanel
{
	/**
	 * The product line to which the product belongs.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine;

	/**
	 * The product settings to which the product belongs (derived from product
	 * line).
	 */
	public final ReferenceValue<ProductSettings> _productSettings;

	/**
	 * The parent product to which this design panel is directly attached.
	 */
	public final ReferenceValue<Product> _parentProduct;

	/**
	 * The parent-to-product transform, for example if the child was rotated
	 * while or after it was added to the parent.
	 */
	public final Matrix3dValue _p2p;

	/**
	 * The un-oversized total length of the product, in (local X) direction.
	 */
	public final FloatValue _dx;

	/**
	 * The un-oversized total length of the product, in (local Y) direction.
	 */
	public final FloatValue _dy;

	/**
	 * Reference to design materials specification for determining some
	 * material properties.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials;

	/**
	 * The mold of the panel.
	 */
	public final ReferenceValue<PanelMold> _mold;

	/**
	 * The mold parameter.
	 */
	public final Vector3dValue _moldParameter;

	public static final String FIXED_LIPPING_LEFT_MIN = "fixedLippingLeftMin";

	/**
	 * The automatic value for left lipping minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel lippings for this one design panel.
	 */
	public final FloatValue _fixedLippingLeftMin;

	public static final String FIXED_LIPPING_RIGHT_MIN = "fixedLippingRightMin";

	/**
	 * The automatic value for right lipping minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel lippings for this one design panel.
	 */
	public final FloatValue _fixedLippingRightMin;

	public static final String FIXED_LIPPING_FRONT_MIN = "fixedLippingFrontMin";

	/**
	 * The automatic value for front lipping minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel lippings for this one design panel.
	 */
	public final FloatValue _fixedLippingFrontMin;

	public static final String FIXED_LIPPING_REAR_MIN = "fixedLippingRearMin";

	/**
	 * The automatic value for rear lipping minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel lippings for this one design panel.
	 */
	public final FloatValue _fixedLippingRearMin;

	public static final String FIXED_OVERSIZE_LEFT_MIN = "fixedOversizeLeftMin";

	/**
	 * The automatic value for left oversize minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeLeftMin;

	public static final String FIXED_OVERSIZE_LEFT_MAX = "fixedOversizeLeftMax";

	/**
	 * The automatic value for left oversize maximum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeLeftMax;

	public static final String FIXED_OVERSIZE_RIGHT_MIN = "fixedOversizeRightMin";

	/**
	 * The automatic value for right oversize minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeRightMin;

	public static final String FIXED_OVERSIZE_RIGHT_MAX = "fixedOversizeRightMax";

	/**
	 * The automatic value for right oversize maximum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeRightMax;

	public static final String FIXED_OVERSIZE_FRONT_MIN = "fixedOversizeFrontMin";

	/**
	 * The automatic value for front oversize minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeFrontMin;

	public static final String FIXED_OVERSIZE_FRONT_MAX = "fixedOversizeFrontMax";

	/**
	 * The automatic value for front oversize maximum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeFrontMax;

	public static final String FIXED_OVERSIZE_REAR_MIN = "fixedOversizeRearMin";

	/**
	 * The automatic value for rear oversize minimum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeRearMin;

	public static final String FIXED_OVERSIZE_REAR_MAX = "fixedOversizeRearMax";

	/**
	 * The automatic value for rear oversize maximum is managed in the standard
	 * product line options. This property is used to set a fixed value for some
	 * or all of the panel oversizes for this one design panel.
	 */
	public final FloatValue _fixedOversizeRearMax;

	public static final String FIXED_PRODUCTION_METHOD = "fixedProductionMethod";

	/**
	 * The production method of this panel.
	 */
	public final EnumValue<Product.ProductionMethod> _fixedProductionMethod;

	public static final String PANEL_SIZE_CHECK_DISABLED = "panelSizeCheckDisabled";

	/**
	 * Indicates that the panel size check should be disabled and no error
	 * should be reported about the minimum and maximum length of the panel.
	 */
	public final BooleanValue _panelSizeCheckDisabled;

	/**
	 * Main constructor creates a RootDesignPanel object that purposefully is
	 * not initialized yet. The caller is responsible for doing so before
	 * returning the result to outside code.
	 *
	 * @param model ROM model to which this root design panel belongs.
	 */
	public RootDesignPanel(final RomModel<?> model)
	{
		// This constructor only registers the fields. The other constructors call an init variant
		// straight after it, and the object must not be used before that.
		super(model);

		// Product settings and design materials are DERIVED fields. The fixed override fields are
		// AUTOMATIC, and the rest are EDITABLE.
		_productLine = new ExternalReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class);
		_productSettings = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "productSettings");
		_parentProduct = new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, "parentProduct");
		_p2p = new Matrix3dValue(this, false, FieldValue.Protection.EDITABLE, "p2p");
		_dx = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "dx");
		_dy = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "dy");
		_designMaterials = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "designMaterials");
		_mold = new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, "mold");
		_moldParameter = new Vector3dValue(this, false, FieldValue.Protection.EDITABLE, "moldParameter");
		_fixedLippingLeftMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_LIPPING_LEFT_MIN);
		_fixedLippingRightMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_LIPPING_RIGHT_MIN);
		_fixedLippingFrontMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_LIPPING_FRONT_MIN);
		_fixedLippingRearMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_LIPPING_REAR_MIN);
		_fixedOversizeLeftMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_LEFT_MIN);
		_fixedOversizeLeftMax = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_LEFT_MAX);
		_fixedOversizeRightMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_RIGHT_MIN);
		_fixedOversizeRightMax = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_RIGHT_MAX);
		_fixedOversizeFrontMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_FRONT_MIN);
		_fixedOversizeFrontMax = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_FRONT_MAX);
		_fixedOversizeRearMin = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_REAR_MIN);
		_fixedOversizeRearMax = new FloatValue(this, false, FieldValue.Protection.AUTOMATIC, FIXED_OVERSIZE_REAR_MAX);
		_fixedProductionMethod = new EnumValue<>(this, false, FieldValue.Protection.AUTOMATIC, FIXED_PRODUCTION_METHOD, Product.ProductionMethod.class);
		_panelSizeCheckDisabled = new BooleanValue(this, false, FieldValue.Protection.AUTOMATIC, PANEL_SIZE_CHECK_DISABLED);

		// Every field created above must also be registered here. The case for its name in
		// getFieldValue has to be kept in step as well.
		addField(_productLine);
		addField(_productSettings);
		addField(_parentProduct);
		addField(_p2p);
		addField(_dx);
		addField(_dy);
		addField(_designMaterials);
		addField(_mold);
		addField(_moldParameter);
		addField(_fixedLippingLeftMin);
		addField(_fixedLippingRightMin);
		addField(_fixedLippingFrontMin);
		addField(_fixedLippingRearMin);
		addField(_fixedOversizeLeftMin);
		addField(_fixedOversizeLeftMax);
		addField(_fixedOversizeRightMin);
		addField(_fixedOversizeRightMax);
		addField(_fixedOversizeFrontMin);
		addField(_fixedOversizeFrontMax);
		addField(_fixedOversizeRearMin);
		addField(_fixedOversizeRearMax);
		addField(_fixedProductionMethod);
		addField(_panelSizeCheckDisabled);
	}

	/**
	 * Constructor creates a new root design panel. The design panel is properly
	 * initialized, so that it is ready for normal use including calling the
	 * set or derive method of its fields.
	 *
	 * @param model       ROM model to which this root design panel should
	 *                    belong.
	 * @param parent      ROM object to which this root design panel belongs.
	 *                    Note that a root object belongs to no parent by
	 *                    definition, so {@code null} is normally used for this
	 *                    parameter instead.
	 * @param productLine Product line to which the design panel belongs.
	 */
	public RootDesignPanel(final RomModel<?> model, @Nullable final nobody parent, final ProductLine productLine)
	{
		// When a parent is given, its model is used and the model argument is ignored.
		this((parent != null) ? parent.getROM() : model);
		init(parent, productLine);
	}

	/**
	 * Constructor creates a new root design  panel. The design panel is
	 * properly initialized, so that it is ready for normal use including
	 * calling the set or derive method of its fields.
	 *
	 * @param model       ROM model to which this root design panel should
	 *                    belong.
	 * @param parent      ROM object whose model is used instead of
	 *                    {@code model} if not {@code null}.
	 * @param productLine Product line to which the design panel belongs.
	 * @param dx          Initial X dimension of the panel.
	 * @param dy          Initial Y dimension of the panel.
	 */
	public RootDesignPanel(final RomModel<?> model, @Nullable final nobody parent, final ProductLine productLine, final double dx, final double dy)
	{
		this((parent != null) ? parent.getROM() : model);
		init(parent, productLine, dx, dy);
	}

	/**
	 * Constructor creates a new root design panel cloning settings from an
	 * original design panel. The design panel is properly initialized, so that
	 * it is ready for normal use including calling the set or derive method of
	 * its fields.
	 *
	 * @param model    ROM model to which this root design panel should
	 *                 belong.
	 * @param parent   ROM object whose model is used instead of
	 *                 {@code model} if not {@code null}.
	 * @param original Original version of the new design panel.
	 */
	public RootDesignPanel(final RomModel<?> model, @Nullable final nobody parent, final DesignPanel original)
	{
		this((parent != null) ? parent.getROM() : model);
		init(parent, original);
	}

	/**
	 * Constructor creates a new root design panel cloning settings from an
	 * original design panel. The design panel is properly initialized, so that
	 * it is ready for normal use including calling the set or derive method of
	 * its fields.
	 *
	 * @param model              ROM model to which this root design panel
	 *                           should belong.
	 * @param parent             ROM object whose model is used instead of
	 *                           {@code model} if not {@code null}.
	 * @param productLine        Product line to which the design panel
	 *                           belongs.
	 * @param original           Original version of the new design panel.
	 * @param originalOperations Operations to clone into the new design panel.
	 */
	public RootDesignPanel(final RomModel<?> model, @Nullable final nobody parent, final ProductLine productLine, final DesignPanel original, final AugmentedList<Operation> originalOperations)
	{
		this((parent != null) ? parent.getROM() : model);
		init(parent, productLine, original, originalOperations);
	}

	/**
	 * This getter and the ones below share a pattern: while a field needs no update, its stored
	 * value is returned. Otherwise the derive method is called and its result is stored as a
	 * derived value and returned, so the derivation runs again only after the field asks for an
	 * update.
	 */
	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public ProductLine getProductLine()
	{
		return ((!_productLine.needUpdate())
		        ? _productLine.get()
		        : _productLine.setDerived(deriveProductLine()));
	}

	/**
	 * This method is invoked by {@link #getProductLine()} when a new value is
	 * needed for {@link #_productLine}. It should return the correct value for
	 * the product line to which the product belongs.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public ProductLine deriveProductLine()
	{
		final Product parentProduct = getParentProduct();
		return ((parentProduct != null) ? parentProduct.getProductLine() : null);
	}

	public void setProductLine(@SuppressWarnings("hiding") final ProductLine productLine)
	{
		_productLine.set(productLine);
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public ProductSettings getProductSettings()
	{
		return ((!_productSettings.needUpdate())
		        ? _productSettings.get()
		        : _productSettings.setDerived(deriveProductSettings()));
	}

	/**
	 * This method is invoked by {@link #getProductSettings()} when a new value
	 * is needed for {@link #_productSettings}. It should return the correct
	 * value for the product settings to which the product belongs.
	 */
	public ProductSettings deriveProductSettings()
	{
		final ProductLine productLine = getProductLine();
		if (productLine == null)
		{
			throw new IllegalStateException("noProductLine");
		}

		// The settings are looked up by product line ID in the model's external objects, so they
		// only change when the product line changes.
		final ProductSettings result = _model.getExternalObject(ProductSettings.class, productLine.ID);
		if (result == null)
		{
			throw new IllegalStateException("noProductSettings");
		}
		return result;
	}

	@Override
	public Product getParentProduct()
	{
		return ((!_parentProduct.needUpdate())
		        ? _parentProduct.get()
		        : _parentProduct.setDerived(deriveParentProduct()));
	}

	/**
	 * This method is invoked by {@link #getParentProduct()} when a new value is
	 * needed for {@link #_parentProduct}. It should return the correct value
	 * for the parent product to which this part belongs.
	 */
	public Product deriveParentProduct()
	{
		return null;
	}

	public void setParentProduct(final Product parentProduct)
	{
		_parentProduct.set(parentProduct);
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public Matrix3D getP2p()
	{
		return ((!_p2p.needUpdate())
		        ? _p2p.get()
		        : _p2p.setDerived(deriveP2p()));
	}

	/**
	 * This method is invoked by {@link #getP2p()} when a new value is
	 * needed for {@link #_p2p}. It should return the correct value for the
	 * parent-to-product transform, for example if the child was rotated while
	 * or after it was added to the parent.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public Matrix3D deriveP2p()
	{
		return Matrix3D.IDENTITY;
	}

	public void setP2p(final Matrix3D p2p)
	{
		_p2p.set(p2p);
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public double getDx()
	{
		return ((!_dx.needUpdate()) ? _dx.get() : _dx.setDerived(deriveDx()));
	}

	/**
	 * This method is invoked by {@link #getDx()} when a new value is
	 * needed for {@link #_dx}. It should return the correct value for the
	 * un-oversized total length of the panel, in (local X) direction.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveDx()
	{
		return 700.0;
	}

	public void setDx(final double dx)
	{
		_dx.set(dx);
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public double getDy()
	{
		return ((!_dy.needUpdate())
		        ? _dy.get()
		        : _dy.setDerived(deriveDy()));
	}

	/**
	 * This method is invoked by {@link #getDy()} when a new value is
	 * needed for {@link #_dy}. It should return the correct value for the
	 * un-oversized total length of the panel, in (local Y) direction.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveDy()
	{
		return 400.0;
	}

	public void setDy(final double dy)
	{
		_dy.set(dy);
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public DesignMaterials getDesignMaterials()
	{
		return ((!_designMaterials.needUpdate())
		        ? _designMaterials.get()
		        : _designMaterials.setDerived(deriveDesignMaterials()));
	}

	/**
	 * This method is invoked by {@link #getDesignMaterials()} when a
	 * new value is needed for {@link #_designMaterials}. It should return
	 * the correct value for the design materials.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public DesignMaterials deriveDesignMaterials()
	{
		return null;
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public PanelMold getMold()
	{
		return ((!_mold.needUpdate())
		        ? _mold.get()
		        : _mold.setDerived(deriveMold()));
	}

	/**
	 * This method is invoked by {@link #getMold()} when a
	 * new value is needed for {@link #_mold}. It should return
	 * the correct value for the mold.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public PanelMold deriveMold()
	{
		return null;
	}

	public void setMold(final PanelMold mold)
	{
		_mold.set(mold);
	}

	@Override
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public Vector3D getMoldParameter()
	{
		return ((!_moldParameter.needUpdate())
		        ? _moldParameter.get()
		        : _moldParameter.setDerived(deriveMoldParameter()));
	}

	/**
	 * This method is invoked by {@link #getMoldParameter()} when a
	 * new value is needed for {@link #_moldParameter}. It should return
	 * the correct value for the mold parameter.
	 */
	public Vector3D deriveMoldParameter()
	{
		return new Vector3D(getDx(), getDy(), getDz());
	}

	public void setMoldParameter(final Vector3D moldParameter)
	{
		_moldParameter.set(moldParameter);
	}

	/**
	 * Get the value for left lipping minimum (in mm, by default 0), which is
	 * added to the initial left-X position to determine the minimum left
	 * product X position in (local X) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Value for left lipping minimum (in mm, by default 0), which is
	 * added to the initial left-X position to determine the minimum left
	 * product X position in (local X) axis direction.
	 */
	public double getFixedLippingLeftMin()
	{
		return ((!_fixedLippingLeftMin.needUpdate())
		        ? _fixedLippingLeftMin.get()
		        : _fixedLippingLeftMin.setDerived(deriveFixedLippingLeftMin()));
	}

	/**
	 * Called to derive the value for fixed left lipping minimum (in mm, by
	 * default 0), which is added to the initial left-X position to determine
	 * the minimum left product X position in (local X) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Derived value for fixed left lipping minimum (in mm, by default
	 * 0), which is added to the initial left-X position to determine the
	 * minimum left product X position in (local X) axis direction.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedLippingLeftMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for right lipping minimum (in mm, by default 0), which is
	 * added to the initial right-X position to determine the minimum right
	 * product X position in (local X) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Value for right lipping minimum (in mm, by default 0), which is
	 * added to the initial right-X position to determine the minimum right
	 * product X position in (local X) axis direction.
	 */
	public double getFixedLippingRightMin()
	{
		return ((!_fixedLippingRightMin.needUpdate())
		        ? _fixedLippingRightMin.get()
		        : _fixedLippingRightMin.setDerived(deriveFixedLippingRightMin()));
	}

	/**
	 * Called to derive the value for fixed right lipping minimum (in mm, by
	 * default 0), which is added to the initial right-X position to determine
	 * the minimum right product X position in (local X) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Derived value for fixed right lipping minimum (in mm, by default
	 * 0), which is added to the initial right-X position to determine the
	 * minimum right product X position in (local X) axis direction.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedLippingRightMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for front lipping minimum (in mm, by default 0), which is
	 * added to the initial front-Y position to determine the minimum front
	 * product Y position in (local Y) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Value for front lipping minimum (in mm, by default 0), which is
	 * added to the initial front-Y position to determine the minimum front
	 * product Y position in (local Y) axis direction.
	 */
	public double getFixedLippingFrontMin()
	{
		return ((!_fixedLippingFrontMin.needUpdate())
		        ? _fixedLippingFrontMin.get()
		        : _fixedLippingFrontMin.setDerived(deriveFixedLippingFrontMin()));
	}

	/**
	 * Called to derive the value for fixed front lipping minimum (in mm, by
	 * default 0), which is added to the initial front-Y position to determine
	 * the minimum front product Y position in (local Y) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Derived value for fixed front lipping minimum (in mm, by default
	 * 0), which is added to the initial front-Y position to determine the
	 * minimum front product Y position in (local Y) axis direction.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedLippingFrontMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for rear lipping minimum (in mm, by default 0), which is
	 * added to the initial rear-Y position to determine the minimum rear
	 * product Y position in (local Y) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Value for rear lipping minimum (in mm, by default 0), which is
	 * added to the initial rear-Y position to determine the minimum rear
	 * product Y position in (local Y) axis direction.
	 */
	public double getFixedLippingRearMin()
	{
		return ((!_fixedLippingRearMin.needUpdate())
		        ? _fixedLippingRearMin.get()
		        : _fixedLippingRearMin.setDerived(deriveFixedLippingRearMin()));
	}

	/**
	 * Called to derive the value for fixed rear lipping minimum (in mm, by
	 * default 0), which is added to the initial rear-Y position to determine
	 * the minimum rear product Y position in (local Y) axis direction.
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel lippings for this one design panel.
	 *
	 * @return Derived value for fixed rear lipping minimum (in mm, by default
	 * 0), which is added to the initial rear-Y position to determine the
	 * minimum rear product Y position in (local Y) axis direction.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedLippingRearMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed left oversize minimum (in mm, by default 0, which
	 * is added to the total initial product length to determine the minimum
	 * product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed left oversize minimum (in mm, by default 0, which
	 * is added to the total initial product length to determine the minimum
	 * product length).
	 */
	public double getFixedOversizeLeftMin()
	{
		return ((!_fixedOversizeLeftMin.needUpdate())
		        ? _fixedOversizeLeftMin.get()
		        : _fixedOversizeLeftMin.setDerived(deriveFixedOversizeLeftMin()));
	}

	/**
	 * Called to derive the value for fixed left oversize minimum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the minimum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed left oversize minimum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * minimum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeLeftMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed left oversize maximum (in mm, by default 0, which
	 * is added to the total initial product length to determine the maximum
	 * product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed left oversize maximum (in mm, by default 0, which
	 * is added to the total initial product length to determine the maximum
	 * product length).
	 */
	public double getFixedOversizeLeftMax()
	{
		return ((!_fixedOversizeLeftMax.needUpdate())
		        ? _fixedOversizeLeftMax.get()
		        : _fixedOversizeLeftMax.setDerived(deriveFixedOversizeLeftMax()));
	}

	/**
	 * Called to derive the value for fixed left oversize maximum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the maximum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed left oversize maximum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * maximum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeLeftMax()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed right oversize minimum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * minimum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed right oversize minimum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * minimum product length).
	 */
	public double getFixedOversizeRightMin()
	{
		return ((!_fixedOversizeRightMin.needUpdate())
		        ? _fixedOversizeRightMin.get()
		        : _fixedOversizeRightMin.setDerived(deriveFixedOversizeRightMin()));
	}

	/**
	 * Called to derive the value for fixed right oversize minimum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the minimum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed right oversize minimum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * minimum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeRightMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed right oversize maximum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * maximum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed right oversize maximum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * maximum product length).
	 */
	public double getFixedOversizeRightMax()
	{
		return ((!_fixedOversizeRightMax.needUpdate())
		        ? _fixedOversizeRightMax.get()
		        : _fixedOversizeRightMax.setDerived(deriveFixedOversizeRightMax()));
	}

	/**
	 * Called to derive the value for fixed right oversize maximum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the maximum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed right oversize maximum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * maximum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeRightMax()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed front oversize minimum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * minimum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed front oversize minimum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * minimum product length).
	 */
	public double getFixedOversizeFrontMin()
	{
		return ((!_fixedOversizeFrontMin.needUpdate())
		        ? _fixedOversizeFrontMin.get()
		        : _fixedOversizeFrontMin.setDerived(deriveFixedOversizeFrontMin()));
	}

	/**
	 * Called to derive the value for fixed front oversize minimum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the minimum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed front oversize minimum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * minimum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeFrontMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed front oversize maximum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * maximum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed front oversize maximum (in mm, by default 0,
	 * which is added to the total initial product length to determine the
	 * maximum product length).
	 */
	public double getFixedOversizeFrontMax()
	{
		return ((!_fixedOversizeFrontMax.needUpdate())
		        ? _fixedOversizeFrontMax.get()
		        : _fixedOversizeFrontMax.setDerived(deriveFixedOversizeFrontMax()));
	}

	/**
	 * Called to derive the value for fixed front oversize maximum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the maximum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed front oversize maximum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * maximum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeFrontMax()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed rear oversize minimum (in mm, by default 0, which
	 * is added to the total initial product length to determine the minimum
	 * product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed rear oversize minimum (in mm, by default 0, which
	 * is added to the total initial product length to determine the minimum
	 * product length).
	 */
	public double getFixedOversizeRearMin()
	{
		return ((!_fixedOversizeRearMin.needUpdate())
		        ? _fixedOversizeRearMin.get()
		        : _fixedOversizeRearMin.setDerived(deriveFixedOversizeRearMin()));
	}

	/**
	 * Called to derive the value for fixed rear oversize minimum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the minimum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed rear oversize minimum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * minimum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeRearMin()
	{
		return 0.0;
	}

	/**
	 * Get the value for fixed rear oversize maximum (in mm, by default 0, which
	 * is added to the total initial product length to determine the maximum
	 * product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Value for fixed rear oversize maximum (in mm, by default 0, which
	 * is added to the total initial product length to determine the maximum
	 * product length).
	 */
	public double getFixedOversizeRearMax()
	{
		return ((!_fixedOversizeRearMax.needUpdate())
		        ? _fixedOversizeRearMax.get()
		        : _fixedOversizeRearMax.setDerived(deriveFixedOversizeRearMax()));
	}

	/**
	 * Called to derive the value for fixed rear oversize maximum (in mm, by
	 * default 0, which is added to the total initial product length to
	 * determine the maximum product length).
	 * <p>
	 * The automatic value for this option is managed in the standard product
	 * line options. This property is used to set a fixed value for some or all
	 * of the panel oversizes for this one design panel.
	 *
	 * @return Derived value for fixed rear oversize maximum (in mm, by default
	 * 0, which is added to the total initial product length to determine the
	 * maximum product length).
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public double deriveFixedOversizeRearMax()
	{
		return 0.0;
	}

	/**
	 * Gets the value for production method of this design panel.
	 *
	 * @return The value of the production method.
	 */
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public Product.ProductionMethod getFixedProductionMethod()
	{
		return ((!_fixedProductionMethod.needUpdate())
		        ? _fixedProductionMethod.get()
		        : _fixedProductionMethod.setDerived(deriveFixedProductionMethod()));
	}

	/**
	 * Called to derive the value for the production method of this design
	 * panel.
	 *
	 * @return The derived value for the production method.
	 */
	public Product.ProductionMethod deriveFixedProductionMethod()
	{
		return Product.ProductionMethod.NORMAL;
	}

	/**
	 * Check whether the panel size check is disabled and no error should be
	 * reported about the minimum and maximum length of the panel.
	 *
	 * @return {@code true} if the panel size check is disabled.
	 */
	@SuppressWarnings("MethodReturnAlwaysConstant")
	public boolean isPanelSizeCheckDisabled()
	{
		return ((!_panelSizeCheckDisabled.needUpdate())
		        ? _panelSizeCheckDisabled.get()
		        : _panelSizeCheckDisabled.setDerived(derivePanelSizeCheckDisabled()));
	}

	/**
	 * Called to derive the value for disable the panel size check.
	 *
	 * @return {@code true} if the panel size check should be disabled.
	 */
	@SuppressWarnings("MethodMayBeStatic")
	public boolean derivePanelSizeCheckDisabled()
	{
		return false;
	}

	/**
	 * Initialize this root design panel.
	 *
	 * @param parent      Parent ROM object (not passed on; the panel is
	 *                    initialized without parent).
	 * @param productLine Product line to which the design panel belongs.
	 */
	@SuppressWarnings("hiding")
	protected void init(final nobody parent, final ProductLine productLine)
	{
		// The parent argument is ignored here, and the superclass is initialized with null, unlike
		// the other init variants.
		super.init(null);

		_productLine.set(productLine);
	}

	/**
	 * Initialize this root design panel.
	 *
	 * @param parent      Parent ROM object.
	 * @param productLine Product line to which the design panel belongs (if
	 *                    {@code null}, the default value is used).
	 * @param dx          X dimension of the new panel.
	 * @param dy          Y dimension of the new panel.
	 */
	@SuppressWarnings("hiding")
	protected void init(final nobody parent, final ProductLine productLine, final double dx, final double dy)
	{
		// A null product line leaves the product line field unset, so it is derived through
		// deriveProductLine on first use.
		super.init(parent);

		if (productLine != null)
		{
			_productLine.set(productLine);
		}

		_dx.set(dx);
		_dy.set(dy);
	}

	/**
	 * Initialize this root design panel.
	 *
	 * @param parent   Parent ROM object.
	 * @param original Original version of the new design panel.
	 */
	@SuppressWarnings("hiding")
	protected void init(final nobody parent, final DesignPanel original)
	{
		super.init(parent);

		// The product line is taken from the original, together with the original's generated
		// operations.
		cloneFrom(original.getProductLine(), original, original.getGeneratedOperations());
	}

	/**
	 * Initialize this root design panel.
	 *
	 * @param parent             Parent ROM object.
	 * @param productLine        Product line to which the design panel
	 *                           belongs.
	 * @param original           Original version of the new design panel.
	 * @param originalOperations Operations to clone into the new design panel.
	 */
	@SuppressWarnings("hiding")
	protected void init(final nobody parent, final ProductLine productLine, final DesignPanel original, final AugmentedList<Operation> originalOperations)
	{
		super.init(parent);

		cloneFrom(productLine, original, originalOperations);
	}

	@Override
	@SuppressWarnings("DuplicateStringLiteralInspection")
	public Object getFieldValue(final String fieldName) throws NoSuchFieldException
	{
		// Field names map to their getters, so reading a field by name derives its value first if
		// it needs an update. Names not listed here fall through to the superclass.
		switch (fieldName)
		{
			case "productLine":
				return getProductLine();

			case "productSettings":
				return getProductSettings();

			case "parentProduct":
				return getParentProduct();

			case "p2p":
				return getP2p();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			case "designMaterials":
				return getDesignMaterials();

			case "mold":
				return getMold();

			case "moldParameter":
				return getMoldParameter();

			case FIXED_LIPPING_LEFT_MIN:
				return getFixedLippingLeftMin();

			case FIXED_LIPPING_RIGHT_MIN:
				return getFixedLippingRightMin();

			case FIXED_LIPPING_FRONT_MIN:
				return getFixedLippingFrontMin();

			case FIXED_LIPPING_REAR_MIN:
				return getFixedLippingRearMin();

			case FIXED_OVERSIZE_LEFT_MIN:
				return getFixedOversizeLeftMin();

			case FIXED_OVERSIZE_LEFT_MAX:
				return getFixedOversizeLeftMax();

			case FIXED_OVERSIZE_RIGHT_MIN:
				return getFixedOversizeRightMin();

			case FIXED_OVERSIZE_RIGHT_MAX:
				return getFixedOversizeRightMax();

			case FIXED_OVERSIZE_FRONT_MIN:
				return getFixedOversizeFrontMin();

			case FIXED_OVERSIZE_FRONT_MAX:
				return getFixedOversizeFrontMax();

			case FIXED_OVERSIZE_REAR_MIN:
				return getFixedOversizeRearMin();

			case FIXED_OVERSIZE_REAR_MAX:
				return getFixedOversizeRearMax();

			case FIXED_PRODUCTION_METHOD:
				return getFixedProductionMethod();

			case PANEL_SIZE_CHECK_DISABLED:
				return isPanelSizeCheckDisabled();

			default:
				return super.getFieldValue(fieldName);
		}
	}

	@Override
	@SuppressWarnings({"AccessingNonPublicFieldOfAnotherObject", "unchecked"})
	protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
		super.getReferencedObjects(result, visited, filter);

		// References from this panel's own fields are added after the superclass ones. The visited
		// collection is passed along so that an object already reached is not walked twice.
		getReferencedObjects(result, visited, filter, getProductSettings());
		getReferencedObjects(result, visited, filter, getParentProduct());
		getReferencedObjects(result, visited, filter, getDesignMaterials());
		getReferencedObjects(result, visited, filter, getMold());
	}

	/**
	 * Returns the parent of this object (is always {@code null} for root
	 * object).
	 *
	 * @return {@code null}.
	 */
	@Override
	public nobody getParent()
	{
		return null;
	}

	/**
	 * The parent is handed to the superclass first, and only then is a non-null parent rejected
	 * with an AssertionError. A root panel may only ever be given a null parent.
	 */
	@Override
	public void setParent(final RomObject parent)
	{
		super.setParent(parent);

		if (parent != null)
		{
			throw new AssertionError("can't have parent");
		}
	}

	/**
	 * The processed flag is ignored, because the production method of a root panel always comes
	 * from its fixed production method field.
	 */
	@Override
	public Product.ProductionMethod getProductionMethod(boolean processed)
	{
		return getFixedProductionMethod();
	}

	/**
	 * Copies the original's state into this panel as fixed values, so later changes to the
	 * original or to product line options no longer affect it. The original must have a material,
	 * or an IllegalArgumentException is thrown before any field is written. A null product line
	 * keeps whatever product line this panel already has.
	 */
	public void cloneFrom(final ProductLine productLine, final DesignPanel original, final AugmentedList<Operation> originalOperations)
	{
		if (original.getMaterial() == null)
		{
			throw new IllegalArgumentException("Root design panel must have a material, but was: " + original.getMaterial());
		}

		_description.set(original.getDescription());

		if (productLine != null)
		{
			_productLine.set(productLine);
		}

		_panelType.set(original.getPanelType());
		_produced.set(original.isProduced());
		_fixedProductionMethod.set(original.getProductionMethod(false));
		// A cloned panel always has the size check switched off, so checkPanelSize returns an
		// empty string for it unless the flag is set back to false.
		_panelSizeCheckDisabled.set(true);

		// These flags are only ever switched on here, never cleared, so a flag already set on this
		// panel survives a clone from an original that lacks it.
		if (original.isCollected())
		{
			_collected.set(true);
		}
		if (original.isPicked())
		{
			_picked.set(true);
		}
		if (original.isAssembled())
		{
			_assembled.set(true);
		}
		if (original.isPackaged())
		{
			_packaged.set(true);
		}

		// The material is copied with this panel passed in, rather than shared with the original.
		_material.set(original.getMaterial().copy(this));
		_flipGrain.set(original.isFlipGrain());
		_dx.set(original.getDx());
		_dy.set(original.getDy());

		// The outline is filled in place, because this panel owns its outline object and the
		// getter hands it out.
		final Path3D outline = getOutline();
		outline.copyFrom(original.getOutline());

		// Without a mold on the original, neither the mold nor the mold parameter is set, so both
		// stay derived: the mold derives to null and the parameter to (dx, dy, dz).
		if (original.getMold() != null)
		{
			// A new mold owned by this panel is created and filled from the original, rather than
			// referencing the original's mold.
			final PanelMold mold = new PanelMold(_model, this);
			mold.copy(original.getMold());

			_mold.set(mold);
			_moldParameter.set(original.getMoldParameter());
		}

		_formatStrategy.set(original.getFormatStrategy());

		_edgebandOrder.set(original.getEdgebandOrder());
		_sideFinishingMethod.set(original.getSideFinishingMethod());

		// Side finishes are appended to any already present, not put in their place, so cloning
		// twice into the same panel doubles them.
		final AugmentedList<SideFinish> sideFinishes = getSideFinishes();
		for (final SideFinish originalSideFinish : original.getSideFinishes())
		{
			sideFinishes.add(new SideFinish(_model, this, originalSideFinish));
		}

		// The original's effective lipping and oversize values, which may come from product line
		// options, become the fixed values here. The overrides of the derive methods further down
		// then return them.
		_fixedLippingLeftMin.set(original.getLippingLeftMin());
		_fixedLippingRightMin.set(original.getLippingRightMin());
		_fixedLippingFrontMin.set(original.getLippingFrontMin());
		_fixedLippingRearMin.set(original.getLippingRearMin());

		_fixedOversizeLeftMin.set(original.getOversizeLeftMin());
		_fixedOversizeLeftMax.set(original.getOversizeLeftMax());

		_fixedOversizeRightMin.set(original.getOversizeRightMin());
		_fixedOversizeRightMax.set(original.getOversizeRightMax());

		_fixedOversizeFrontMin.set(original.getOversizeFrontMin());
		_fixedOversizeFrontMax.set(original.getOversizeFrontMax());

		_fixedOversizeRearMin.set(original.getOversizeRearMin());
		_fixedOversizeRearMax.set(original.getOversizeRearMax());

		final AugmentedList<Operation> operations = getOperations();
		// Each operation is cloned against the original, and the list passed in is used rather
		// than the original's own operation list. Both init variants pass the original's generated
		// operations when no list is given.
		for (final Operation originalOperation : originalOperations)
		{
			operations.add(originalOperation.createClone(original));
		}

		final AugmentedList<Property> properties = getProperties();
		for (final Property originalProperty : original.getProperties())
		{
			// Each property value is read in the context of the original and stored as a new
			// property owned by this panel.
			properties.add(new Property(_model, this, originalProperty.getName(), originalProperty.getPropertyValue(original)));
		}
	}

	@Override
	public String checkPanelSize(final double sizeX, final double sizeY, final double thickness)
	{
		return ((isPanelSizeCheckDisabled())
		        ? ""
		        : super.checkPanelSize(sizeX, sizeY, thickness));
	}

	/**
	 * The lipping and oversize values come only from this panel's fixed fields, not from product
	 * line options. By default each of them is therefore 0.
	 */
	@Override
	public double deriveLippingLeftMin()
	{
		return getFixedLippingLeftMin();
	}

	@Override
	public double deriveLippingRightMin()
	{
		return getFixedLippingRightMin();
	}

	@Override
	public double deriveLippingFrontMin()
	{
		return getFixedLippingFrontMin();
	}

	@Override
	public double deriveLippingRearMin()
	{
		return getFixedLippingRearMin();
	}

	@Override
	public double deriveOversizeLeftMin()
	{
		return getFixedOversizeLeftMin();
	}

	@Override
	public double deriveOversizeLeftMax()
	{
		return getFixedOversizeLeftMax();
	}

	@Override
	public double deriveOversizeRightMin()
	{
		return getFixedOversizeRightMin();
	}

	@Override
	public double deriveOversizeRightMax()
	{
		return getFixedOversizeRightMax();
	}

	@Override
	public double deriveOversizeFrontMin()
	{
		return getFixedOversizeFrontMin();
	}

	@Override
	public double deriveOversizeFrontMax()
	{
		return getFixedOversizeFrontMax();
	}

	@Override
	public double deriveOversizeRearMin()
	{
		return getFixedOversizeRearMin();
	}

	@Override
	public double deriveOversizeRearMax()
	{
		return getFixedOversizeRearMax();
	}

	@Override
	public boolean deriveOutsourced()
	{
		return (getFixedProductionMethod() == Product.ProductionMethod.OUTSOURCE);
	}
}
