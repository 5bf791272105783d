package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.InnerDrawerSystem;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.VerdeelRuimteTemplate;
import com.zallavo.product.rom.VerdeelRuimteTemplateAccessory;
import com.zallavo.product.rom.VerdeelRuimteTemplateObject;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class represents a kast/cabinet.
 */
@SuppressWarnings({"ClassWithTooManyFields", "ClassWithTooManyMethods"})
public class Kast
extends Product
{
	/** Type identifier for this product type. */
	public static final String PRODUCT_TYPE = "cabinet";

	{
		_type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );
	}

	@Override
	public String getType()
	{
		// All getters follow this pattern: return the stored value unless it needs an update,
		// otherwise store and return the derived value.
		return ( !_type.needUpdate() ) ? _type.get() : _type.setDerived( deriveType() );
	}

	/**
	 * Perform derive action for {@link #getType}.
	 *
	 * @return {@link #PRODUCT_TYPE}.
	 */
	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	public final StringValue _type;

	{
		_productLine = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class );
	}

	@Override
	public ProductLine getProductLine() { return ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( deriveProductLine() ); }

	/**
	 * Perform derive action for {@link #getProductLine}.
	 *
	 * @return  Value for {@link #getProductLine}.
	 */
	public ProductLine deriveProductLine()
	{
		return null;
	}

	/**
	 * Set value for {@link #getProductLine}.
	 *
	 * @param   productLine    New value for {@link #getProductLine}.
	 */
	public void setProductLine( @Nullable final ProductLine productLine ) { _productLine.set( productLine ); }

	public final ExternalReferenceValue<ProductLine> _productLine;

	{
		_productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );
	}

	@Override
	public ProductSettings getProductSettings() { return ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() ); }

	/**
	 * Perform derive action for {@link #getProductSettings}.
	 *
	 * @return  Value for {@link #getProductSettings}.
	 */
	public ProductSettings deriveProductSettings()
	{
		final ProductLine productLine = getProductLine();
		if ( productLine == null )
			throw new IllegalStateException( "noProductLine" );

		// Settings are looked up by the product line ID. A missing product line or missing
		// settings is an error, because most derivations here call getProductSettings without a
		// null check.
		final ProductSettings result = _model.getExternalObject( ProductSettings.class, productLine.ID );
		if ( result == null )
			throw new IllegalStateException( "noProductSettings" );

		return result;
	}

	public final ReferenceValue<ProductSettings> _productSettings;

	{
		_panelSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, PANEL_SETTINGS );
	}

	/**
	 * Returns the panel-settings of this product.
	 *
	 * @return  Value for {@link #PANEL_SETTINGS}.
	 */
	public PanelSettings getPanelSettings() { return ( !_panelSettings.needUpdate() ) ? _panelSettings.get() : _panelSettings.setDerived( derivePanelSettings() ); }

	/**
	 * Perform derive action for {@link #getPanelSettings}.
	 *
	 * @return  Value for {@link #getPanelSettings}.
	 */
	public PanelSettings derivePanelSettings()
	{
		final ProductLine productLine = getProductLine();
		return PanelSettings.forProductLine( _model, productLine );
	}
	/** Name field for {@link #getPanelSettings} property. */
	public static final String PANEL_SETTINGS = "panelSettings";

	public final ReferenceValue<PanelSettings> _panelSettings;

	{
		_parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );
	}

	/**
	 * Returns the parent-product of this product.
	 * Products in a composite product have a parent product.
	 *
	 * @return  Value for {@link #getParentProduct}.
	 */
	@Override
	@Nullable
	public Product getParentProduct() { return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() ); }

	/**
	 * Perform derive action for {@link #getParentProduct}.
	 *
	 * @return  Value for {@link #getParentProduct}.
	 */
	public Product deriveParentProduct()
	{
		return null;
	}

	public final ReferenceValue<Product> _parentProduct;

	{
		_p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	}

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Perform derive action for {@link #getP2p()}.
	 *
	 * @return  New value for {@link #getP2p()}.
	 */
	public Matrix3D deriveP2p()
	{
		return Matrix3D.IDENTITY;
	}

	public final Matrix3dValue _p2p;

	{
		_defaultConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_CONNECTION_SYSTEM_NAME );
	}

	/**
	 * Returns the default connection system for cabinet connectors.
	 *
	 * @return  Value for {@link #getDefaultConnectionSystemName}.
	 */
	public String getDefaultConnectionSystemName()
	{
		return ( !_defaultConnectionSystemName.needUpdate() ) ? _defaultConnectionSystemName.get() : _defaultConnectionSystemName.setDerived( deriveDefaultConnectionSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultConnectionSystemName()}.
	 *
	 * @return  New value for {@link #getDefaultConnectionSystemName()}.
	 */
	public String deriveDefaultConnectionSystemName()
	{
		String result = "";
		final ProductSettings productSettings = getProductSettings();
		// The first constructive connection system in settings order becomes the default; if there
		// is none, the result is empty and check_defaultConnectionSystemName fails.
		for ( final ConnectionSystem connectionSystem : productSettings.getConnectionSystems() )
		{
			if ( connectionSystem.isConstructive() )
			{
				result = connectionSystem.getName();
				break;
			}
		}
		return result;
	}

	/**
	 * Set value for {@link #getDefaultConnectionSystemName()}.
	 *
	 * @param   defaultConnectionSystemName   New value for {@link #getDefaultConnectionSystemName()}.
	 */
	public void setDefaultConnectionSystemName( final String defaultConnectionSystemName )
	{
		_defaultConnectionSystemName.set( defaultConnectionSystemName );
	}
	/** Name field for {@link #getDefaultConnectionSystemName} property. */
	public static final String DEFAULT_CONNECTION_SYSTEM_NAME = "defaultConnectionSystemName";

	public final StringValue _defaultConnectionSystemName;

	{
		_defaultFrontDrawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FRONT_DRAWER_SYSTEM_NAME );
	}

	/**
	 * Returns the name for the system to use for front-sides of drawers.
	 *
	 * @return  Value for {@link #getDefaultFrontDrawerSystemName()}.
	 */
	public String getDefaultFrontDrawerSystemName()
	{
		return ( !_defaultFrontDrawerSystemName.needUpdate() ) ? _defaultFrontDrawerSystemName.get() : _defaultFrontDrawerSystemName.setDerived( deriveDefaultFrontDrawerSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFrontDrawerSystemName()}.
	 *
	 * @return  New value for {@link #getDefaultFrontDrawerSystemName()}.
	 */
	public String deriveDefaultFrontDrawerSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<FrontDrawerSystem> list = productSettings.getFrontDrawerSystems();
		// The first front drawer system in settings order is the default; an empty list gives an
		// empty name.
		return ( list.isEmpty() ) ? "" : list.get(0).getName();
	}

	/**
	 * Set value for {@link #getDefaultFrontDrawerSystemName()}.
	 *
	 * @param   defaultFrontDrawerSystemName  New value for {@link #getDefaultFrontDrawerSystemName()}.
	 */
	public void setDefaultFrontDrawerSystemName( final String defaultFrontDrawerSystemName )
	{
		_defaultFrontDrawerSystemName.set( defaultFrontDrawerSystemName );
	}
	/** Name field for {@link #getDefaultFrontDrawerSystemName} property. */
	public static final String DEFAULT_FRONT_DRAWER_SYSTEM_NAME = "defaultFrontDrawerSystemName";

	public final StringValue _defaultFrontDrawerSystemName;

	{
		_defaultFrontDrawerSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_FRONT_DRAWER_SYSTEM );
	}

	/**
	 * Returns the system to use for front-sides of drawers.
	 *
	 * @return  Value for {@link #getDefaultFrontDrawerSystem()}.
	 */
	public FrontDrawerSystem getDefaultFrontDrawerSystem()
	{
		return ( !_defaultFrontDrawerSystem.needUpdate() ) ? _defaultFrontDrawerSystem.get() : _defaultFrontDrawerSystem.setDerived( deriveDefaultFrontDrawerSystem() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFrontDrawerSystem()}.
	 *
	 * @return  New value for {@link #getDefaultFrontDrawerSystem()}.
	 */
	public FrontDrawerSystem deriveDefaultFrontDrawerSystem()
	{
		final String systemName = getDefaultFrontDrawerSystemName();
		// An empty name means no front drawer system, so the result is null instead of a lookup.
		return ( systemName.equals( "" ) ) ? null : getProductSettings().getFrontDrawerSystem( systemName );
	}
	/** Name field for {@link #getDefaultFrontDrawerSystem} property. */
	public static final String DEFAULT_FRONT_DRAWER_SYSTEM = "defaultFrontDrawerSystem";

	public final ReferenceValue<FrontDrawerSystem> _defaultFrontDrawerSystem;

	{
		_defaultFrontDrawerSystemOptions = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, DEFAULT_FRONT_DRAWER_SYSTEM_OPTIONS );
	}

	/**
	 * Returns the selected options for {@link #getDefaultFrontDrawerSystem()}.
	 *
	 * @return  Value for {@link #getDefaultFrontDrawerSystemOptions()}.
	 */
	public OptionSupport getDefaultFrontDrawerSystemOptions()
	{
		return ( !_defaultFrontDrawerSystemOptions.needUpdate() ) ? _defaultFrontDrawerSystemOptions.get() : _defaultFrontDrawerSystemOptions.setDerived( deriveDefaultFrontDrawerSystemOptions() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFrontDrawerSystemOptions()}.
	 *
	 * @return  New value for {@link #getDefaultFrontDrawerSystemOptions()}.
	 */
	public OptionSupport deriveDefaultFrontDrawerSystemOptions()
	{
		// The existing options object is updated in place rather than replaced, so references to
		// it stay valid. It is only created the first time.
		OptionSupport result = _defaultFrontDrawerSystemOptions.get();
		if ( result == null )
			result = new OptionSupport( _model, null );

		final DrawerSystem drawerSystem = getDefaultFrontDrawerSystem();
		if ( drawerSystem != null )
			result.update( drawerSystem.getName(), drawerSystem.getDefaultOptions() );
		else
			result.update( "", null );

		return result;
	}
	/** Name field for {@link #getDefaultFrontDrawerSystemOptions} property. */
	public static final String DEFAULT_FRONT_DRAWER_SYSTEM_OPTIONS = "defaultFrontDrawerSystemOptions";

	public final ReferenceValue<OptionSupport> _defaultFrontDrawerSystemOptions;

	{
		_defaultInnerDrawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_INNER_DRAWER_SYSTEM_NAME );
	}

	/**
	 * Returns the name for the system to use for inner-sides of drawers.
	 *
	 * @return  Value for {@link #getDefaultInnerDrawerSystemName()}.
	 */
	public String getDefaultInnerDrawerSystemName()
	{
		return ( !_defaultInnerDrawerSystemName.needUpdate() ) ? _defaultInnerDrawerSystemName.get() : _defaultInnerDrawerSystemName.setDerived( deriveDefaultInnerDrawerSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultInnerDrawerSystemName()}.
	 *
	 * @return  New value for {@link #getDefaultInnerDrawerSystemName()}.
	 */
	public String deriveDefaultInnerDrawerSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<InnerDrawerSystem> list = productSettings.getInnerDrawerSystems();
		return ( list.isEmpty() ) ? "" : list.get( 0 ).getName();
	}

	/**
	 * Set value for {@link #getDefaultInnerDrawerSystemName()}.
	 *
	 * @param   defaultInnerDrawerSystemName  New value for {@link #getDefaultInnerDrawerSystemName()}.
	 */
	public void setDefaultInnerDrawerSystemName( final String defaultInnerDrawerSystemName )
	{
		_defaultInnerDrawerSystemName.set( defaultInnerDrawerSystemName );
	}
	/** Name field for {@link #getDefaultInnerDrawerSystemName} property. */
	public static final String DEFAULT_INNER_DRAWER_SYSTEM_NAME = "defaultInnerDrawerSystemName";

	public final StringValue _defaultInnerDrawerSystemName;

	{
		_defaultInnerDrawerSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_INNER_DRAWER_SYSTEM );
	}

	/**
	 * Returns the system to use for inner-sides of drawers.
	 *
	 * @return  Value for {@link #getDefaultInnerDrawerSystem()}.
	 */
	public InnerDrawerSystem getDefaultInnerDrawerSystem()
	{
		return ( !_defaultInnerDrawerSystem.needUpdate() ) ? _defaultInnerDrawerSystem.get() : _defaultInnerDrawerSystem.setDerived( deriveDefaultInnerDrawerSystem() );
	}

	/**
	 * Perform derive action for {@link #getDefaultInnerDrawerSystem()}.
	 *
	 * @return  New value for {@link #getDefaultInnerDrawerSystem()}.
	 */
	public InnerDrawerSystem deriveDefaultInnerDrawerSystem()
	{
		final String systemName = getDefaultInnerDrawerSystemName();
		// An empty name means no inner drawer system, so the result is null.
		return ( systemName.equals( "" ) ) ? null : getProductSettings().getInnerDrawerSystem( systemName );
	}
	/** Name field for {@link #getDefaultInnerDrawerSystem} property. */
	public static final String DEFAULT_INNER_DRAWER_SYSTEM = "defaultInnerDrawerSystem";

	public final ReferenceValue<InnerDrawerSystem> _defaultInnerDrawerSystem;

	{
		_defaultInnerDrawerSystemOptions = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, DEFAULT_INNER_DRAWER_SYSTEM_OPTIONS );
	}

	/**
	 * Returns the selected options for {@link #getDefaultInnerDrawerSystem()}.
	 *
	 * @return  Value for {@link #getDefaultInnerDrawerSystemOptions()}.
	 */
	public OptionSupport getDefaultInnerDrawerSystemOptions()
	{
		return ( !_defaultInnerDrawerSystemOptions.needUpdate() ) ? _defaultInnerDrawerSystemOptions.get() : _defaultInnerDrawerSystemOptions.setDerived( deriveDefaultInnerDrawerSystemOptions() );
	}

	/**
	 * Perform derive action for {@link #getDefaultInnerDrawerSystemOptions()}.
	 *
	 * @return  New value for {@link #getDefaultInnerDrawerSystemOptions()}.
	 */
	public OptionSupport deriveDefaultInnerDrawerSystemOptions()
	{
		// The existing options object is updated in place rather than replaced; it is only created
		// the first time.
		OptionSupport result = _defaultInnerDrawerSystemOptions.get();
		if ( result == null )
			result = new OptionSupport( _model, null );

		final DrawerSystem drawerSystem = getDefaultInnerDrawerSystem();
		if ( drawerSystem != null )
			result.update( drawerSystem.getName(), drawerSystem.getDefaultOptions() );
		else
			result.update( "", null );

		return result;
	}
	/** Name field for {@link #getDefaultInnerDrawerSystemOptions} property. */
	public static final String DEFAULT_INNER_DRAWER_SYSTEM_OPTIONS = "defaultInnerDrawerSystemOptions";

	public final ReferenceValue<OptionSupport> _defaultInnerDrawerSystemOptions;

	{
		_defaultDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_DRAWER_AREA_WALLS_ENABLED );
	}

	/**
	 * Returns the default for whether {@link DrawerArea}s use walls.
	 *
	 * @return  Value for {@link #isDefaultDrawerAreaWallsEnabled()}.
	 */
	public boolean isDefaultDrawerAreaWallsEnabled()
	{
		return ( !_defaultDrawerAreaWallsEnabled.needUpdate() ) ? _defaultDrawerAreaWallsEnabled.get() : _defaultDrawerAreaWallsEnabled.setDerived( deriveDefaultDrawerAreaWallsEnabled() );
	}

	/**
	 * Perform derive action for {@link #isDefaultDrawerAreaWallsEnabled()}.
	 *
	 * @return  New value for {@link #isDefaultDrawerAreaWallsEnabled()}.
	 */
	public boolean deriveDefaultDrawerAreaWallsEnabled()
	{
		final ProductSettings productSettings = getProductSettings();
		// Null settings give false here, although getProductSettings itself throws on missing
		// settings.
		return ( productSettings != null ) && productSettings.isDefaultDrawerAreaWallsEnabled();
	}

	/**
	 * Set value for {@link #isDefaultDrawerAreaWallsEnabled()}.
	 *
	 * @param   defaultDrawerAreaWallsEnabled New value for {@link #isDefaultDrawerAreaWallsEnabled()}.
	 */
	public void setDefaultDrawerAreaWallsEnabled( final boolean defaultDrawerAreaWallsEnabled )
	{
		_defaultDrawerAreaWallsEnabled.set( defaultDrawerAreaWallsEnabled );
	}
	/** Name field for {@link #isDefaultDrawerAreaWallsEnabled} property. */
	public static final String DEFAULT_DRAWER_AREA_WALLS_ENABLED = "defaultDrawerAreaWallsEnabled";

	public final BooleanValue _defaultDrawerAreaWallsEnabled;

	{
		_leftDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, LEFT_DRAWER_AREA_WALLS_ENABLED );
	}

	/**
	 * Returns {@code true} if {@link DrawerArea}s at the left side of this object should
	 * use walls.
	 *
	 * @return  Value for {@link #isLeftDrawerAreaWallsEnabled()}.
	 */
	public boolean isLeftDrawerAreaWallsEnabled()
	{
		return ( !_leftDrawerAreaWallsEnabled.needUpdate() ) ? _leftDrawerAreaWallsEnabled.get() : _leftDrawerAreaWallsEnabled.setDerived( deriveLeftDrawerAreaWallsEnabled() );
	}

	/**
	 * Perform derive action for {@link #isLeftDrawerAreaWallsEnabled()}.
	 *
	 * @return  New value for {@link #isLeftDrawerAreaWallsEnabled()}.
	 */
	public boolean deriveLeftDrawerAreaWallsEnabled()
	{
		return true;
	}

	/**
	 * Set value for {@link #isLeftDrawerAreaWallsEnabled()}.
	 *
	 * @param   leftDrawerAreaWallsEnabled    New value for {@link #isLeftDrawerAreaWallsEnabled()}.
	 */
	public void setLeftDrawerAreaWallsEnabled( final boolean leftDrawerAreaWallsEnabled )
	{
		_leftDrawerAreaWallsEnabled.set( leftDrawerAreaWallsEnabled );
	}
	/** Name field for {@link #isLeftDrawerAreaWallsEnabled} property. */
	public static final String LEFT_DRAWER_AREA_WALLS_ENABLED = "leftDrawerAreaWallsEnabled";

	public final BooleanValue _leftDrawerAreaWallsEnabled;

	{
		_leftDrawerAreaWallsEnabledEditable = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT_DRAWER_AREA_WALLS_ENABLED_EDITABLE );
	}

	/**
	 * Returns {@code true} if {@link #isLeftDrawerAreaWallsEnabled()} should be editable
	 * by the user.
	 *
	 * @return  Value for {@link #isLeftDrawerAreaWallsEnabledEditable()}.
	 */
	public boolean isLeftDrawerAreaWallsEnabledEditable()
	{
		return ( !_leftDrawerAreaWallsEnabledEditable.needUpdate() ) ? _leftDrawerAreaWallsEnabledEditable.get() : _leftDrawerAreaWallsEnabledEditable.setDerived( deriveLeftDrawerAreaWallsEnabledEditable() );
	}

	/**
	 * Perform derive action for {@link #isLeftDrawerAreaWallsEnabledEditable()}.
	 *
	 * @return  New value for {@link #isLeftDrawerAreaWallsEnabledEditable()}.
	 */
	public boolean deriveLeftDrawerAreaWallsEnabledEditable()
	{
		// The left walls flag may only be edited when the default enables drawer-area walls.
		return isDefaultDrawerAreaWallsEnabled();
	}
	/** Name field for {@link #isLeftDrawerAreaWallsEnabledEditable} property. */
	public static final String LEFT_DRAWER_AREA_WALLS_ENABLED_EDITABLE = "leftDrawerAreaWallsEnabledEditable";

	public final BooleanValue _leftDrawerAreaWallsEnabledEditable;

	{
		_rightDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, RIGHT_DRAWER_AREA_WALLS_ENABLED );
	}

	/**
	 * Returns {@code true} if {@link DrawerArea}s at the right side of this object should
	 * use walls.
	 *
	 * @return  Value for {@link #isRightDrawerAreaWallsEnabled()}.
	 */
	public boolean isRightDrawerAreaWallsEnabled()
	{
		return ( !_rightDrawerAreaWallsEnabled.needUpdate() ) ? _rightDrawerAreaWallsEnabled.get() : _rightDrawerAreaWallsEnabled.setDerived( deriveRightDrawerAreaWallsEnabled() );
	}

	/**
	 * Perform derive action for {@link #isRightDrawerAreaWallsEnabled()}.
	 *
	 * @return  New value for {@link #isRightDrawerAreaWallsEnabled()}.
	 */
	public boolean deriveRightDrawerAreaWallsEnabled()
	{
		return true;
	}

	/**
	 * Set value for {@link #isRightDrawerAreaWallsEnabled()}.
	 *
	 * @param   rightDrawerAreaWallsEnabled             New value for {@link #isRightDrawerAreaWallsEnabled()}.
	 */
	public void setRightDrawerAreaWallsEnabled( final boolean rightDrawerAreaWallsEnabled )
	{
		_rightDrawerAreaWallsEnabled.set( rightDrawerAreaWallsEnabled );
	}
	/** Name field for {@link #isRightDrawerAreaWallsEnabled} property. */
	public static final String RIGHT_DRAWER_AREA_WALLS_ENABLED = "rightDrawerAreaWallsEnabled";

	public final BooleanValue _rightDrawerAreaWallsEnabled;

	{
		_rightDrawerAreaWallsEnabledEditable = new BooleanValue( this, false, FieldValue.Protection.DERIVED, RIGHT_DRAWER_AREA_WALLS_ENABLED_EDITABLE );
	}

	/**
	 * Returns {@code true} if {@link #isRightDrawerAreaWallsEnabled()} should be editable
	 * by the user.
	 *
	 * @return  Value for {@link #isRightDrawerAreaWallsEnabledEditable()}.
	 */
	public boolean isRightDrawerAreaWallsEnabledEditable()
	{
		return ( !_rightDrawerAreaWallsEnabledEditable.needUpdate() ) ? _rightDrawerAreaWallsEnabledEditable.get() : _rightDrawerAreaWallsEnabledEditable.setDerived( deriveRightDrawerAreaWallsEnabledEditable() );
	}

	/**
	 * Perform derive action for {@link #isRightDrawerAreaWallsEnabledEditable()}.
	 *
	 * @return  New value for {@link #isRightDrawerAreaWallsEnabledEditable()}.
	 */
	public boolean deriveRightDrawerAreaWallsEnabledEditable()
	{
		return isDefaultDrawerAreaWallsEnabled();
	}
	/** Name field for {@link #isRightDrawerAreaWallsEnabledEditable} property. */
	public static final String RIGHT_DRAWER_AREA_WALLS_ENABLED_EDITABLE = "rightDrawerAreaWallsEnabledEditable";

	public final BooleanValue _rightDrawerAreaWallsEnabledEditable;

	{
		_defaultHingeSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_HINGE_SYSTEM_NAME );
	}

	/**
	 * Returns the name of the system for door hinges in this object.
	 *
	 * @return  Value for {@link #getDefaultHingeSystemName()}.
	 */
	public String getDefaultHingeSystemName()
	{
		return ( !_defaultHingeSystemName.needUpdate() ) ? _defaultHingeSystemName.get() : _defaultHingeSystemName.setDerived( deriveDefaultHingeSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultHingeSystemName()}.
	 *
	 * @return  Value for {@link #getDefaultHingeSystemName()}.
	 */
	public String deriveDefaultHingeSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<HingeSystem> list = productSettings.getHingeSystems();
		String name = (!list.isEmpty() ? list.get(0).getName() : "");
		return name;
	}

	/**
	 * Set value for {@link #getDefaultHingeSystemName()}.
	 *
	 * @param   defaultHingeSystemName        New value for {@link #getDefaultHingeSystemName()}.
	 */
	public void setDefaultHingeSystemName( final String defaultHingeSystemName )
	{
		_defaultHingeSystemName.set( defaultHingeSystemName );
	}
	/** Name field for {@link #getDefaultHingeSystemName} property. */
	public static final String DEFAULT_HINGE_SYSTEM_NAME = "defaultHingeSystemName";

	public final StringValue _defaultHingeSystemName;

	{
		_minimumDoorOpening = new IntValue( this, false, FieldValue.Protection.DERIVED, MINIMUM_DOOR_OPENING );
	}

	/**
	 * Returns the minimum angle a door should open when it is opened.
	 *
	 * @return  Value for {@link #MINIMUM_DOOR_OPENING}.
	 */
	public int getMinimumDoorOpening()
	{
		return ( !_minimumDoorOpening.needUpdate() ) ? _minimumDoorOpening.get() : _minimumDoorOpening.setDerived( deriveMinimumDoorOpening() );
	}

	/**
	 * Perform derive action for {@link #getMinimumDoorOpening()}.
	 *
	 * @return  Value for {@link #getMinimumDoorOpening()}.
	 */
	public int deriveMinimumDoorOpening()
	{
		return 0;
	}
	/** Name field for {@link #getMinimumDoorOpening} property. */
	public static final String MINIMUM_DOOR_OPENING = "minimumDoorOpening";

	public final IntValue _minimumDoorOpening;

{
		_defaultFlapSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FLAP_SYSTEM_NAME );
	}

	/**
	 * Returns the system name for flaps.
	 *
	 * @return  Value for {@link #getDefaultFlapSystemName()}.
	 */
	public String getDefaultFlapSystemName()
	{
		return ( !_defaultFlapSystemName.needUpdate() ) ? _defaultFlapSystemName.get() : _defaultFlapSystemName.setDerived( deriveDefaultFlapSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFlapSystemName()}.
	 *
	 * @return  Value for {@link #getDefaultFlapSystemName()}.
	 */
	public String deriveDefaultFlapSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<FlapSystem> list = productSettings.getFlapSystems();
		return ( list.isEmpty() ) ? "" : list.get(0).getName();
	}

	/**
	 * Set value for {@link #getDefaultFlapSystemName()}.
	 *
	 * @param   defaultFlapSystemName         New value for {@link #getDefaultFlapSystemName()}.
	 */
	public void setDefaultFlapSystemName( final String defaultFlapSystemName )
	{
		_defaultFlapSystemName.set( defaultFlapSystemName );
	}
	/** Name field for {@link #DEFAULT_FLAP_SYSTEM_NAME} property. */
	public static final String DEFAULT_FLAP_SYSTEM_NAME = "defaultFlapSystemName";

	public final StringValue _defaultFlapSystemName;

	{
		_defaultDamperSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_DAMPER_SYSTEM_NAME );
	}

	/**
	 * Returns the system name for door/drawer dampers.
	 *
	 * @return  Value for {@link #getDefaultDamperSystemName()}.
	 */
	public String getDefaultDamperSystemName()
	{
		return ( !_defaultDamperSystemName.needUpdate() ) ? _defaultDamperSystemName.get() : _defaultDamperSystemName.setDerived( deriveDefaultDamperSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultDamperSystemName()}.
	 *
	 * @return  Value for {@link #getDefaultDamperSystemName()}.
	 */
	public String deriveDefaultDamperSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<DamperSystem> list = productSettings.getDamperSystems();
		return ( list.isEmpty() ) ? "" : list.get(0).getName();
	}

	/**
	 * Set value for {@link #getDefaultDamperSystemName()}.
	 *
	 * @param   defaultDamperSystemName       New value for {@link #getDefaultDamperSystemName()}.
	 */
	public void setDefaultDamperSystemName( final String defaultDamperSystemName )
	{
		_defaultDamperSystemName.set( defaultDamperSystemName );
	}
	/** Name field for {@link #DEFAULT_DAMPER_SYSTEM_NAME} property. */
	public static final String DEFAULT_DAMPER_SYSTEM_NAME = "defaultDamperSystemName";

	public final StringValue _defaultDamperSystemName;

	{
		_defaultShelfConnector = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_SHELF_CONNECTOR, ProductSettings.Verbinder.class );
	}

	/**
	 * Returns the connector type for shelves in this cabinet.
	 *
	 * @return  Value for {@link #getDefaultShelfConnector()}.
	 */
	public ProductSettings.Verbinder getDefaultShelfConnector()
	{
		return ( !_defaultShelfConnector.needUpdate() ) ? _defaultShelfConnector.get() : _defaultShelfConnector.setDerived( deriveDefaultShelfConnector() );
	}

	/**
	 * Perform derive action for {@link #getDefaultShelfConnector()}.
	 *
	 * @return  Value for {@link #getDefaultShelfConnector()}.
	 */
	public ProductSettings.Verbinder deriveDefaultShelfConnector()
	{
		return getProductSettings().getDefaultShelfConnector( this );
	}

	/**
	 * Set value for {@link #getDefaultShelfConnector()}.
	 *
	 * @param   defaultShelfConnector         New value for {@link #getDefaultShelfConnector()}.
	 */
	public void setDefaultShelfConnector( final ProductSettings.Verbinder defaultShelfConnector )
	{
		_defaultShelfConnector.set( defaultShelfConnector );
	}
	/** Name field for {@link #getDefaultShelfConnector} property. */
	public static final String DEFAULT_SHELF_CONNECTOR = "defaultShelfConnector";

	public final EnumValue<ProductSettings.Verbinder> _defaultShelfConnector;

	{
		_shelfFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SHELF_FRONT_DISTANCE );
	}

	/**
	 * Returns the distance between the front-borders of shelves and the front of the cabinet.
	 *
	 * @return  Value for {@link #getShelfFrontDistance()}.
	 */
	public double getShelfFrontDistance()
	{
		return ( !_shelfFrontDistance.needUpdate() ) ? _shelfFrontDistance.get() : _shelfFrontDistance.setDerived( deriveShelfFrontDistance() );
	}

	/**
	 * Perform derive action for {@link #getShelfFrontDistance()}.
	 *
	 * @return  Value for {@link #getShelfFrontDistance()}.
	 */
	public double deriveShelfFrontDistance()
	{
		return getProductSettings().getShelfFrontDistance( this );
	}

	/**
	 * Set value for {@link #getShelfFrontDistance()}.
	 *
	 * @param   shelfFrontDistance  New value for {@link #getShelfFrontDistance()}.
	 */
	public void setShelfFrontDistance( final double shelfFrontDistance )
	{
		_shelfFrontDistance.set( shelfFrontDistance );
	}
	/** Name field for {@link #getShelfFrontDistance} property. */
	public static final String SHELF_FRONT_DISTANCE = "shelfFrontDistance";

	public final FloatValue _shelfFrontDistance;

	{
		_fixedShelfFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_SHELF_FRONT_DISTANCE );
	}

	/**
	 * Returns the front distance for fixed shelves.
	 *
	 * @return  Value for {@link #getFixedShelfFrontDistance()}.
	 */
	public double getFixedShelfFrontDistance()
	{
		return ( !_fixedShelfFrontDistance.needUpdate() ) ? _fixedShelfFrontDistance.get() : _fixedShelfFrontDistance.setDerived( deriveFixedShelfFrontDistance() );
	}

	/**
	 * Perform derive action for {@link #getFixedShelfFrontDistance()}.
	 *
	 * @return  Value for {@link #getFixedShelfFrontDistance()}.
	 */
	public double deriveFixedShelfFrontDistance()
	{
		return getProductSettings().getFixedShelfFrontDistance( this );
	}

	/**
	 * Set value for {@link #getFixedShelfFrontDistance()}.
	 *
	 * @param   fixedShelfFrontDistance       New value for {@link #getFixedShelfFrontDistance()}.
	 */
	public void setFixedShelfFrontDistance( final double fixedShelfFrontDistance )
	{
		_fixedShelfFrontDistance.set( fixedShelfFrontDistance );
	}
	/** Name field for {@link #getFixedShelfFrontDistance} property. */
	public static final String FIXED_SHELF_FRONT_DISTANCE = "fixedShelfFrontDistance";

	public final FloatValue _fixedShelfFrontDistance;

	{
		_fixedShelfFrontDistanceForOverlayBorder = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_SHELF_FRONT_DISTANCE_FOR_OVERLAY_BORDER );
	}

	/**
	 * Returns the front distance for fixed shelves that border an overlay front.
	 *
	 * @return  Value for {@link #getFixedShelfFrontDistanceForOverlayBorder()}.
	 */
	public double getFixedShelfFrontDistanceForOverlayBorder()
	{
		return ( !_fixedShelfFrontDistanceForOverlayBorder.needUpdate() ) ? _fixedShelfFrontDistanceForOverlayBorder.get() : _fixedShelfFrontDistanceForOverlayBorder.setDerived( deriveFixedShelfFrontDistanceForOverlayBorder() );
	}

	/**
	 * Perform derive action for {@link #getFixedShelfFrontDistanceForOverlayBorder()}.
	 *
	 * @return  Value for {@link #getFixedShelfFrontDistanceForOverlayBorder()}.
	 */
	public double deriveFixedShelfFrontDistanceForOverlayBorder()
	{
		return getProductSettings().getFixedShelfFrontDistanceForOverlayBorder( this );
	}

	/**
	 * Set value for {@link #getFixedShelfFrontDistanceForOverlayBorder()}.
	 *
	 * @param   fixedShelfFrontDistanceForOverlayBorder New value for {@link #getFixedShelfFrontDistanceForOverlayBorder()}.
	 */
	public void setFixedShelfFrontDistanceForOverlayBorder( final double fixedShelfFrontDistanceForOverlayBorder )
	{
		_fixedShelfFrontDistanceForOverlayBorder.set( fixedShelfFrontDistanceForOverlayBorder );
	}
	/** Name field for {@link #getFixedShelfFrontDistanceForOverlayBorder} property. */
	public static final String FIXED_SHELF_FRONT_DISTANCE_FOR_OVERLAY_BORDER = "fixedShelfFrontDistanceForOverlayBorder";

	public final FloatValue _fixedShelfFrontDistanceForOverlayBorder;

	{
		_shelfBackDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SHELF_BACK_DISTANCE );
	}

	/**
	 * Returns the distance between the back of the shelf and the back of the cabinet.
	 *
	 * @return  Value for {@link #getShelfBackDistance()}.
	 */
	public double getShelfBackDistance()
	{
		return ( !_shelfBackDistance.needUpdate() ) ? _shelfBackDistance.get() : _shelfBackDistance.setDerived( deriveShelfBackDistance() );
	}

	/**
	 * Perform derive action for {@link #getShelfBackDistance()}.
	 *
	 * @return  Value for {@link #getShelfBackDistance()}.
	 */
	public double deriveShelfBackDistance()
	{
		return getProductSettings().getShelfBackDistance( this );
	}

	/**
	 * Set value for {@link #getShelfBackDistance()}.
	 *
	 * @param   shelfBackDistance             New value for {@link #getShelfBackDistance()}.
	 */
	public void setShelfBackDistance( final double shelfBackDistance )
	{
		_shelfBackDistance.set( shelfBackDistance );
	}
	/** Name field for {@link #getShelfBackDistance} property. */
	public static final String SHELF_BACK_DISTANCE = "shelfBackDistance";

	public final FloatValue _shelfBackDistance;

	{
		_fixedShelfBackDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, FIXED_SHELF_BACK_DISTANCE );
	}

	/**
	 * Returns the distance between the back of fixed shelves and the back of the cabinet.
	 *
	 * @return  Value for {@link #getFixedShelfBackDistance()}.
	 */
	public double getFixedShelfBackDistance()
	{
		return ( !_fixedShelfBackDistance.needUpdate() ) ? _fixedShelfBackDistance.get() : _fixedShelfBackDistance.setDerived( deriveFixedShelfBackDistance() );
	}

	/**
	 * Perform derive action for {@link #getFixedShelfBackDistance()}.
	 *
	 * @return  Value for {@link #getFixedShelfBackDistance()}.
	 */
	public double deriveFixedShelfBackDistance()
	{
		return getProductSettings().getFixedShelfBackDistance( this );
	}

	/**
	 * Set value for {@link #getFixedShelfBackDistance()}.
	 *
	 * @param   fixedShelfBackDistance         New value for {@link #getFixedShelfBackDistance()}.
	 */
	public void setFixedShelfBackDistance( final double fixedShelfBackDistance )
	{
		_fixedShelfBackDistance.set( fixedShelfBackDistance );
	}
	/** Name field for {@link #getFixedShelfBackDistance} property. */
	public static final String FIXED_SHELF_BACK_DISTANCE = "fixedShelfBackDistance";

	public final FloatValue _fixedShelfBackDistance;

	{
		_wallFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, WALL_FRONT_DISTANCE );
	}

	/**
	 * Returns the distance between walls and the front of the cabinet.
	 *
	 * @return  Value for {@link #getWallFrontDistance()}.
	 */
	public double getWallFrontDistance()
	{
		return ( !_wallFrontDistance.needUpdate() ) ? _wallFrontDistance.get() : _wallFrontDistance.setDerived( deriveWallFrontDistance() );
	}

	/**
	 * Perform derive action for {@link #getWallFrontDistance()}.
	 *
	 * @return  Value for {@link #getWallFrontDistance()}.
	 */
	public double deriveWallFrontDistance()
	{
		return getProductSettings().getWallFrontDistance( this );
	}

	/**
	 * Set value for {@link #getWallFrontDistance()}.
	 *
	 * @param   wallFrontDistance             New value for {@link #getWallFrontDistance()}.
	 */
	public void setWallFrontDistance( final double wallFrontDistance )
	{
		_wallFrontDistance.set( wallFrontDistance );
	}
	/** Name field for {@link #getWallFrontDistance} property. */
	public static final String WALL_FRONT_DISTANCE = "wallFrontDistance";

	public final FloatValue _wallFrontDistance;

	{
		_wallFrontDistanceForOverlayBorder = new FloatValue( this, false, FieldValue.Protection.EDITABLE, WALL_FRONT_DISTANCE_FOR_OVERLAY_BORDER );
	}

	/**
	 * Returns the distance between walls and the front of the cabinet if the wall borders an overlay front.
	 *
	 * @return  Value for {@link #getWallFrontDistanceForOverlayBorder()}.
	 */
	public double getWallFrontDistanceForOverlayBorder()
	{
		return ( !_wallFrontDistanceForOverlayBorder.needUpdate() ) ? _wallFrontDistanceForOverlayBorder.get() : _wallFrontDistanceForOverlayBorder.setDerived( deriveWallFrontDistanceForOverlayBorder() );
	}

	/**
	 * Perform derive action for {@link #getWallFrontDistanceForOverlayBorder()}.
	 *
	 * @return  Value for {@link #getWallFrontDistanceForOverlayBorder()}.
	 */
	public double deriveWallFrontDistanceForOverlayBorder()
	{
		return getProductSettings().getWallFrontDistanceForOverlayBorder( this );
	}

	/**
	 * Set value for {@link #getWallFrontDistanceForOverlayBorder()}.
	 *
	 * @param   wallFrontDistanceForOverlayBorder New value for {@link #getWallFrontDistanceForOverlayBorder()}.
	 */
	public void setWallFrontDistanceForOverlayBorder( final double wallFrontDistanceForOverlayBorder )
	{
		_wallFrontDistanceForOverlayBorder.set( wallFrontDistanceForOverlayBorder );
	}
	/** Name field for {@link #getWallFrontDistanceForOverlayBorder} property. */
	public static final String WALL_FRONT_DISTANCE_FOR_OVERLAY_BORDER = "wallFrontDistanceForOverlayBorder";

	public final FloatValue _wallFrontDistanceForOverlayBorder;

	{
		_wallBackDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, WALL_BACK_DISTANCE );
	}

	/**
	 * Returns the distance between walls and the back of the cabinet.
	 *
	 * @return  Value for {@link #getWallBackDistance()}.
	 */
	public double getWallBackDistance()
	{
		return ( !_wallBackDistance.needUpdate() ) ? _wallBackDistance.get() : _wallBackDistance.setDerived( deriveWallBackDistance() );
	}

	/**
	 * Perform derive action for {@link #getWallBackDistance()}.
	 *
	 * @return  Value for {@link #getWallBackDistance()}.
	 */
	public double deriveWallBackDistance()
	{
		return getProductSettings().getWallBackDistance( this );
	}

	/**
	 * Set value for {@link #getWallBackDistance()}.
	 *
	 * @param   wallBackDistance              New value for {@link #getWallBackDistance()}.
	 */
	public void setWallBackDistance( final double wallBackDistance )
	{
		_wallBackDistance.set( wallBackDistance );
	}
	/** Name field for {@link #getWallBackDistance} property. */
	public static final String WALL_BACK_DISTANCE = "wallBackDistance";

	public final FloatValue _wallBackDistance;

	{
		_doubleWallGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DOUBLE_WALL_GAP );
	}

	/**
	 * Returns the gap between the two panels of a double wall.
	 *
	 * @return  Value for {@link #getDoubleWallGap()}.
	 */
	public double getDoubleWallGap()
	{
		return ( !_doubleWallGap.needUpdate() ) ? _doubleWallGap.get() : _doubleWallGap.setDerived( deriveDoubleWallGap() );
	}

	/**
	 * Perform derive action for {@link #getDoubleWallGap()}.
	 *
	 * @return  Value for {@link #getDoubleWallGap()}.
	 */
	public double deriveDoubleWallGap()
	{
		return 0.0;
	}

	/**
	 * Set value for {@link #getDoubleWallGap()}.
	 *
	 * @param   doubleWallGap                 New value for {@link #getDoubleWallGap()}.
	 */
	public void setDoubleWallGap( final double doubleWallGap )
	{
		_doubleWallGap.set( doubleWallGap );
	}
	/** Name field for {@link #getDoubleWallGap} property. */
	public static final String DOUBLE_WALL_GAP = "doubleWallGap";

	public final FloatValue _doubleWallGap;

	{
		_defaultFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FRONT_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for front-sides.
	 *
	 * @return  Value for {@link #getDefaultFrontSideFinish()}.
	 */
	public PanelSettings.SideFinishType getDefaultFrontSideFinish()
	{
		return ( !_defaultFrontSideFinish.needUpdate() ) ? _defaultFrontSideFinish.get() : _defaultFrontSideFinish.setDerived( deriveDefaultFrontSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFrontSideFinish()}.
	 *
	 * @return  Value for {@link #getDefaultFrontSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveDefaultFrontSideFinish()
	{
		return getProductSettings().getDefaultCabinetFrontSideFinish( this );
	}

	/**
	 * Set value for {@link #getDefaultFrontSideFinish()}.
	 *
	 * @param   defaultFrontSideFinish        New value for {@link #getDefaultFrontSideFinish()}.
	 */
	public void setDefaultFrontSideFinish( final PanelSettings.SideFinishType defaultFrontSideFinish )
	{
		_defaultFrontSideFinish.set( defaultFrontSideFinish );
	}
	/** Name field for {@link #getDefaultFrontSideFinish} property. */
	public static final String DEFAULT_FRONT_SIDE_FINISH = "defaultFrontSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _defaultFrontSideFinish;

	{
		_defaultRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_REAR_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for rear-sides.
	 *
	 * @return  Value for {@link #getDefaultRearSideFinish()}.
	 */
	public PanelSettings.SideFinishType getDefaultRearSideFinish()
	{
		return ( !_defaultRearSideFinish.needUpdate() ) ? _defaultRearSideFinish.get() : _defaultRearSideFinish.setDerived( deriveDefaultRearSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getDefaultRearSideFinish()}.
	 *
	 * @return  Value for {@link #getDefaultRearSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveDefaultRearSideFinish()
	{
		return getProductSettings().getDefaultCabinetRearSideFinish( this );
	}

	/**
	 * Set value for {@link #getDefaultRearSideFinish()}.
	 *
	 * @param   defaultRearSideFinish         New value for {@link #getDefaultRearSideFinish()}.
	 */
	public void setDefaultRearSideFinish( final PanelSettings.SideFinishType defaultRearSideFinish )
	{
		_defaultRearSideFinish.set( defaultRearSideFinish );
	}
	/** Name field for {@link #getDefaultRearSideFinish} property. */
	public static final String DEFAULT_REAR_SIDE_FINISH = "defaultRearSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _defaultRearSideFinish;

	{
		_defaultTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for top-sides.
	 *
	 * @return  Value for {@link #getDefaultTopSideFinish()}.
	 */
	public PanelSettings.SideFinishType getDefaultTopSideFinish()
	{
		return ( !_defaultTopSideFinish.needUpdate() ) ? _defaultTopSideFinish.get() : _defaultTopSideFinish.setDerived( deriveDefaultTopSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getDefaultTopSideFinish()}.
	 *
	 * @return  Value for {@link #getDefaultTopSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveDefaultTopSideFinish()
	{
		return getProductSettings().getDefaultCabinetTopSideFinish( this );
	}

	/**
	 * Set value for {@link #getDefaultTopSideFinish()}.
	 *
	 * @param   defaultTopSideFinish          New value for {@link #getDefaultTopSideFinish()}.
	 */
	public void setDefaultTopSideFinish( final PanelSettings.SideFinishType defaultTopSideFinish )
	{
		_defaultTopSideFinish.set( defaultTopSideFinish );
	}
	/** Name field for {@link #getDefaultTopSideFinish} property. */
	public static final String DEFAULT_TOP_SIDE_FINISH = "defaultTopSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _defaultTopSideFinish;

	{
		_tallTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, TALL_TOP_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for top-sides of tall cabinets.
	 *
	 * @return  Value for {@link #getTallTopSideFinish()}.
	 */
	public PanelSettings.SideFinishType getTallTopSideFinish()
	{
		return ( !_tallTopSideFinish.needUpdate() ) ? _tallTopSideFinish.get() : _tallTopSideFinish.setDerived( deriveTallTopSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getTallTopSideFinish()}.
	 *
	 * @return  Value for {@link #getTallTopSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveTallTopSideFinish()
	{
		final ProductSettings productSettings = getProductSettings();
		// When the settings give the same finish for tall and default tops, this follows this
		// object's own default top finish. An explicit edit of the default top finish then also
		// reaches tall tops; otherwise the tall-specific setting wins.
		return ( productSettings.getDefaultCabinetTopSideFinish( this ) == productSettings.getTallCabinetTopSideFinish( this ) ) ?
				getDefaultTopSideFinish() : productSettings.getTallCabinetTopSideFinish( this );
	}

	/**
	 * Set value for {@link #getTallTopSideFinish()}.
	 *
	 * @param   tallTopSideFinish             New value for {@link #getTallTopSideFinish()}.
	 */
	public void setTallTopSideFinish( final PanelSettings.SideFinishType tallTopSideFinish )
	{
		_tallTopSideFinish.set( tallTopSideFinish );
	}
	/** Name field for {@link #TALL_TOP_SIDE_FINISH} property. */
	public static final String TALL_TOP_SIDE_FINISH = "tallTopSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _tallTopSideFinish;

	{
		_defaultBottomSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_BOTTOM_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for bottom-sides.
	 *
	 * @return  Value for {@link #getDefaultBottomSideFinish()}.
	 */
	public PanelSettings.SideFinishType getDefaultBottomSideFinish()
	{
		return ( !_defaultBottomSideFinish.needUpdate() ) ? _defaultBottomSideFinish.get() : _defaultBottomSideFinish.setDerived( deriveDefaultBottomSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getDefaultBottomSideFinish()}.
	 *
	 * @return  Value for {@link #getDefaultBottomSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveDefaultBottomSideFinish()
	{
		return getProductSettings().getDefaultCabinetBottomSideFinish( this );
	}

	/**
	 * Set value for {@link #getDefaultBottomSideFinish()}.
	 *
	 * @param   defaultBottomSideFinish       New value for {@link #getDefaultBottomSideFinish()}.
	 */
	public void setDefaultBottomSideFinish( final PanelSettings.SideFinishType defaultBottomSideFinish )
	{
		_defaultBottomSideFinish.set( defaultBottomSideFinish );
	}
	/** Name field for {@link #getDefaultBottomSideFinish} property. */
	public static final String DEFAULT_BOTTOM_SIDE_FINISH = "defaultBottomSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _defaultBottomSideFinish;

	{
		_defaultLeftSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_LEFT_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for left-sides.
	 *
	 * @return  Value for {@link #getDefaultLeftSideFinish()}.
	 */
	public PanelSettings.SideFinishType getDefaultLeftSideFinish()
	{
		return ( !_defaultLeftSideFinish.needUpdate() ) ? _defaultLeftSideFinish.get() : _defaultLeftSideFinish.setDerived( deriveDefaultLeftSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getDefaultLeftSideFinish()}.
	 *
	 * @return  Value for {@link #getDefaultLeftSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveDefaultLeftSideFinish()
	{
		return getProductSettings().getDefaultCabinetLeftSideFinish( this );
	}

	/**
	 * Set value for {@link #getDefaultLeftSideFinish()}.
	 *
	 * @param   defaultLeftSideFinish         New value for {@link #getDefaultLeftSideFinish()}.
	 */
	public void setDefaultLeftSideFinish( final PanelSettings.SideFinishType defaultLeftSideFinish )
	{
		_defaultLeftSideFinish.set( defaultLeftSideFinish );
	}
	/** Name field for {@link #DEFAULT_LEFT_SIDE_FINISH} property. */
	public static final String DEFAULT_LEFT_SIDE_FINISH = "defaultLeftSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _defaultLeftSideFinish;

	{
		_defaultRightSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_RIGHT_SIDE_FINISH, PanelSettings.SideFinishType.class );
	}

	/**
	 * Returns the finish-type for right-sides.
	 *
	 * @return  Value for {@link #getDefaultRightSideFinish()}.
	 */
	public PanelSettings.SideFinishType getDefaultRightSideFinish()
	{
		return ( !_defaultRightSideFinish.needUpdate() ) ? _defaultRightSideFinish.get() : _defaultRightSideFinish.setDerived( deriveDefaultRightSideFinish() );
	}

	/**
	 * Perform derive action for {@link #getDefaultRightSideFinish()}.
	 *
	 * @return  Value for {@link #getDefaultRightSideFinish()}.
	 */
	public PanelSettings.SideFinishType deriveDefaultRightSideFinish()
	{
		return getProductSettings().getDefaultCabinetRightSideFinish( this );
	}

	/**
	 * Set value for {@link #getDefaultRightSideFinish()}.
	 *
	 * @param   defaultRightSideFinish        New value for {@link #getDefaultRightSideFinish()}.
	 */
	public void setDefaultRightSideFinish( final PanelSettings.SideFinishType defaultRightSideFinish )
	{
		_defaultRightSideFinish.set( defaultRightSideFinish );
	}
	/** Name field for {@link #DEFAULT_RIGHT_SIDE_FINISH} property. */
	public static final String DEFAULT_RIGHT_SIDE_FINISH = "defaultRightSideFinish";

	public final EnumValue<PanelSettings.SideFinishType> _defaultRightSideFinish;

	{
		_fixedEdgeband = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, FIXED_EDGEBAND, EdgebandMaterial.class );
	}

	/**
	 * Returns a fixed edgeband to use for all edge-band material.
	 *
	 * @return  Value for {@link #getFixedEdgeband()}.
	 */
	public EdgebandMaterial getFixedEdgeband()
	{
		return ( !_fixedEdgeband.needUpdate() ) ? _fixedEdgeband.get() : _fixedEdgeband.setDerived( deriveFixedEdgeband() );
	}

	/**
	 * Perform derive action for {@link #getFixedEdgeband()}.
	 *
	 * @return  Value for {@link #getFixedEdgeband()}.
	 */
	public EdgebandMaterial deriveFixedEdgeband()
	{
		// Fallback order for the edgeband: the panel settings first, then the overlay front, the
		// inset front and the main material. Only board materials carry an edgeband; null results
		// when none applies.
		EdgebandMaterial result = getPanelSettings().getFixedEdgeband();

		if ( result == null )
		{
			final Material material = getOverlayFrontMaterial();
			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)material;
				result = boardMaterial.getEdgebandMaterial();
			}
		}

		if ( result == null )
		{
			final Material material = getInsetFrontMaterial();
			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)material;
				result = boardMaterial.getEdgebandMaterial();
			}
		}

		if ( result == null )
		{
			final Material material = getHoofdmateriaal();
			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)material;
				result = boardMaterial.getEdgebandMaterial();
			}
		}

		return result;
	}

	/**
	 * Set value for {@link #getFixedEdgeband()}.
	 *
	 * @param   fixedEdgeband                 New value for {@link #getFixedEdgeband()}.
	 */
	public void setFixedEdgeband( final EdgebandMaterial fixedEdgeband )
	{
		_fixedEdgeband.set( fixedEdgeband );
	}

	/** Name field for {@link #FIXED_EDGEBAND} property. */
	public static final String FIXED_EDGEBAND = "fixedEdgeband";

	public final ExternalReferenceValue<EdgebandMaterial> _fixedEdgeband;

	{
		_breedte = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BREEDTE );
	}

	/**
	 * Returns the total breedte of the kast.
	 *
	 * @return  Value for {@link #getBreedte()}.
	 */
	public double getBreedte()
	{
		return ( !_breedte.needUpdate() ) ? _breedte.get() : _breedte.setDerived( deriveBreedte() );
	}

	/**
	 * Perform derive action for {@link #getBreedte()}.
	 *
	 * @return  Value for {@link #getBreedte()}.
	 */
	public double deriveBreedte()
	{
		return getProductSettings().getDefaultCabinetWidth( this );
	}

	/**
	 * Set value for {@link #getBreedte()}.
	 *
	 * @param   breedte             New value for {@link #getBreedte()}.
	 */
	public void setBreedte( final double breedte )
	{
		_breedte.set( breedte );
	}

	/** Name field for {@link #getBreedte} property. */
	public static final String BREEDTE = "breedte";

	public final FloatValue _breedte;

	{
		_hoogte = new FloatValue( this, false, FieldValue.Protection.EDITABLE, HOOGTE );
	}

	/**
	 * Returns the total hoogte of the kast.
	 *
	 * @return  Value for {@link #getHoogte()}.
	 */
	public double getHoogte()
	{
		return ( !_hoogte.needUpdate() ) ? _hoogte.get() : _hoogte.setDerived( deriveHoogte() );
	}

	/**
	 * Perform derive action for {@link #getHoogte()}.
	 *
	 * @return  Value for {@link #getHoogte()}.
	 */
	public double deriveHoogte()
	{
		return getProductSettings().getDefaultCabinetHeight( this );
	}

	/**
	 * Set value for {@link #getHoogte()}.
	 *
	 * @param   hoogte              New value for {@link #getHoogte()}.
	 */
	public void setHoogte( final double hoogte )
	{
		_hoogte.set( hoogte );
	}

	/** Name field for {@link #getHoogte} property. */
	public static final String HOOGTE = "hoogte";

	public final FloatValue _hoogte;

	{
		_diepte = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DIEPTE );
	}

	/**
	 * Returns the total diepte of the kast.
	 *
	 * @return  Value for {@link #getDiepte()}.
	 */
	public double getDiepte()
	{
		return ( !_diepte.needUpdate() ) ? _diepte.get() : _diepte.setDerived( deriveDiepte() );
	}

	/**
	 * Perform derive action for {@link #getDiepte()}.
	 *
	 * @return  Value for {@link #getDiepte()}.
	 */
	public double deriveDiepte()
	{
		return getProductSettings().getDefaultCabinetDepth( this );
	}

	/**
	 * Set value for {@link #getDiepte()}.
	 *
	 * @param   diepte              New value for {@link #getDiepte()}.
	 */
	public void setDiepte( final double diepte )
	{
		_diepte.set( diepte );
	}

	/** Name field for {@link #getDiepte} property. */
	public static final String DIEPTE = "diepte";

	public final FloatValue _diepte;

	{
		_hoofdmateriaal = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, HOOFDMATERIAAL );
	}

	/**
	 * Returns the main-material for this cabinet.
	 *
	 * @return  Value for {@link #getHoofdmateriaal()}.
	 */
	public Material getHoofdmateriaal()
	{
		return ( !_hoofdmateriaal.needUpdate() ) ? _hoofdmateriaal.get() : _hoofdmateriaal.setDerived( deriveHoofdmateriaal() );
	}

	/**
	 * Perform derive action for {@link #getHoofdmateriaal()}.
	 *
	 * @return  Value for {@link #getHoofdmateriaal()}.
	 */
	public Material deriveHoofdmateriaal()
	{
		// The current material is kept unless the product line's default main material differs
		// from it. In that case a copy owned by this cabinet replaces it, so the shared default is
		// not changed through this cabinet.
		Material result = _hoofdmateriaal.get();

		final ProductSettings settings = getProductSettings();
		final Material defaultMainMaterial = settings.getDefaultMainMaterial();
		if ( ( defaultMainMaterial != null ) && ( !defaultMainMaterial.sameAs( result ) ) )
			result = defaultMainMaterial.copy( this );

		return result;
	}

	/**
	 * Set value for {@link #getHoofdmateriaal()}.
	 *
	 * @param   hoofdmateriaal      New value for {@link #getHoofdmateriaal()}.
	 */
	public void setHoofdmateriaal( final Material hoofdmateriaal )
	{
		_hoofdmateriaal.set( hoofdmateriaal );
	}

	/** Name field for {@link #getHoofdmateriaal} property. */
	public static final String HOOFDMATERIAAL = "hoofdmateriaal";

	/**
	 * Reference to the main-material for this cabinet.
	 */
	public final ReferenceValue<Material> _hoofdmateriaal;

	{
		_mainMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, MAIN_MATERIALS );
	}

	/**
	 * Returns the design materials used for this box.
	 *
	 * @return  Design materials used for this object.
	 */
	public DesignMaterials getMainMaterials()
	{
		return ( !_mainMaterials.needUpdate() ) ? _mainMaterials.get() : _mainMaterials.setDerived( deriveMainMaterials() );
	}

	/**
	 * Perform derive action for {@link #getMainMaterials()}.
	 *
	 * @return  Value for {@link #getMainMaterials()}.
	 */
	public DesignMaterials deriveMainMaterials()
	{
		DesignMaterials result = _mainMaterials.get();
		if ( result == null )
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() );
		return result;
	}
	/** Name field for {@link #getMainMaterials} property. */
	public static final String MAIN_MATERIALS = "mainMaterials";

	public final ReferenceValue<DesignMaterials> _mainMaterials;

	{
		_frontmateriaal = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, FRONTMATERIAAL );
	}

	/**
	 * Returns the front-material for this cabinet.
	 *
	 * @return  Value for {@link #getFrontmateriaal()}.
	 */
	public Material getFrontmateriaal()
	{
		return ( !_frontmateriaal.needUpdate() ) ? _frontmateriaal.get() : _frontmateriaal.setDerived( deriveFrontmateriaal() );
	}

	/**
	 * Perform derive action for {@link #getFrontmateriaal()}.
	 *
	 * @return  Value for {@link #getFrontmateriaal()}.
	 */
	public Material deriveFrontmateriaal()
	{
		return getDefaultFrontMaterial();
	}

	/**
	 * Set value for {@link #getFrontmateriaal()}.
	 *
	 * @param   frontmateriaal      New value for {@link #getFrontmateriaal()}.
	 */
	public void setFrontmateriaal( final Material frontmateriaal )
	{
		_frontmateriaal.set( frontmateriaal );
	}

	/** Name field for {@link #getFrontmateriaal()} property. */
	public static final String FRONTMATERIAAL = "frontmateriaal";

	/**
	 * Reference to the front-material for this cabinet.
	 */
	public final ReferenceValue<Material> _frontmateriaal;

	{
		_explicitFrontMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_FRONT_MATERIAL );
	}

	/**
	 * Returns {@code true} if this object uses an explicit value for
	 * {@link #getFrontmateriaal()} instead of the value from {@link #getDefaultFrontMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitFrontMaterial()}.
	 */
	public boolean isExplicitFrontMaterial()
	{
		return ( !_explicitFrontMaterial.needUpdate() ) ? _explicitFrontMaterial.get() : _explicitFrontMaterial.setDerived( deriveExplicitFrontMaterial() );
	}

	/**
	 * Perform derive action for {@link #isExplicitFrontMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitFrontMaterial()}.
	 */
	public boolean deriveExplicitFrontMaterial()
	{
		final Material frontmateriaal = getFrontmateriaal();
		return ( ( frontmateriaal != null ) && ( !frontmateriaal.sameAs( getDefaultFrontMaterial() ) ) );
	}
	/** Name field for {@link #isExplicitFrontMaterial} property. */
	public static final String EXPLICIT_FRONT_MATERIAL = "explicitFrontMaterial";

	public final BooleanValue _explicitFrontMaterial;

	{
		_defaultFrontMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_FRONT_MATERIAL );
	}

	/**
	 * Returns the default front-material for this cabinet.
	 *
	 * @return  Value for {@link #getDefaultFrontMaterial()}.
	 */
	public Material getDefaultFrontMaterial()
	{
		return ( !_defaultFrontMaterial.needUpdate() ) ? _defaultFrontMaterial.get() : _defaultFrontMaterial.setDerived( deriveDefaultFrontMaterial() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFrontMaterial()}.
	 *
	 * @return  Value for {@link #getDefaultFrontMaterial()}.
	 */
	public Material deriveDefaultFrontMaterial()
	{
		Material result = null;

		final ProductSettings productSettings = getProductSettings();

		final BoardAndEdgebandMaterial requirements = productSettings.getDefaultFrontMaterial();
		final Material base = getHoofdmateriaal();
		if ( base instanceof BoardAndEdgebandMaterial )
		{
			// The previous derived value and the front design materials are passed in, so the
			// board material can keep an earlier choice that still meets the requirements.
			result = ((BoardAndEdgebandMaterial) base).deriveMaterial(
					_defaultFrontMaterial.get(),
					getFrontMaterials(),
					requirements,
					productSettings.getDefaultMainMaterial(),
					productSettings.isFixedFrontMaterialType(),
					productSettings.isFixedFrontMaterialThickness(),
					productSettings.getFixedThicknessMargin(),
					productSettings.isFixedFrontMaterialDecor() );
		}
		else
		{
			// A main material that is not a board material cannot derive a front material, so the
			// settings' default front material is used as is.
			result = requirements;
		}

		return result;
	}
	/** Name field for {@link #getDefaultFrontMaterial} property. */
	public static final String DEFAULT_FRONT_MATERIAL = "defaultFrontMaterial";

	/**
	 * Reference to the default front-material for this cabinet.
	 */
	public final ReferenceValue<Material> _defaultFrontMaterial;

	{
		_frontMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FRONT_MATERIALS );
	}

	/**
	 * Returns the design materials used for fronts of this box.
	 *
	 * @return  Design materials used for this object.
	 */
	public DesignMaterials getFrontMaterials()
	{
		return ( !_frontMaterials.needUpdate() ) ? _frontMaterials.get() : _frontMaterials.setDerived( deriveFrontMaterials() );
	}

	/**
	 * Perform derive action for {@link #getFrontMaterials()}.
	 *
	 * @return  Value for {@link #getFrontMaterials()}.
	 */
	public DesignMaterials deriveFrontMaterials()
	{
		DesignMaterials result = _frontMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/front" );
			if ( result == null )
				result = getMainMaterials();
		}

		return result;
	}
	/** Name field for {@link #getFrontMaterials} property. */
	public static final String FRONT_MATERIALS = "frontMaterials";

	public final ReferenceValue<DesignMaterials> _frontMaterials;

	{
		_insetFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, INSET_FRONT_MATERIAL );
	}

	/**
	 * Returns the material to use for front-panels that are inset the cabinet.
	 *
	 * @return  Value for {@link #getInsetFrontMaterial()}.
	 */
	public Material getInsetFrontMaterial()
	{
		return ( !_insetFrontMaterial.needUpdate() ) ? _insetFrontMaterial.get() : _insetFrontMaterial.setDerived( deriveInsetFrontMaterial() );
	}

	/**
	 * Perform derive action for {@link #getInsetFrontMaterial()}.
	 *
	 * @return  Value for {@link #getInsetFrontMaterial()}.
	 */
	public Material deriveInsetFrontMaterial()
	{
		return getFrontmateriaal();
	}

	/**
	 * Set value for {@link #getInsetFrontMaterial()}.
	 *
	 * @param   insetFrontMaterial  New value for {@link #getInsetFrontMaterial()}.
	 */
	public void setInsetFrontMaterial( final Material insetFrontMaterial )
	{
		_insetFrontMaterial.set( insetFrontMaterial );
	}
	/** Name field for {@link #getInsetFrontMaterial} property. */
	public static final String INSET_FRONT_MATERIAL = "insetFrontMaterial";

	/**
	 * Reference to the inset-front-material for this cabinet.
	 */
	public final ReferenceValue<Material> _insetFrontMaterial;

	{
		_insetFrontMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, INSET_FRONT_MATERIALS );
	}

	/**
	 * Returns the design materials used for inset fronts of this box.
	 *
	 * @return  Design materials used for this object.
	 */
	public DesignMaterials getInsetFrontMaterials()
	{
		return ( !_insetFrontMaterials.needUpdate() ) ? _insetFrontMaterials.get() : _insetFrontMaterials.setDerived( deriveInsetFrontMaterials() );
	}

	/**
	 * Perform derive action for {@link #getInsetFrontMaterials()}.
	 *
	 * @return  Value for {@link #getInsetFrontMaterials()}.
	 */
	public DesignMaterials deriveInsetFrontMaterials()
	{
		DesignMaterials result = _insetFrontMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/insetFront" );
			if ( result == null )
				result = getFrontMaterials();
		}

		return result;
	}
	/** Name field for {@link #getInsetFrontMaterials} property. */
	public static final String INSET_FRONT_MATERIALS = "insetFrontMaterials";

	public final ReferenceValue<DesignMaterials> _insetFrontMaterials;

	{
		_overlayFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, OVERLAY_FRONT_MATERIAL );
	}

	/**
	 * Returns the material to use for front-panels that overlay the cabinet.
	 *
	 * @return  Value for {@link #getOverlayFrontMaterial()}.
	 */
	public Material getOverlayFrontMaterial()
	{
		return ( !_overlayFrontMaterial.needUpdate() ) ? _overlayFrontMaterial.get() : _overlayFrontMaterial.setDerived( deriveOverlayFrontMaterial() );
	}

	/**
	 * Perform derive action for {@link #getOverlayFrontMaterial()}.
	 *
	 * @return  Value for {@link #getOverlayFrontMaterial()}.
	 */
	public Material deriveOverlayFrontMaterial()
	{
		return getFrontmateriaal();
	}

	/**
	 * Set value for {@link #getOverlayFrontMaterial()}.
	 *
	 * @param   overlayFrontMaterial  New value for {@link #getOverlayFrontMaterial()}.
	 */
	public void setOverlayFrontMaterial( final Material overlayFrontMaterial )
	{
		_overlayFrontMaterial.set( overlayFrontMaterial );
	}
	/** Name field for {@link #getOverlayFrontMaterial} property. */
	public static final String OVERLAY_FRONT_MATERIAL = "overlayFrontMaterial";

	/**
	 * Reference to the overlay-front-material for this cabinet.
	 */
	public final ReferenceValue<Material> _overlayFrontMaterial;

	{
		_overlayFrontMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, OVERLAY_FRONT_MATERIALS );
	}

	/**
	 * Returns the design materials used for overlay fronts of this box.
	 *
	 * @return  Design materials used for this object.
	 */
	public DesignMaterials getOverlayFrontMaterials()
	{
		return ( !_overlayFrontMaterials.needUpdate() ) ? _overlayFrontMaterials.get() : _overlayFrontMaterials.setDerived( deriveOverlayFrontMaterials() );
	}

	/**
	 * Perform derive action for {@link #getOverlayFrontMaterials()}.
	 *
	 * @return  Value for {@link #getOverlayFrontMaterials()}.
	 */
	public DesignMaterials deriveOverlayFrontMaterials()
	{
		DesignMaterials result = _overlayFrontMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/overlayFront" );
			if ( result == null )
				result = getFrontMaterials();
		}

		return result;
	}
	/** Name field for {@link #OVERLAY_FRONT_MATERIALS} property. */
	public static final String OVERLAY_FRONT_MATERIALS = "overlayFrontMaterials";

	public final ReferenceValue<DesignMaterials> _overlayFrontMaterials;

	{
		_frontExtraMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, FRONT_EXTRA_MATERIALS );
	}

	/**
	 * Returns extra front- or edgeband-materials of this design.
	 *
	 * @return  value of the front-extra-materials
	 */
	public DesignMaterials getFrontExtraMaterials()
	{
		return ( !_frontExtraMaterials.needUpdate() ) ? _frontExtraMaterials.get() : _frontExtraMaterials.setDerived( deriveFrontExtraMaterials() );
	}

	/**
	 * Perform derive action for {@link #getFrontExtraMaterials()}.
	 *
	 * @return  Value for {@link #getFrontExtraMaterials()}.
	 */
	public DesignMaterials deriveFrontExtraMaterials()
	{
		DesignMaterials result = _frontExtraMaterials.get();

		if ( result == null )
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/frontExtraMaterials" );

		return result;
	}
	/** Name field for {@link #getFrontExtraMaterials} property. */
	public static final String FRONT_EXTRA_MATERIALS = "frontExtraMaterials";

	public final ReferenceValue<DesignMaterials> _frontExtraMaterials;

	{
		_shelfMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, SHELF_MATERIAL );
	}

	/**
	 * Returns the shelf-material for this cabinet.
	 *
	 * @return  Value for {@link #getShelfMaterial()}.
	 */
	public Material getShelfMaterial()
	{
		return ( !_shelfMaterial.needUpdate() ) ? _shelfMaterial.get() : _shelfMaterial.setDerived( deriveShelfMaterial() );
	}

	/**
	 * Perform derive action for {@link #getShelfMaterial()}.
	 *
	 * @return  Value for {@link #getShelfMaterial()}.
	 */
	public Material deriveShelfMaterial()
	{
		return getDefaultShelfMaterial();
	}

	/**
	 * Set value for {@link #getShelfMaterial()}.
	 *
	 * @param   shelfMaterial       New value for {@link #getShelfMaterial()}.
	 */
	public void setShelfMaterial( final Material shelfMaterial )
	{
		_shelfMaterial.set( shelfMaterial );
	}
	/** Name field for {@link #SHELF_MATERIAL} property. */
	public static final String SHELF_MATERIAL = "shelfMaterial";

	/**
	 * Reference to the shelf-material for this cabinet.
	 */
	public final ReferenceValue<Material> _shelfMaterial;

	{
		_explicitShelfMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_SHELF_MATERIAL );
	}

	/**
	 * Returns {@code true} if this object uses an explicit value for
	 * {@link #getShelfMaterial()} instead of the value from {@link #getDefaultShelfMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitShelfMaterial()}.
	 */
	public boolean isExplicitShelfMaterial()
	{
		return ( !_explicitShelfMaterial.needUpdate() ) ? _explicitShelfMaterial.get() : _explicitShelfMaterial.setDerived( deriveExplicitShelfMaterial() );
	}

	/**
	 * Perform derive action for {@link #isExplicitShelfMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitShelfMaterial()}.
	 */
	public boolean deriveExplicitShelfMaterial()
	{
		final Material shelfMaterial = getShelfMaterial();
		return ( ( shelfMaterial != null ) && ( !shelfMaterial.sameAs( getDefaultShelfMaterial() ) ) );
	}
	/** Name field for {@link #isExplicitShelfMaterial} property. */
	public static final String EXPLICIT_SHELF_MATERIAL = "explicitShelfMaterial";

	public final BooleanValue _explicitShelfMaterial;

	{
		_defaultShelfMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_SHELF_MATERIAL );
	}

	/**
	 * Returns the default shelf-material for this cabinet.
	 *
	 * @return  Value for {@link #getDefaultShelfMaterial()}.
	 */
	public Material getDefaultShelfMaterial()
	{
		return ( !_defaultShelfMaterial.needUpdate() ) ? _defaultShelfMaterial.get() : _defaultShelfMaterial.setDerived( deriveDefaultShelfMaterial() );
	}

	/**
	 * Perform derive action for {@link #getDefaultShelfMaterial()}.
	 *
	 * @return  Value for {@link #getDefaultShelfMaterial()}.
	 */
	public Material deriveDefaultShelfMaterial()
	{
		return getHoofdmateriaal();
	}
	/** Name field for {@link #getDefaultShelfMaterial} property. */
	public static final String DEFAULT_SHELF_MATERIAL = "defaultShelfMaterial";

	/**
	 * Reference to the default shelf-material for this cabinet.
	 */
	public final ReferenceValue<Material> _defaultShelfMaterial;

	{
		_shelfMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SHELF_MATERIALS );
	}

	/**
	 * Returns the design materials used to choose {@link #getShelfMaterial()}.
	 *
	 * @return  Value for {@link #getShelfMaterials()}.
	 */
	public DesignMaterials getShelfMaterials()
	{
		return ( !_shelfMaterials.needUpdate() ) ? _shelfMaterials.get() : _shelfMaterials.setDerived( deriveShelfMaterials() );
	}

	/**
	 * Perform derive action for {@link #getShelfMaterials()}.
	 *
	 * @return  Value for {@link #getShelfMaterials()}.
	 */
	public DesignMaterials deriveShelfMaterials()
	{
		DesignMaterials result = _shelfMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/shelf" );
			if ( result == null )
				result = getMainMaterials();
		}

		return result;
	}
	/** Name field for {@link #getShelfMaterials} property. */
	public static final String SHELF_MATERIALS = "shelfMaterials";

	public final ReferenceValue<DesignMaterials> _shelfMaterials;

	{
		_wallMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, WALL_MATERIAL );
	}

	/**
	 * Returns the wall-material for this cabinet.
	 *
	 * @return  Value for {@link #getWallMaterial()}.
	 */
	public Material getWallMaterial()
	{
		return ( !_wallMaterial.needUpdate() ) ? _wallMaterial.get() : _wallMaterial.setDerived( deriveWallMaterial() );
	}

	/**
	 * Perform derive action for {@link #getWallMaterial()}.
	 *
	 * @return  Value for {@link #getWallMaterial()}.
	 */
	public Material deriveWallMaterial()
	{
		return getDefaultWallMaterial();
	}

	/**
	 * Set value for {@link #getWallMaterial()}.
	 *
	 * @param   wallMaterial        New value for {@link #getWallMaterial()}.
	 */
	public void setWallMaterial( final Material wallMaterial )
	{
		_wallMaterial.set( wallMaterial );
	}
	/** Name field for {@link #WALL_MATERIAL} property. */
	public static final String WALL_MATERIAL = "wallMaterial";

	/**
	 * Reference to the wall-material for this cabinet.
	 */
	public final ReferenceValue<Material> _wallMaterial;

	{
		_explicitWallMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_WALL_MATERIAL );
	}

	/**
	 * Returns {@code true} if this object uses an explicit value for
	 * {@link #getWallMaterial()} instead of the value from {@link #getDefaultWallMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitWallMaterial()}.
	 */
	public boolean isExplicitWallMaterial()
	{
		return ( !_explicitWallMaterial.needUpdate() ) ? _explicitWallMaterial.get() : _explicitWallMaterial.setDerived( deriveExplicitWallMaterial() );
	}

	/**
	 * Perform derive action for {@link #isExplicitWallMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitWallMaterial()}.
	 */
	public boolean deriveExplicitWallMaterial()
	{
		final Material wallMaterial = getWallMaterial();
		return ( ( wallMaterial != null ) && ( !wallMaterial.sameAs( getDefaultWallMaterial() ) ) );
	}
	/** Name field for {@link #isExplicitWallMaterial} property. */
	public static final String EXPLICIT_WALL_MATERIAL = "explicitWallMaterial";

	public final BooleanValue _explicitWallMaterial;

	{
		_defaultWallMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_WALL_MATERIAL );
	}

	/**
	 * Returns the default wall-material for this cabinet.
	 *
	 * @return  Value for {@link #getDefaultWallMaterial()}.
	 */
	public Material getDefaultWallMaterial()
	{
		return ( !_defaultWallMaterial.needUpdate() ) ? _defaultWallMaterial.get() : _defaultWallMaterial.setDerived( deriveDefaultWallMaterial() );
	}

	/**
	 * Perform derive action for {@link #getDefaultWallMaterial()}.
	 *
	 * @return  Value for {@link #getDefaultWallMaterial()}.
	 */
	public Material deriveDefaultWallMaterial()
	{
		return getHoofdmateriaal();
	}
	/** Name field for {@link #getDefaultWallMaterial} property. */
	public static final String DEFAULT_WALL_MATERIAL = "defaultWallMaterial";

	/**
	 * Reference to the default wall-material for this cabinet.
	 */
	public final ReferenceValue<Material> _defaultWallMaterial;

	{
		_wallMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, WALL_MATERIALS );
	}

	/**
	 * Returns the design materials used to choose {@link #getWallMaterial()}.
	 *
	 * @return  Value for {@link #getWallMaterials()}.
	 */
	public DesignMaterials getWallMaterials()
	{
		return ( !_wallMaterials.needUpdate() ) ? _wallMaterials.get() : _wallMaterials.setDerived( deriveWallMaterials() );
	}

	/**
	 * Perform derive action for {@link #getWallMaterials()}.
	 *
	 * @return  Value for {@link #getWallMaterials()}.
	 */
	public DesignMaterials deriveWallMaterials()
	{
		DesignMaterials result = _wallMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/wall" );
			if ( result == null )
				result = getMainMaterials();
		}

		return result;
	}
	/** Name field for {@link #getWallMaterials} property. */
	public static final String WALL_MATERIALS = "wallMaterials";

	public final ReferenceValue<DesignMaterials> _wallMaterials;

	{
		_achterwandmateriaal = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, ACHTERWANDMATERIAAL );
	}

	/**
	 * Returns the rear-material for this cabinet.
	 *
	 * @return  Value for {@link #getAchterwandmateriaal()}.
	 */
	public Material getAchterwandmateriaal()
	{
		return ( !_achterwandmateriaal.needUpdate() ) ? _achterwandmateriaal.get() : _achterwandmateriaal.setDerived( deriveAchterwandmateriaal() );
	}

	/**
	 * Perform derive action for {@link #getAchterwandmateriaal()}.
	 *
	 * @return  Value for {@link #getAchterwandmateriaal()}.
	 */
	public Material deriveAchterwandmateriaal()
	{
		return getDefaultRearMaterial();
	}

	/**
	 * Set value for {@link #getAchterwandmateriaal()}.
	 *
	 * @param   achterwandMateriaal New value for {@link #getAchterwandmateriaal()}.
	 */
	public void setAchterwandmateriaal( final Material achterwandMateriaal )
	{
		_achterwandmateriaal.set( achterwandMateriaal );
	}
	/** Name field for {@link #getAchterwandmateriaal} property. */
	public static final String ACHTERWANDMATERIAAL = "achterwandmateriaal";

	/**
	 * Reference to the rear-material for this cabinet.
	 */
	public final ReferenceValue<Material> _achterwandmateriaal;

	{
		_explicitRearMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EXPLICIT_REAR_MATERIAL );
	}

	/**
	 * Returns {@code true} if this object uses an explicit value for
	 * {@link #getAchterwandmateriaal()} instead of the value from {@link #getDefaultRearMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitRearMaterial()}.
	 */
	public boolean isExplicitRearMaterial()
	{
		return ( !_explicitRearMaterial.needUpdate() ) ? _explicitRearMaterial.get() : _explicitRearMaterial.setDerived( deriveExplicitRearMaterial() );
	}

	/**
	 * Perform derive action for {@link #isExplicitRearMaterial()}.
	 *
	 * @return  Value for {@link #isExplicitRearMaterial()}.
	 */
	public boolean deriveExplicitRearMaterial()
	{
		final Material achterwandmateriaal = getAchterwandmateriaal();
		return ( ( achterwandmateriaal != null ) && ( !achterwandmateriaal.sameAs( getDefaultRearMaterial() ) ) );
	}
	/** Name field for {@link #isExplicitRearMaterial} property. */
	public static final String EXPLICIT_REAR_MATERIAL = "explicitRearMaterial";

	public final BooleanValue _explicitRearMaterial;

	{
		_defaultRearMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_REAR_MATERIAL );
	}

	/**
	 * Returns the default rear-material for this cabinet.
	 *
	 * @return  Value for {@link #getDefaultRearMaterial()}.
	 */
	public Material getDefaultRearMaterial()
	{
		return ( !_defaultRearMaterial.needUpdate() ) ? _defaultRearMaterial.get() : _defaultRearMaterial.setDerived( deriveDefaultRearMaterial() );
	}

	/**
	 * Perform derive action for {@link #getDefaultRearMaterial()}.
	 *
	 * @return  Value for {@link #getDefaultRearMaterial()}.
	 */
	public Material deriveDefaultRearMaterial()
	{
		Material result = null;

		final ProductSettings productSettings = getProductSettings();

		final CabinetRearSystem rearSystem = getRearSystem();
		BoardAndEdgebandMaterial requirements = ( rearSystem == null ) ? null : rearSystem.getDefaultRearMaterial();
		boolean fixedType = false;
		boolean fixedThickness = false;
		boolean fixedDecor = false;

		// A rear system with its own rear material decides the fixed-type, fixed-thickness and
		// fixed-decor flags. Otherwise the product-wide back-material settings apply.
		if ( requirements != null )
		{
			fixedType = rearSystem.isFixedRearMaterialType();
			fixedThickness = rearSystem.isFixedRearMaterialThickness();
			fixedDecor = rearSystem.isFixedRearMaterialDecor();
		}
		else
		{
			requirements = productSettings.getDefaultBackMaterial();
			fixedType = productSettings.isFixedBackMaterialType();
			fixedThickness = productSettings.isFixedBackMaterialThickness();
			fixedDecor = productSettings.isFixedBackMaterialDecor();
		}

		// The rear material is derived from the shelf material, not from the main material.
		final Material base = getShelfMaterial();
		if ( base instanceof BoardAndEdgebandMaterial )
		{
			result = ((BoardAndEdgebandMaterial) base).deriveMaterial(
					_defaultRearMaterial.get(),
					getRearMaterials(),
					requirements,
					productSettings.getDefaultMainMaterial(),
					fixedType,
					fixedThickness,
					productSettings.getFixedThicknessMargin(),
					fixedDecor );
		}
		else
		{
			result = requirements;
		}

		return result;
	}
	/** Name field for {@link #getDefaultRearMaterial} property. */
	public static final String DEFAULT_REAR_MATERIAL = "defaultRearMaterial";

	/**
	 * Reference to the default rear-material for this cabinet.
	 */
	public final ReferenceValue<Material> _defaultRearMaterial;

	{
		_rearMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, REAR_MATERIALS );
	}

	/**
	 * Returns the design materials used to choose {@link #getAchterwandmateriaal()}.
	 *
	 * @return  Value for {@link #getRearMaterials()}.
	 */
	public DesignMaterials getRearMaterials()
	{
		return ( !_rearMaterials.needUpdate() ) ? _rearMaterials.get() : _rearMaterials.setDerived( deriveRearMaterials() );
	}

	/**
	 * Perform derive action for {@link #getRearMaterials()}.
	 *
	 * @return  Value for {@link #getRearMaterials()}.
	 */
	public DesignMaterials deriveRearMaterials()
	{
		DesignMaterials result = _rearMaterials.get();

		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/rear" );
			if ( result == null )
				result = getMainMaterials();
		}

		return result;
	}
	/** Name field for {@link #getRearMaterials} property. */
	public static final String REAR_MATERIALS = "rearMaterials";

	public final ReferenceValue<DesignMaterials> _rearMaterials;

	{
		_defaultGrip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_GRIP, ArticleDSO.class );
	}

	/**
	 * Returns the default grip to use in this object when no explicit value is set.
	 *
	 * @return  Value for {@link #getDefaultGrip()}.
	 */
	@Nullable
	public ArticleDSO getDefaultGrip()
	{
		return ( !_defaultGrip.needUpdate() ) ? _defaultGrip.get() : _defaultGrip.setDerived( deriveDefaultGrip() );
	}

	/**
	 * Perform derive action for {@link #getDefaultGrip()}.
	 *
	 * @return  Value for {@link #getDefaultGrip()}.
	 */
	public ArticleDSO deriveDefaultGrip()
	{
		return null;
	}

	/**
	 * Set value for {@link #getDefaultGrip()}.
	 *
	 * @param   defaultGrip                   New value for {@link #getDefaultGrip()}.
	 */
	public void setDefaultGrip( final ArticleDSO defaultGrip )
	{
		_defaultGrip.set( defaultGrip );
	}
	/** Name field for {@link #DEFAULT_GRIP} property. */
	public static final String DEFAULT_GRIP = "defaultGrip";

	public final ExternalReferenceValue<ArticleDSO> _defaultGrip;

	{
		_defaultDoorGrip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_DOOR_GRIP, ArticleDSO.class );
	}

	/**
	 * Returns the default grip for doors in this object when no explicit value is set.
	 *
	 * @return  Value for {@link #getDefaultDoorGrip()}.
	 */
	@Nullable
	public ArticleDSO getDefaultDoorGrip()
	{
		return ( !_defaultDoorGrip.needUpdate() ) ? _defaultDoorGrip.get() : _defaultDoorGrip.setDerived( deriveDefaultDoorGrip() );
	}

	/**
	 * Perform derive action for {@link #getDefaultDoorGrip()}.
	 *
	 * @return  Value for {@link #getDefaultDoorGrip()}.
	 */
	public ArticleDSO deriveDefaultDoorGrip()
	{
		return getDefaultGrip();
	}

	/**
	 * Set value for {@link #getDefaultDoorGrip()}.
	 *
	 * @param   defaultDoorGrip               New value for {@link #getDefaultDoorGrip()}.
	 */
	public void setDefaultDoorGrip( final ArticleDSO defaultDoorGrip )
	{
		_defaultDoorGrip.set( defaultDoorGrip );
	}
	/** Name field for {@link #DEFAULT_DOOR_GRIP} property. */
	public static final String DEFAULT_DOOR_GRIP = "defaultDoorGrip";

	public final ExternalReferenceValue<ArticleDSO> _defaultDoorGrip;

	{
		_defaultDrawerGrip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_DRAWER_GRIP, ArticleDSO.class );
	}

	/**
	 * Returns the default grip for drawers in this object when no explicit value is set.
	 *
	 * @return  Value for {@link #getDefaultDrawerGrip()}.
	 */
	@Nullable
	public ArticleDSO getDefaultDrawerGrip()
	{
		return ( !_defaultDrawerGrip.needUpdate() ) ? _defaultDrawerGrip.get() : _defaultDrawerGrip.setDerived( deriveDefaultDrawerGrip() );
	}

	/**
	 * Perform derive action for {@link #getDefaultDrawerGrip()}.
	 *
	 * @return  Value for {@link #getDefaultDrawerGrip()}.
	 */
	public ArticleDSO deriveDefaultDrawerGrip()
	{
		return getDefaultGrip();
	}

	/**
	 * Set value for {@link #getDefaultDrawerGrip()}.
	 *
	 * @param   defaultDrawerGrip             New value for {@link #getDefaultDrawerGrip()}.
	 */
	public void setDefaultDrawerGrip( final ArticleDSO defaultDrawerGrip )
	{
		_defaultDrawerGrip.set( defaultDrawerGrip );
	}
	/** Name field for {@link #DEFAULT_DRAWER_GRIP} property. */
	public static final String DEFAULT_DRAWER_GRIP = "defaultDrawerGrip";

	public final ExternalReferenceValue<ArticleDSO> _defaultDrawerGrip;

	{
		_preferredGripFloorOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, PREFERRED_GRIP_FLOOR_OFFSET );
	}

	/**
	 * Returns the preferred distance between grips and the floor.
	 *
	 * @return  Value for {@link #getPreferredGripFloorOffset()}.
	 */
	public double getPreferredGripFloorOffset()
	{
		return ( !_preferredGripFloorOffset.needUpdate() ) ? _preferredGripFloorOffset.get() : _preferredGripFloorOffset.setDerived( derivePreferredGripFloorOffset() );
	}

	/**
	 * Perform derive action for {@link #getPreferredGripFloorOffset()}.
	 *
	 * @return  Value for {@link #getPreferredGripFloorOffset()}.
	 */
	public double derivePreferredGripFloorOffset()
	{
		return getProductSettings().getPreferredGripFloorOffset();
	}

	/**
	 * Set value for {@link #getPreferredGripFloorOffset()}.
	 *
	 * @param   preferredGripFloorOffset      New value for {@link #getPreferredGripFloorOffset()}.
	 */
	public void setPreferredGripFloorOffset( final double preferredGripFloorOffset )
	{
		_preferredGripFloorOffset.set( preferredGripFloorOffset );
	}
	/** Name field for {@link #PREFERRED_GRIP_FLOOR_OFFSET} property. */
	public static final String PREFERRED_GRIP_FLOOR_OFFSET = "preferredGripFloorOffset";

	public final FloatValue _preferredGripFloorOffset;

	{
		_defaultVerticalFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_VERTICAL_FRONT_GAP );
	}

	/**
	 * Returns the default vertical gap to use between fronts.
	 *
	 * @return  Value for {@link #getDefaultVerticalFrontGap()}.
	 */
	public double getDefaultVerticalFrontGap()
	{
		return ( !_defaultVerticalFrontGap.needUpdate() ) ? _defaultVerticalFrontGap.get() : _defaultVerticalFrontGap.setDerived( deriveDefaultVerticalFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultVerticalFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultVerticalFrontGap()}.
	 */
	public double deriveDefaultVerticalFrontGap()
	{
		return getProductSettings().getDefaultVerticalFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultVerticalFrontGap()}.
	 *
	 * @param   defaultVerticalFrontGap       New value for {@link #getDefaultVerticalFrontGap()}.
	 */
	public void setDefaultVerticalFrontGap( final double defaultVerticalFrontGap )
	{
		_defaultVerticalFrontGap.set( defaultVerticalFrontGap );
	}
	/** Name field for {@link #getDefaultVerticalFrontGap} property. */
	public static final String DEFAULT_VERTICAL_FRONT_GAP = "defaultVerticalFrontGap";

	public final FloatValue _defaultVerticalFrontGap;

	{
		_defaultHorizontalFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_HORIZONTAL_FRONT_GAP );
	}

	/**
	 * Returns the default horizontal gap to use between fronts.
	 *
	 * @return  Value for {@link #getDefaultHorizontalFrontGap()}.
	 */
	public double getDefaultHorizontalFrontGap()
	{
		return ( !_defaultHorizontalFrontGap.needUpdate() ) ? _defaultHorizontalFrontGap.get() : _defaultHorizontalFrontGap.setDerived( deriveDefaultHorizontalFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultHorizontalFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultHorizontalFrontGap()}.
	 */
	public double deriveDefaultHorizontalFrontGap()
	{
		return getProductSettings().getDefaultHorizontalFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultHorizontalFrontGap()}.
	 *
	 * @param   defaultHorizontalFrontGap     New value for {@link #getDefaultHorizontalFrontGap()}.
	 */
	public void setDefaultHorizontalFrontGap( final double defaultHorizontalFrontGap )
	{
		_defaultHorizontalFrontGap.set( defaultHorizontalFrontGap );
	}
	/** Name field for {@link #getDefaultHorizontalFrontGap} property. */
	public static final String DEFAULT_HORIZONTAL_FRONT_GAP = "defaultHorizontalFrontGap";

	public final FloatValue _defaultHorizontalFrontGap;

	{
		_defaultVerticalOverlayFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_VERTICAL_OVERLAY_FRONT_GAP );
	}

	/**
	 * Returns the default vertical gap to use between overlay fronts.
	 *
	 * @return  Value for {@link #getDefaultVerticalOverlayFrontGap()}.
	 */
	public double getDefaultVerticalOverlayFrontGap()
	{
		return ( !_defaultVerticalOverlayFrontGap.needUpdate() ) ? _defaultVerticalOverlayFrontGap.get() : _defaultVerticalOverlayFrontGap.setDerived( deriveDefaultVerticalOverlayFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultVerticalOverlayFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultVerticalOverlayFrontGap()}.
	 */
	public double deriveDefaultVerticalOverlayFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		// Same pattern: if the settings do not tell overlay and plain gaps apart, the overlay gap
		// follows this object's plain vertical gap, including user edits.
		return ( productSettings.getDefaultVerticalOverlayFrontGap() == productSettings.getDefaultVerticalFrontGap() ) ?
				getDefaultVerticalFrontGap() : productSettings.getDefaultVerticalOverlayFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultVerticalOverlayFrontGap()}.
	 *
	 * @param   defaultVerticalOverlayFrontGap
	 *          New value for {@link #getDefaultVerticalOverlayFrontGap()}.
	 */
	public void setDefaultVerticalOverlayFrontGap( final double defaultVerticalOverlayFrontGap )
	{
		_defaultVerticalOverlayFrontGap.set( defaultVerticalOverlayFrontGap );
	}
	/** Name field for {@link #getDefaultVerticalOverlayFrontGap} property. */
	public static final String DEFAULT_VERTICAL_OVERLAY_FRONT_GAP = "defaultVerticalOverlayFrontGap";

	public final FloatValue _defaultVerticalOverlayFrontGap;

	{
		_defaultHorizontalOverlayFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_HORIZONTAL_OVERLAY_FRONT_GAP );
	}

	/**
	 * Returns the default horizontal gap to use between overlay fronts.
	 *
	 * @return  Value for {@link #getDefaultHorizontalOverlayFrontGap()}.
	 */
	public double getDefaultHorizontalOverlayFrontGap()
	{
		return ( !_defaultHorizontalOverlayFrontGap.needUpdate() ) ? _defaultHorizontalOverlayFrontGap.get() : _defaultHorizontalOverlayFrontGap.setDerived( deriveDefaultHorizontalOverlayFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultHorizontalOverlayFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultHorizontalOverlayFrontGap()}.
	 */
	public double deriveDefaultHorizontalOverlayFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		final double evaluatedDefaultHorizontalOverlayFrontGap = productSettings.getDefaultHorizontalOverlayFrontGap( this );
		// The overlay gap evaluated for this cabinet is compared with the plain horizontal
		// setting. When they are equal, this object's possibly edited horizontal gap is used.
		return ( evaluatedDefaultHorizontalOverlayFrontGap == productSettings.getDefaultHorizontalFrontGap() ) ?
				getDefaultHorizontalFrontGap() : evaluatedDefaultHorizontalOverlayFrontGap;
	}

	/**
	 * Set value for {@link #getDefaultHorizontalOverlayFrontGap()}.
	 *
	 * @param   defaultHorizontalOverlayFrontGap
	 *          New value for {@link #getDefaultHorizontalOverlayFrontGap()}.
	 */
	public void setDefaultHorizontalOverlayFrontGap( final double defaultHorizontalOverlayFrontGap )
	{
		_defaultHorizontalOverlayFrontGap.set( defaultHorizontalOverlayFrontGap );
	}
	/** Name field for {@link #getDefaultHorizontalOverlayFrontGap} property. */
	public static final String DEFAULT_HORIZONTAL_OVERLAY_FRONT_GAP = "defaultHorizontalOverlayFrontGap";

	public final FloatValue _defaultHorizontalOverlayFrontGap;

	{
		_defaultVerticalInsetFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_VERTICAL_INSET_FRONT_GAP );
	}

	/**
	 * Returns the default vertical gap to use between inset fronts.
	 *
	 * @return  Value for {@link #getDefaultVerticalInsetFrontGap()}.
	 */
	public double getDefaultVerticalInsetFrontGap()
	{
		return ( !_defaultVerticalInsetFrontGap.needUpdate() ) ? _defaultVerticalInsetFrontGap.get() : _defaultVerticalInsetFrontGap.setDerived( deriveDefaultVerticalInsetFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultVerticalInsetFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultVerticalInsetFrontGap()}.
	 */
	public double deriveDefaultVerticalInsetFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		// The inset vertical gap inherits this object's vertical front gap when the settings
		// values coincide.
		return ( productSettings.getDefaultVerticalInsetFrontGap() == productSettings.getDefaultVerticalFrontGap() ) ?
				getDefaultVerticalFrontGap() : productSettings.getDefaultVerticalInsetFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultVerticalInsetFrontGap()}.
	 *
	 * @param   defaultVerticalInsetFrontGap
	 *          New value for {@link #getDefaultVerticalInsetFrontGap()}.
	 */
	public void setDefaultVerticalInsetFrontGap( final double defaultVerticalInsetFrontGap )
	{
		_defaultVerticalInsetFrontGap.set( defaultVerticalInsetFrontGap );
	}
	/** Name field for {@link #getDefaultVerticalInsetFrontGap} property. */
	public static final String DEFAULT_VERTICAL_INSET_FRONT_GAP = "defaultVerticalInsetFrontGap";

	public final FloatValue _defaultVerticalInsetFrontGap;

	{
		_defaultHorizontalInsetFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_HORIZONTAL_INSET_FRONT_GAP );
	}

	/**
	 * Returns the default horizontal gap to use between inset fronts.
	 *
	 * @return  Value for {@link #getDefaultHorizontalInsetFrontGap()}.
	 */
	public double getDefaultHorizontalInsetFrontGap()
	{
		return ( !_defaultHorizontalInsetFrontGap.needUpdate() ) ? _defaultHorizontalInsetFrontGap.get() : _defaultHorizontalInsetFrontGap.setDerived( deriveDefaultHorizontalInsetFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultHorizontalInsetFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultHorizontalInsetFrontGap()}.
	 */
	public double deriveDefaultHorizontalInsetFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		// The inset horizontal gap inherits this object's horizontal front gap when the settings
		// values coincide.
		return ( productSettings.getDefaultHorizontalInsetFrontGap() == productSettings.getDefaultHorizontalFrontGap() ) ?
				getDefaultHorizontalFrontGap() : productSettings.getDefaultHorizontalInsetFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultHorizontalInsetFrontGap()}.
	 *
	 * @param   defaultHorizontalInsetFrontGap
	 *          New value for {@link #getDefaultHorizontalInsetFrontGap()}.
	 */
	public void setDefaultHorizontalInsetFrontGap( final double defaultHorizontalInsetFrontGap )
	{
		_defaultHorizontalInsetFrontGap.set( defaultHorizontalInsetFrontGap );
	}
	/** Name field for {@link #getDefaultHorizontalInsetFrontGap} property. */
	public static final String DEFAULT_HORIZONTAL_INSET_FRONT_GAP = "defaultHorizontalInsetFrontGap";

	public final FloatValue _defaultHorizontalInsetFrontGap;

	{
		_canHaveCeiling = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CAN_HAVE_CEILING );
	}

	/**
	 * Returns {@code true} when this object supports a ceiling.
	 *
	 * @return  Value for {@link #isCanHaveCeiling()}.
	 */
	public boolean isCanHaveCeiling()
	{
		return ( !_canHaveCeiling.needUpdate() ) ? _canHaveCeiling.get() : _canHaveCeiling.setDerived( deriveCanHaveCeiling() );
	}

	/**
	 * Perform derive action for {@link #isCanHaveCeiling()}.
	 *
	 * @return  Value for {@link #isCanHaveCeiling()}.
	 */
	public boolean deriveCanHaveCeiling()
	{
		return true;
	}
	/** Name field for {@link #isCanHaveCeiling} property. */
	public static final String CAN_HAVE_CEILING = "canHaveCeiling";

	public final BooleanValue _canHaveCeiling;

	{
		_defaultCeilingOverlayFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_CEILING_OVERLAY_FRONT_GAP );
	}

	/**
	 * Returns the default gap to use between overlay fronts and the ceiling.
	 *
	 * @return  Value for {@link #getDefaultCeilingOverlayFrontGap()}.
	 */
	public double getDefaultCeilingOverlayFrontGap()
	{
		return ( !_defaultCeilingOverlayFrontGap.needUpdate() ) ? _defaultCeilingOverlayFrontGap.get() : _defaultCeilingOverlayFrontGap.setDerived( deriveDefaultCeilingOverlayFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultCeilingOverlayFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultCeilingOverlayFrontGap()}.
	 */
	public double deriveDefaultCeilingOverlayFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		final double evaluatedDefaultHorizontalOverlayFrontGap = productSettings.getDefaultHorizontalOverlayFrontGap( this );
		final double evaluatedDefaultCeilingOverlayFrontGap = productSettings.getDefaultCeilingOverlayFrontGap( this );
		// The ceiling gap follows this object's horizontal overlay gap only when both evaluate
		// equal in the settings.
		return ( evaluatedDefaultCeilingOverlayFrontGap == evaluatedDefaultHorizontalOverlayFrontGap ) ?
				getDefaultHorizontalOverlayFrontGap() : evaluatedDefaultCeilingOverlayFrontGap;
	}

	/**
	 * Set value for {@link #getDefaultCeilingOverlayFrontGap()}.
	 *
	 * @param   defaultCeilingOverlayFrontGap New value for {@link #getDefaultCeilingOverlayFrontGap()}.
	 */
	public void setDefaultCeilingOverlayFrontGap( final double defaultCeilingOverlayFrontGap )
	{
		_defaultCeilingOverlayFrontGap.set( defaultCeilingOverlayFrontGap );
	}
	/** Name field for {@link #getDefaultCeilingOverlayFrontGap} property. */
	public static final String DEFAULT_CEILING_OVERLAY_FRONT_GAP = "defaultCeilingOverlayFrontGap";

	public final FloatValue _defaultCeilingOverlayFrontGap;

	{
		_defaultCeilingInsetFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_CEILING_INSET_FRONT_GAP );
	}

	/**
	 * Returns the default gap to use between inset fronts and the ceiling.
	 *
	 * @return  Value for {@link #getDefaultCeilingInsetFrontGap()}.
	 */
	public double getDefaultCeilingInsetFrontGap()
	{
		return ( !_defaultCeilingInsetFrontGap.needUpdate() ) ? _defaultCeilingInsetFrontGap.get() : _defaultCeilingInsetFrontGap.setDerived( deriveDefaultCeilingInsetFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultCeilingInsetFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultCeilingInsetFrontGap()}.
	 */
	public double deriveDefaultCeilingInsetFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();

		// The inset ceiling gap inherits this object's horizontal inset gap when the settings
		// define no separate value.
		return ( productSettings.getDefaultCeilingInsetFrontGap() == productSettings.getDefaultHorizontalInsetFrontGap() ) ?
				getDefaultHorizontalInsetFrontGap() : productSettings.getDefaultCeilingInsetFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultCeilingInsetFrontGap()}.
	 *
	 * @param   defaultCeilingInsetFrontGap   New value for {@link #getDefaultCeilingInsetFrontGap()}.
	 */
	public void setDefaultCeilingInsetFrontGap( final double defaultCeilingInsetFrontGap )
	{
		_defaultCeilingInsetFrontGap.set( defaultCeilingInsetFrontGap );
	}
	/** Name field for {@link #getDefaultCeilingInsetFrontGap} property. */
	public static final String DEFAULT_CEILING_INSET_FRONT_GAP = "defaultCeilingInsetFrontGap";

	public final FloatValue _defaultCeilingInsetFrontGap;

	{
		_defaultFloorOverlayFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FLOOR_OVERLAY_FRONT_GAP );
	}

	/**
	 * Returns the default gap to use between overlay fronts and the floor.
	 *
	 * @return  Value for {@link #getDefaultFloorOverlayFrontGap()}.
	 */
	public double getDefaultFloorOverlayFrontGap()
	{
		return ( !_defaultFloorOverlayFrontGap.needUpdate() ) ? _defaultFloorOverlayFrontGap.get() : _defaultFloorOverlayFrontGap.setDerived( deriveDefaultFloorOverlayFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFloorOverlayFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultFloorOverlayFrontGap()}.
	 */
	public double deriveDefaultFloorOverlayFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		final double evaluatedDefaultHorizontalOverlayFrontGap = productSettings.getDefaultHorizontalOverlayFrontGap( this );
		final double evaluatedDefaultFloorOverlayFrontGap = productSettings.getDefaultFloorOverlayFrontGap( this );
		// The floor overlay gap inherits this object's horizontal overlay gap when the settings
		// values coincide.
		return ( evaluatedDefaultFloorOverlayFrontGap == evaluatedDefaultHorizontalOverlayFrontGap ) ?
				getDefaultHorizontalOverlayFrontGap() : evaluatedDefaultFloorOverlayFrontGap;
	}

	/**
	 * Set value for {@link #getDefaultFloorOverlayFrontGap()}.
	 *
	 * @param   defaultFloorOverlayFrontGap New value for {@link #getDefaultFloorOverlayFrontGap()}.
	 */
	public void setDefaultFloorOverlayFrontGap( final double defaultFloorOverlayFrontGap )
	{
		_defaultFloorOverlayFrontGap.set( defaultFloorOverlayFrontGap );
	}
	/** Name field for {@link #getDefaultFloorOverlayFrontGap} property. */
	public static final String DEFAULT_FLOOR_OVERLAY_FRONT_GAP = "defaultFloorOverlayFrontGap";

	public final FloatValue _defaultFloorOverlayFrontGap;

	{
		_defaultFloorInsetFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_FLOOR_INSET_FRONT_GAP );
	}

	/**
	 * Returns the default gap to use between inset fronts and the floor.
	 *
	 * @return  Value for {@link #getDefaultFloorInsetFrontGap()}.
	 */
	public double getDefaultFloorInsetFrontGap()
	{
		return ( !_defaultFloorInsetFrontGap.needUpdate() ) ? _defaultFloorInsetFrontGap.get() : _defaultFloorInsetFrontGap.setDerived( deriveDefaultFloorInsetFrontGap() );
	}

	/**
	 * Perform derive action for {@link #getDefaultFloorInsetFrontGap()}.
	 *
	 * @return  Value for {@link #getDefaultFloorInsetFrontGap()}.
	 */
	public double deriveDefaultFloorInsetFrontGap()
	{
		final ProductSettings productSettings = getProductSettings();
		// The inset floor gap inherits this object's horizontal inset gap when the settings values
		// coincide.
		return ( productSettings.getDefaultFloorInsetFrontGap() == productSettings.getDefaultHorizontalInsetFrontGap() ) ?
				getDefaultHorizontalInsetFrontGap() : productSettings.getDefaultFloorInsetFrontGap();
	}

	/**
	 * Set value for {@link #getDefaultFloorInsetFrontGap()}.
	 *
	 * @param   defaultFloorInsetFrontGap     New value for {@link #getDefaultFloorInsetFrontGap()}.
	 */
	public void setDefaultFloorInsetFrontGap( final double defaultFloorInsetFrontGap )
	{
		_defaultFloorInsetFrontGap.set( defaultFloorInsetFrontGap );
	}
	/** Name field for {@link #getDefaultFloorInsetFrontGap} property. */
	public static final String DEFAULT_FLOOR_INSET_FRONT_GAP = "defaultFloorInsetFrontGap";

	public final FloatValue _defaultFloorInsetFrontGap;

	{
		_preferDampers = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, PREFER_DAMPERS );
	}

	/**
	 * Returns {@code true} when dampers for doors and drawers are preferred.
	 *
	 * @return  Value for {@link #isPreferDampers()}.
	 */
	public boolean isPreferDampers()
	{
		return ( !_preferDampers.needUpdate() ) ? _preferDampers.get() : _preferDampers.setDerived( derivePreferDampers() );
	}

	/**
	 * Perform derive action for {@link #isPreferDampers()}.
	 *
	 * @return  Value for {@link #isPreferDampers()}.
	 */
	public boolean derivePreferDampers()
	{
		final DamperSystem damperSystem = getProductSettings().getDamperSystem( getDefaultDamperSystemName() );
		// Dampers are only preferred when the default damper system exists and says so.
		return ( damperSystem != null ) && ( damperSystem.isPreferDampers() );
	}

	/**
	 * Set value for {@link #isPreferDampers()}.
	 *
	 * @param   preferDampers                 New value for {@link #isPreferDampers()}.
	 */
	public void setPreferDampers( final boolean preferDampers )
	{
		_preferDampers.set( preferDampers );
	}
	/** Name field for {@link #isPreferDampers} property. */
	public static final String PREFER_DAMPERS = "preferDampers";

	public final BooleanValue _preferDampers;

	{
		_rearSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, REAR_SYSTEM_NAME );
	}

	/**
	 * Returns the name of the explicit rear-system for this cabinet.
	 *
	 * @return  Value for {@link #getRearSystemName()}.
	 */
	public String getRearSystemName()
	{
		return ( !_rearSystemName.needUpdate() ) ? _rearSystemName.get() : _rearSystemName.setDerived( deriveRearSystemName() );
	}

	/**
	 * Perform derive action for {@link #getRearSystemName()}.
	 *
	 * @return  Value for {@link #getRearSystemName()}.
	 */
	public String deriveRearSystemName()
	{
		return "";
	}

	/**
	 * Set value for {@link #getRearSystemName()}.
	 *
	 * @param   rearSystemName      New value for {@link #getRearSystemName()}.
	 */
	public void setRearSystemName( final String rearSystemName )
	{
		_rearSystemName.set( rearSystemName );
	}

	/** Name field for {@link #getRearSystemName} property. */
	public static final String REAR_SYSTEM_NAME = "rearSystemName";

	public final StringValue _rearSystemName;

	{
		_rearSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, REAR_SYSTEM );
	}

	/**
	 * Returns the {@link CabinetRearSystem} for this object.
	 *
	 * @return  Value for {@link #getRearSystem()}.
	 */
	public CabinetRearSystem getRearSystem()
	{
		return ( !_rearSystem.needUpdate() ) ? _rearSystem.get() : _rearSystem.setDerived( deriveRearSystem() );
	}

	/**
	 * Perform derive action for {@link #getRearSystem()}.
	 *
	 * @return  Value for {@link #getRearSystem()}.
	 */
	public CabinetRearSystem deriveRearSystem()
	{
		// The explicit rear-system name is tried first, with the settings' default name as the
		// fallback.
		return CabinetRearSystem.getByNameWithFallback(
				getProductSettings().getCabinetRearSystems(),
				getRearSystemName(),
				getProductSettings().getDefaultCabinetRearSystemName( this ),
				false );
	}
	/** Name field for {@link #REAR_SYSTEM} property. */
	public static final String REAR_SYSTEM = "rearSystem";

	public final ReferenceValue<CabinetRearSystem> _rearSystem;

	{
		_defaultGrooveSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_GROOVE_SYSTEM_NAME );
	}

	/**
	 * Returns the default name of the groove-system for this object.
	 *
	 * @return  Value for {@link #getDefaultGrooveSystemName()}.
	 */
	public String getDefaultGrooveSystemName()
	{
		return ( !_defaultGrooveSystemName.needUpdate() ) ? _defaultGrooveSystemName.get() : _defaultGrooveSystemName.setDerived( deriveDefaultGrooveSystemName() );
	}

	/**
	 * Perform derive action for {@link #getDefaultGrooveSystemName()}.
	 *
	 * @return  Value for {@link #getDefaultGrooveSystemName()}.
	 */
	public String deriveDefaultGrooveSystemName()
	{
		return "";
	}

	/**
	 * Set value for {@link #getDefaultGrooveSystemName()}.
	 *
	 * @param   grooveSystemName              New value for {@link #getDefaultGrooveSystemName()}.
	 */
	public void setDefaultGrooveSystemName( final String grooveSystemName )
	{
		_defaultGrooveSystemName.set( grooveSystemName );
	}

	/** Name field for {@link #getDefaultGrooveSystemName} property. */
	public static final String DEFAULT_GROOVE_SYSTEM_NAME = "defaultGrooveSystemName";

	public final StringValue _defaultGrooveSystemName;

	{
		_defaultGrooveSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DEFAULT_GROOVE_SYSTEM );
	}

	/**
	 * Returns the {@link GrooveSystem} that defines grooves for product-lines that apply that grooving
	 * system to this object.
	 *
	 * @return  Value for {@link #getDefaultGrooveSystem()}.
	 */
	public GrooveSystem getDefaultGrooveSystem()
	{
		return ( !_defaultGrooveSystem.needUpdate() ) ? _defaultGrooveSystem.get() : _defaultGrooveSystem.setDerived( deriveDefaultGrooveSystem() );
	}

	/**
	 * Perform derive action for {@link #getDefaultGrooveSystem()}.
	 *
	 * @return  Value for {@link #getDefaultGrooveSystem()}.
	 */
	public GrooveSystem deriveDefaultGrooveSystem()
	{
		final GrooveSystem system      = GrooveSystem.getByName( getProductSettings().getGrooveSystems(), getDefaultGrooveSystemName() );
		final GrooveSystem existing = system;
		// An unknown or empty groove-system name falls back to the settings' default groove
		// system.
		return ( existing != null ) ? existing : getProductSettings().getDefaultGrooveSystem();
	}
	/** Name field for {@link #getDefaultGrooveSystem} property. */
	public static final String DEFAULT_GROOVE_SYSTEM = "defaultGrooveSystem";

	public final ReferenceValue<GrooveSystem> _defaultGrooveSystem;

	{
		_horizontaal = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, HORIZONTAAL );
	}

	/**
	 * Returns a flag indicating if the verdeling should be placed in the horizontal direction.
	 *
	 * @return  Value for {@link #isHorizontaal()}.
	 */
	public boolean isHorizontaal()
	{
		return ( !_horizontaal.needUpdate() ) ? _horizontaal.get() : _horizontaal.setDerived( deriveHorizontaal() );
	}

	/**
	 * Perform derive action for {@link #isHorizontaal()}.
	 *
	 * @return  Value for {@link #isHorizontaal()}.
	 */
	public boolean deriveHorizontaal()
	{
		final VerdeelRuimteTemplate template = getTemplate();
		// Without a template the verdeling is vertical.
		return ( template != null ) && ( template.isHorizontal() );
	}

	/**
	 * Set value for {@link #isHorizontaal()}.
	 *
	 * @param   horizontaal         New value for {@link #isHorizontaal()}.
	 */
	public void setHorizontaal( final boolean horizontaal )
	{
		_horizontaal.set( horizontaal );
	}

	/** Name field for {@link #isHorizontaal} property. */
	public static final String HORIZONTAAL = "horizontaal";

	public final BooleanValue _horizontaal;

	{
		_rootRuimte = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, ROOT_RUIMTE );
	}

	/**
	 * Returns the root verdeel-ruimte of the kast.
	 *
	 * @return  Value for {@link #getRootRuimte()}.
	 */
	public VerdeelRuimte getRootRuimte()
	{
		return ( !_rootRuimte.needUpdate() ) ? _rootRuimte.get() : _rootRuimte.setDerived( deriveRootRuimte() );
	}

	/**
	 * Perform derive action for {@link #getRootRuimte()}.
	 *
	 * @return  Value for {@link #getRootRuimte()}.
	 */
	public VerdeelRuimte deriveRootRuimte()
	{
		// The root space is created once and then kept. Deriving again must not replace it, or the
		// whole layout below it would be lost.
		if ( _rootRuimte.get() == null )
			return maakRootRuimte();
		else
			return _rootRuimte.get();
	}
	/** Name field for {@link #getRootRuimte} property. */
	public static final String ROOT_RUIMTE = "rootRuimte";

	public final ReferenceValue<VerdeelRuimte> _rootRuimte;

	{
		_boxedAccessoires = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, BOXED_ACCESSOIRES, new ReferenceValue<BoxedAccessoire>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Returns the aggregation with {@link BoxedAccessoire}s for this product. These
	 * hardware items are placed in the cabinet.
	 *
	 * @return  Value for {@link #getBoxedAccessoires()}.
	 */
	public AugmentedList<BoxedAccessoire> getBoxedAccessoires()
	{
		if ( !_boxedAccessoires.needUpdate() )
			return _boxedAccessoires;

		// The derive step may change the aggregation in place before it is marked as up to date.
		deriveBoxedAccessoires();
		return _boxedAccessoires.updateDone();
	}

	/**
	 * Perform derive action for {@link #getBoxedAccessoires()}.
	 */
	public void deriveBoxedAccessoires()
	{
		/* Implement this method if value must be derived from custom code. */
	}
	/** Name field for {@link #BOXED_ACCESSOIRES} property. */
	public static final String BOXED_ACCESSOIRES = "boxedAccessoires";

	public final RomAggregation<BoxedAccessoire> _boxedAccessoires;

	{
		_decors = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, DECORS, new ReferenceValue<KastDecor>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Returns the decors of the kast.
	 *
	 * @return  Value for {@link #getDecors()}.
	 */
	public AugmentedList<KastDecor> getDecors()
	{
		if ( !_decors.needUpdate() )
			return _decors;

		deriveDecors();
		return _decors.updateDone();
	}

	/**
	 * Perform derive action for {@link #getDecors()}.
	 */
	public void deriveDecors()
	{
		/* Implement this method if value must be derived from custom code. */
	}
	/** Name field for {@link #getDecors} property. */
	public static final String DECORS = "decors";

	public final RomAggregation<KastDecor> _decors;

	{
		_mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );
	}

	/**
	 * Returns mass of this product.
	 *
	 * @return  Value for {@link #getMass}.
	 */
	@Override
	public double getMass() { return ( !_mass.needUpdate() ) ? _mass.get() : _mass.setDerived( deriveMass() ); }

	/**
	 * Method being used to derive initial value for {@link #getMass}.
	 *
	 * @return  Value for {@link #getMass}.
	 */
	public double deriveMass()
	{
		// The visitor walks the whole cabinet via accept, so the mass includes the spaces, decors
		// and, if wanted, the hardware.
		final MassVisitor massVisitor = new MassVisitor( _model, this );
		accept( massVisitor);

		return massVisitor.getMass();
	}

	public final FloatValue _mass;

	{
		_volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );
	}

	/**
	 * Returns volume of this product.
	 *
	 * @return  Value for {@link #getVolume}.
	 */
	@Override
	public double getVolume() { return ( !_volume.needUpdate() ) ? _volume.get() : _volume.setDerived( deriveVolume() ); }

	/**
	 * Method being used to derive initial value for {@link #getVolume}.
	 *
	 * @return  Value for {@link #getVolume}.
	 */
	public double deriveVolume()
	{
		final VolumeVisitor volumeVisitor = new VolumeVisitor( _model, this );
		accept( volumeVisitor);

		return volumeVisitor.getVolume();
	}

	public final FloatValue _volume;

	{
		_dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	}

	/**
	 * Returns the size in x-direction, which is {@link #getBreedte()}.
	 *
	 * @return  Value for {@link #getDx}.
	 */
	@Override
	@SuppressWarnings("MethodDoesntCallSuperMethod")
	public double getDx() { return ( !_dx.needUpdate() ) ? _dx.get() : _dx.setDerived( deriveDx() ); }

	/**
	 * Method being used to derive initial value for {@link #getDx}.
	 *
	 * @return  Value for {@link #getDx}.
	 */
	public double deriveDx()
	{
		return getBreedte();
	}

	public final FloatValue _dx;

	{
		_dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	}

	/**
	 * Returns the size in y-direction, which is {@link #getDiepte()}.
	 *
	 * @return  Value for {@link #getDy}.
	 */
	@Override
	@SuppressWarnings("MethodDoesntCallSuperMethod")
	public double getDy() { return ( !_dy.needUpdate() ) ? _dy.get() : _dy.setDerived( deriveDy() ); }

	/**
	 * Method being used to derive initial value for {@link #getDy}.
	 *
	 * @return  Value for {@link #getDy}.
	 */
	public double deriveDy()
	{
		return getDiepte();
	}

	public final FloatValue _dy;

	{
		_dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );
	}

	/**
	 * Returns the size in z-direction, which is {@link #getHoogte()}.
	 *
	 * @return  Value for {@link #getDz}.
	 */
	@Override
	@SuppressWarnings("MethodDoesntCallSuperMethod")
	public double getDz() { return ( !_dz.needUpdate() ) ? _dz.get() : _dz.setDerived( deriveDz() ); }

	/**
	 * Method being used to derive initial value for {@link #getDz}.
	 *
	 * @return  Value for {@link #getDz}.
	 */
	public double deriveDz()
	{
		return getHoogte();
	}

	public final FloatValue _dz;

	{
		_massa = new FloatValue( this, false, FieldValue.Protection.DERIVED, MASSA );
	}

	/**
	 * Returns the massa of this kast as determined by a {@link CabinetMassVisitor}.
	 *
	 * @return  Value for {@link #getMassa}.
	 */
	public double getMassa() { return ( !_massa.needUpdate() ) ? _massa.get() : _massa.setDerived( deriveMassa() ); }

	/**
	 * Method being used to derive initial value for {@link #getMassa}.
	 *
	 * @return  Value for {@link #getMassa}.
	 */
	public double deriveMassa()
	{
		// The mass comes from the cabinet-specific visitor, unlike getMass, which uses the generic
		// MassVisitor.
		final CabinetMassVisitor massVisitor = new CabinetMassVisitor( _model, this );
		accept( massVisitor);

		return massVisitor.getMass();
	}
	/** Name field for {@link #getMassa} property. */
	public static final String MASSA = "massa";

	public final FloatValue _massa;

	{
		_horizontalCuttingPlanes = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, HORIZONTAL_CUTTING_PLANES, new ReferenceValue<CuttingPlane>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Return a {@link CuttingPlane} for all four sides of horizontal cuts.
	 *
	 * @return  Value for {@link #getHorizontalCuttingPlanes()}.
	 */
	public AugmentedList<CuttingPlane> getHorizontalCuttingPlanes()
	{
		if ( !_horizontalCuttingPlanes.needUpdate() )
			return _horizontalCuttingPlanes;

		deriveHorizontalCuttingPlanes();
		return _horizontalCuttingPlanes.updateDone();
	}

	/**
	 * Perform derive action for {@link #getHorizontalCuttingPlanes()}.
	 */
	public void deriveHorizontalCuttingPlanes()
	{
		// The four planes are only created while the aggregation is empty. Later derivations keep
		// existing planes and their settings.
		if ( _horizontalCuttingPlanes.isEmpty() )
		{
			for ( int i=0; i<4; i++ )
			{
				final CuttingPlane cuttingPlane = new CuttingPlane( _model, this );
				cuttingPlane._orientation.set( Paneel.Orientatie.HORIZONTAAL );
				_horizontalCuttingPlanes.add( cuttingPlane );
			}
		}
	}
	/** Name field for {@link #HORIZONTAL_CUTTING_PLANES} property. */
	public static final String HORIZONTAL_CUTTING_PLANES = "horizontalCuttingPlanes";

	public final RomAggregation<CuttingPlane> _horizontalCuttingPlanes;

	{
		_verticalCuttingPlanes = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, VERTICAL_CUTTING_PLANES, new ReferenceValue<CuttingPlane>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Return a {@link CuttingPlane} for all four sides of vertical cuts.
	 *
	 * @return  Value for {@link #getVerticalCuttingPlanes()}.
	 */
	public AugmentedList<CuttingPlane> getVerticalCuttingPlanes()
	{
		if ( !_verticalCuttingPlanes.needUpdate() )
			return _verticalCuttingPlanes;

		deriveVerticalCuttingPlanes();
		return _verticalCuttingPlanes.updateDone();
	}

	/**
	 * Perform derive action for {@link #getVerticalCuttingPlanes()}.
	 */
	public void deriveVerticalCuttingPlanes()
	{
		// The four planes are only created while the aggregation is empty. Later derivations keep
		// existing planes and their settings.
		if ( _verticalCuttingPlanes.isEmpty() )
		{
			for ( int i=0; i<4; i++ )
			{
				final CuttingPlane cuttingPlane = new CuttingPlane( _model, this );
				cuttingPlane._orientation.set( Paneel.Orientatie.VERTICAAL );
				_verticalCuttingPlanes.add( cuttingPlane );
			}
		}
	}
	/** Name field for {@link #VERTICAL_CUTTING_PLANES} property. */
	public static final String VERTICAL_CUTTING_PLANES = "verticalCuttingPlanes";

	public final RomAggregation<CuttingPlane> _verticalCuttingPlanes;

	{
		_frontalCuttingPlanes = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, FRONTAL_CUTTING_PLANES, new ReferenceValue<CuttingPlane>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Return a {@link CuttingPlane} for all four sides of frontal cuts.
	 *
	 * @return  Value for {@link #getFrontalCuttingPlanes()}.
	 */
	public AugmentedList<CuttingPlane> getFrontalCuttingPlanes()
	{
		if ( !_frontalCuttingPlanes.needUpdate() )
			return _frontalCuttingPlanes;

		deriveFrontalCuttingPlanes();
		return _frontalCuttingPlanes.updateDone();
	}

	/**
	 * Perform derive action for {@link #getFrontalCuttingPlanes()}.
	 */
	public void deriveFrontalCuttingPlanes()
	{
		// The four planes are only created while the aggregation is empty. Later derivations keep
		// existing planes and their settings.
		if ( _frontalCuttingPlanes.isEmpty() )
		{
			for ( int i=0; i<4; i++ )
			{
				final CuttingPlane cuttingPlane = new CuttingPlane( _model, this );
				cuttingPlane._orientation.set( Paneel.Orientatie.FRONTAAL );
				_frontalCuttingPlanes.add( cuttingPlane );
			}
		}
	}
	/** Name field for {@link #FRONTAL_CUTTING_PLANES} property. */
	public static final String FRONTAL_CUTTING_PLANES = "frontalCuttingPlanes";

	public final RomAggregation<CuttingPlane> _frontalCuttingPlanes;

	{
		_horizontalBeveledEdgeHandling = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, HORIZONTAL_BEVELED_EDGE_HANDLING, DesignPanel.BeveledEdgeHandling.class );
	}

	/**
	 * Returns the default edge-handling for horizontal corners.
	 *
	 * @return  Value for {@link #getHorizontalBeveledEdgeHandling()}.
	 */
	public DesignPanel.BeveledEdgeHandling getHorizontalBeveledEdgeHandling()
	{
		return ( !_horizontalBeveledEdgeHandling.needUpdate() ) ? _horizontalBeveledEdgeHandling.get() : _horizontalBeveledEdgeHandling.setDerived( deriveHorizontalBeveledEdgeHandling() );
	}

	/**
	 * Perform derive action for {@link #getHorizontalBeveledEdgeHandling()}.
	 *
	 * @return  Value for {@link #getHorizontalBeveledEdgeHandling()}.
	 */
	public DesignPanel.BeveledEdgeHandling deriveHorizontalBeveledEdgeHandling()
	{
		return DesignPanel.BeveledEdgeHandling.BEVEL;
	}

	/**
	 * Set value for {@link #getHorizontalBeveledEdgeHandling()}.
	 *
	 * @param   horizontalBeveledEdgeHandling New value for {@link #getHorizontalBeveledEdgeHandling()}.
	 */
	public void setHorizontalBeveledEdgeHandling( final DesignPanel.BeveledEdgeHandling horizontalBeveledEdgeHandling )
	{
		_horizontalBeveledEdgeHandling.set( horizontalBeveledEdgeHandling );
	}
	/** Name field for {@link #getHorizontalBeveledEdgeHandling} property. */
	public static final String HORIZONTAL_BEVELED_EDGE_HANDLING = "horizontalBeveledEdgeHandling";

	public final EnumValue<DesignPanel.BeveledEdgeHandling> _horizontalBeveledEdgeHandling;

	{
		_verticalBeveledEdgeHandling = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, VERTICAL_BEVELED_EDGE_HANDLING, DesignPanel.BeveledEdgeHandling.class );
	}

	/**
	 * Returns the default edge-handling for vertical corners.
	 *
	 * @return  Value for {@link #getVerticalBeveledEdgeHandling()}.
	 */
	public DesignPanel.BeveledEdgeHandling getVerticalBeveledEdgeHandling()
	{
		return ( !_verticalBeveledEdgeHandling.needUpdate() ) ? _verticalBeveledEdgeHandling.get() : _verticalBeveledEdgeHandling.setDerived( deriveVerticalBeveledEdgeHandling() );
	}

	/**
	 * Perform derive action for {@link #getVerticalBeveledEdgeHandling()}.
	 *
	 * @return  Value for {@link #getVerticalBeveledEdgeHandling()}.
	 */
	public DesignPanel.BeveledEdgeHandling deriveVerticalBeveledEdgeHandling()
	{
		return DesignPanel.BeveledEdgeHandling.BEVEL;
	}

	/**
	 * Set value for {@link #getVerticalBeveledEdgeHandling()}.
	 *
	 * @param   verticalBeveledEdgeHandling   New value for {@link #getVerticalBeveledEdgeHandling()}.
	 */
	public void setVerticalBeveledEdgeHandling( final DesignPanel.BeveledEdgeHandling verticalBeveledEdgeHandling )
	{
		_verticalBeveledEdgeHandling.set( verticalBeveledEdgeHandling );
	}
	/** Name field for {@link #getVerticalBeveledEdgeHandling} property. */
	public static final String VERTICAL_BEVELED_EDGE_HANDLING = "verticalBeveledEdgeHandling";

	public final EnumValue<DesignPanel.BeveledEdgeHandling> _verticalBeveledEdgeHandling;

	{
		_objectRuimtes = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, OBJECT_RUIMTES, new ReferenceValue<ObjectRuimte>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Returns all {@link ObjectRuimte}s in this cabinet.
	 *
	 * @return  Value for {@link #getObjectRuimtes()}.
	 */
	public AugmentedList<ObjectRuimte> getObjectRuimtes()
	{
		if ( !_objectRuimtes.needUpdate() )
			return _objectRuimtes;

		deriveObjectRuimtes();
		return _objectRuimtes.updateDone();
	}

	/**
	 * Perform derive action for {@link #getObjectRuimtes()}.
	 */
	public void deriveObjectRuimtes()
	{
		final AugmentedList<ObjectRuimte> tmpObjectRuimtes = new AugmentedArrayList<ObjectRuimte>();
		final AugmentedList<FrontRuimte> tmpFrontRuimtes = new AugmentedArrayList<FrontRuimte>();

		final VerdeelRuimte rootRuimte = getRootRuimte();
		// One walk over the root space fills both lists; only the object spaces are kept here.
		rootRuimte.getRuimtes( tmpObjectRuimtes, tmpFrontRuimtes );

		_objectRuimtes.setAll( tmpObjectRuimtes );
	}
	/** Name field for {@link #getObjectRuimtes} property. */
	public static final String OBJECT_RUIMTES = "objectRuimtes";

	public final RomAggregation<ObjectRuimte> _objectRuimtes;

	{
		_frontRuimtes = new RomAggregation<>( this, true, FieldValue.Protection.AUTOMATIC, FRONT_RUIMTES, new ReferenceValue<FrontRuimte>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
	}

	/**
	 * Returns all {@link FrontRuimte}s in this cabinet.
	 *
	 * @return  Value for {@link #getFrontRuimtes()}.
	 */
	public AugmentedList<FrontRuimte> getFrontRuimtes()
	{
		if ( !_frontRuimtes.needUpdate() )
			return _frontRuimtes;

		deriveFrontRuimtes();
		return _frontRuimtes.updateDone();
	}

	/**
	 * Perform derive action for {@link #getFrontRuimtes()}.
	 */
	public void deriveFrontRuimtes()
	{
		final AugmentedList<ObjectRuimte> tmpObjectRuimtes = new AugmentedArrayList<ObjectRuimte>();
		final AugmentedList<FrontRuimte> tmpFrontRuimtes = new AugmentedArrayList<FrontRuimte>();

		final VerdeelRuimte rootRuimte = getRootRuimte();
		// One walk over the root space fills both lists; only the front spaces are kept here.
		rootRuimte.getRuimtes( tmpObjectRuimtes, tmpFrontRuimtes );

		_frontRuimtes.setAll( tmpFrontRuimtes );
	}
	/** Name field for {@link #getFrontRuimtes} property. */
	public static final String FRONT_RUIMTES = "frontRuimtes";

	public final RomAggregation<FrontRuimte> _frontRuimtes;

	{
		_shelfCount = new IntValue( this, false, FieldValue.Protection.DERIVED, SHELF_COUNT );
	}

	/**
	 * Returns the number of {@link PaneelRuimte}s in this object that contain a shelf-panel.
	 *
	 * @return  Value for {@link #getShelfCount()}.
	 */
	public int getShelfCount()
	{
		return ( !_shelfCount.needUpdate() ) ? _shelfCount.get() : _shelfCount.setDerived( deriveShelfCount() );
	}

	/**
	 * Perform derive action for {@link #getShelfCount()}.
	 *
	 * @return  Value for {@link #getShelfCount()}.
	 */
	public int deriveShelfCount()
	{
		int result = 0;

		for ( final ObjectRuimte objectRuimte : getObjectRuimtes() )
		{
			if ( objectRuimte instanceof PaneelRuimte )
			{
				final PaneelRuimte paneelRuimte = (PaneelRuimte) objectRuimte;
				// Only free, fixed and connected shelves count; other panel types in panel spaces
				// are ignored.
				final Panel.Type panelType = paneelRuimte.getPaneel().getPanelType();
				if (
						( panelType == Panel.Type.FREE_SHELF ) ||
						( panelType == Panel.Type.FIXED_SHELF ) ||
						( panelType == Panel.Type.CONNECTED_SHELF ) )
				{
					result ++;
				}
			}
		}

		return result;
	}
	/** Name field for {@link #getShelfCount} property. */
	public static final String SHELF_COUNT = "shelfCount";

	public final IntValue _shelfCount;

	{
		_doorCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DOOR_COUNT );
	}

	/**
	 * Returns the number of doors in the {@link FrontObject}s of this cabinet.
	 *
	 * @return  Value for {@link #getDoorCount()}.
	 */
	public int getDoorCount()
	{
		return ( !_doorCount.needUpdate() ) ? _doorCount.get() : _doorCount.setDerived( deriveDoorCount() );
	}

	/**
	 * Perform derive action for {@link #getDoorCount()}.
	 *
	 * @return  Value for {@link #getDoorCount()}.
	 */
	public int deriveDoorCount()
	{
		int result = 0;

		for ( final FrontRuimte frontRuimte : getFrontRuimtes() )
		{
			for ( final FrontObject frontObject : frontRuimte.getObjects() )
			{
				// A single-door front counts as one door. A double front adds up to two, depending
				// on whether each side is a door.
				if ( frontObject instanceof EnkeleDeurFront )
				{
					result ++;
				}
				else if ( frontObject instanceof DoubleFront )
				{
					final DoubleFront doubleFront = (DoubleFront)frontObject;

					if ( doubleFront.getLeftFrontType() == DoubleFront.FrontType.DOOR )
						result ++;

					if ( doubleFront.getRightFrontType() == DoubleFront.FrontType.DOOR )
						result ++;
				}
			}
		}

		return result;
	}
	/** Name field for {@link #getDoorCount} property. */
	public static final String DOOR_COUNT = "doorCount";

	public final IntValue _doorCount;

	{
		_doorGripRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DOOR_GRIP_REQUIRED );
	}

	/**
	 * Returns {@code true} when a grip is required for doors.
	 *
	 * @return  Value for {@link #isDoorGripRequired()}.
	 */
	public boolean isDoorGripRequired()
	{
		return ( !_doorGripRequired.needUpdate() ) ? _doorGripRequired.get() : _doorGripRequired.setDerived( deriveDoorGripRequired() );
	}

	/**
	 * Perform derive action for {@link #isDoorGripRequired()}.
	 *
	 * @return  Value for {@link #isDoorGripRequired()}.
	 */
	public boolean deriveDoorGripRequired()
	{
		return getDoorCount() > 0;
	}
	/** Name field for {@link #isDoorGripRequired} property. */
	public static final String DOOR_GRIP_REQUIRED = "doorGripRequired";

	public final BooleanValue _doorGripRequired;

	{
		_drawerCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DRAWER_COUNT );
	}

	/**
	 * Returns the number of drawers in the {@link DrawerArea}s of this cabinet.
	 *
	 * @return  Value for {@link #getDrawerCount()}.
	 */
	public int getDrawerCount()
	{
		return ( !_drawerCount.needUpdate() ) ? _drawerCount.get() : _drawerCount.setDerived( deriveDrawerCount() );
	}

	/**
	 * Perform derive action for {@link #getDrawerCount()}.
	 *
	 * @return  Value for {@link #getDrawerCount()}.
	 */
	public int deriveDrawerCount()
	{
		int result = 0;

		for ( final ObjectRuimte objectRuimte : getObjectRuimtes() )
		{
			if ( objectRuimte instanceof DrawerArea )
			{
				final DrawerArea drawerArea = (DrawerArea)objectRuimte;
				result += drawerArea.getDrawers().size();
			}
		}

		return result;
	}
	/** Name field for {@link #DRAWER_COUNT} property. */
	public static final String DRAWER_COUNT = "drawerCount";

	public final IntValue _drawerCount;

	{
		_drawerGripRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DRAWER_GRIP_REQUIRED );
	}

	/**
	 * Returns {@code true} when a grip is required for {@link FrontDrawerSystem}s.
	 *
	 * @return  Value for {@link #isDrawerGripRequired()}.
	 */
	public boolean isDrawerGripRequired()
	{
		return ( !_drawerGripRequired.needUpdate() ) ? _drawerGripRequired.get() : _drawerGripRequired.setDerived( deriveDrawerGripRequired() );
	}

	/**
	 * Perform derive action for {@link #isDrawerGripRequired()}.
	 *
	 * @return  Value for {@link #isDrawerGripRequired()}.
	 */
	public boolean deriveDrawerGripRequired()
	{
		boolean result = false;

		for ( final ObjectRuimte objectRuimte : getObjectRuimtes() )
		{
			if ( objectRuimte instanceof DrawerArea )
			{
				final DrawerArea drawerArea = (DrawerArea)objectRuimte;
				// The search stops at the first front drawer system that prefers a grip; inner
				// drawer systems never require one.
				for ( final AbstractDrawerAreaDrawer drawer : drawerArea.getDrawers() )
				{
					final DrawerSystem drawerSystem = drawer.getDrawerSystem();
					if ( drawerSystem instanceof FrontDrawerSystem )
					{
						final FrontDrawerSystem frontDrawerSystem = (FrontDrawerSystem)drawerSystem;
						if ( frontDrawerSystem.isGripPreferred() )
						{
							result = true;
							break;
						}
					}
				}

				// This also leaves the outer loop once a match is found.
				if ( result )
					break;
			}
		}

		return result;
	}
	/** Name field for {@link #DRAWER_GRIP_REQUIRED} property. */
	public static final String DRAWER_GRIP_REQUIRED = "drawerGripRequired";

	public final BooleanValue _drawerGripRequired;

	{
		_template = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, TEMPLATE);
	}

	/**
	 * Returns the template for this object. This provides a predefined verdeling for this object.
	 *
	 * @return  Value for {@link #getTemplate()}.
	 */
	public VerdeelRuimteTemplate getTemplate()
	{
		return ( !_template.needUpdate() ) ? _template.get() : _template.setDerived( deriveTemplate() );
	}

	/**
	 * Perform derive action for {@link #getTemplate()}.
	 *
	 * @return  Value for {@link #getTemplate()}.
	 */
	public VerdeelRuimteTemplate deriveTemplate()
	{
		return null;
	}

	/**
	 * Set value for {@link #getTemplate()}.
	 *
	 * @param   template                      New value for {@link #getTemplate()}.
	 */
	public void setTemplate( final VerdeelRuimteTemplate template )
	{
		_template.set( template );
	}

	/** Name field for {@link #getTemplate} property. */
	public static final String TEMPLATE = "template";

	public final ReferenceValue<VerdeelRuimteTemplate> _template;

	{
		_templateDisabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, TEMPLATE_DISABLED );
	}

	/**
	 * Returns {@code true} when the {@link #getTemplate() template} should not be used.
	 *
	 * @return  Value for {@link #isTemplateDisabled()}.
	 */
	public boolean isTemplateDisabled()
	{
		return ( !_templateDisabled.needUpdate() ) ? _templateDisabled.get() : _templateDisabled.setDerived( deriveTemplateDisabled() );
	}

	/**
	 * Perform derive action for {@link #isTemplateDisabled()}.
	 *
	 * @return  Value for {@link #isTemplateDisabled()}.
	 */
	public boolean deriveTemplateDisabled()
	{
		return true;
	}

	/**
	 * Set value for {@link #isTemplateDisabled()}.
	 *
	 * @param   templateDisabled              New value for {@link #isTemplateDisabled()}.
	 */
	public void setTemplateDisabled( final boolean templateDisabled )
	{
		_templateDisabled.set( templateDisabled );
	}

	/** Name field for {@link #isTemplateDisabled} property. */
	public static final String TEMPLATE_DISABLED = "templateDisabled";

	public final BooleanValue _templateDisabled;

	{
		_collisionChecker = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, COLLISION_CHECKER, CabinetCollisionChecker.class );
	}

	/**
	 * Returns the utility to perform collision-checks for this object.
	 *
	 * @return  Value for {@link #getCollisionChecker()}.
	 */
	public CabinetCollisionChecker getCollisionChecker()
	{
		return ( !_collisionChecker.needUpdate() ) ? _collisionChecker.get() : _collisionChecker.setDerived( deriveCollisionChecker() );
	}

	/**
	 * Perform derive action for {@link #getCollisionChecker()}.
	 *
	 * @return  Value for {@link #getCollisionChecker()}.
	 */
	public CabinetCollisionChecker deriveCollisionChecker()
	{
		final CabinetCollisionChecker existing = _collisionChecker.get();
		// An existing checker is reused, so derivation creates at most one per cabinet.
		return ( existing != null ) ? existing: new CabinetCollisionChecker();
	}
	/** Name field for {@link #getCollisionChecker} property. */
	public static final String COLLISION_CHECKER = "collisionChecker";

	public final ExternalReferenceValue<CabinetCollisionChecker> _collisionChecker;

	{
		_slopeGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SLOPE_GAP );
	}

	/**
	 * Returns the gap to add to the back-border of sloped shelves.
	 *
	 * @return  Value for {@link #getSlopeGap()}.
	 */
	public double getSlopeGap()
	{
		return ( !_slopeGap.needUpdate() ) ? _slopeGap.get() : _slopeGap.setDerived( deriveSlopeGap() );
	}

	/**
	 * Perform derive action for {@link #getSlopeGap()}.
	 *
	 * @return  Value for {@link #getSlopeGap()}.
	 */
	public double deriveSlopeGap()
	{
		return 0.0;
	}

	/**
	 * Set value for {@link #getSlopeGap()}.
	 *
	 * @param   slopeGap                      New value for {@link #getSlopeGap()}.
	 */
	public void setSlopeGap( final double slopeGap )
	{
		_slopeGap.set( slopeGap );
	}

	/** Name field for {@link #getSlopeGap} property. */
	public static final String SLOPE_GAP = "slopeGap";

	public final FloatValue _slopeGap;

	{
		_defaultSystemHoleLowerLimit = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultSystemHoleLowerLimit" );
	}

	/**
	 * Returns the default lower limit for system holes.
	 *
	 * @return  Value for {@link #getDefaultSystemHoleLowerLimit}.
	 */
	public double getDefaultSystemHoleLowerLimit() { return ( !_defaultSystemHoleLowerLimit.needUpdate() ) ? _defaultSystemHoleLowerLimit.get() : _defaultSystemHoleLowerLimit.setDerived( deriveDefaultSystemHoleLowerLimit() ); }

	/**
	 * Perform derive action for {@link #getDefaultSystemHoleLowerLimit()}.
	 *
	 * @return  Value for {@link #getDefaultSystemHoleLowerLimit()}.
	 */
	public double deriveDefaultSystemHoleLowerLimit()
	{
		return getProductSettings().getDefaultSystemHoleLowerLimit(this);
	}

	public final FloatValue _defaultSystemHoleLowerLimit;

	{
		_defaultSystemHoleUpperLimit = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultSystemHoleUpperLimit" );
	}

	/**
	 * Returns the default upper limit for system holes.
	 *
	 * @return  Value for {@link #getDefaultSystemHoleUpperLimit}.
	 */
	public double getDefaultSystemHoleUpperLimit() { return ( !_defaultSystemHoleUpperLimit.needUpdate() ) ? _defaultSystemHoleUpperLimit.get() : _defaultSystemHoleUpperLimit.setDerived( deriveDefaultSystemHoleUpperLimit() ); }

	/**
	 * Perform derive action for {@link #getDefaultSystemHoleUpperLimit()}.
	 *
	 * @return  Value for {@link #getDefaultSystemHoleUpperLimit()}.
	 */
	public double deriveDefaultSystemHoleUpperLimit()
	{
		return getProductSettings().getDefaultSystemHoleUpperLimit(this);
	}

	public final FloatValue _defaultSystemHoleUpperLimit;

	/**
	 * Creates new {@link Kast} object for the given object model.
	 *
	 * @param   model   {@link RomModel} containing new object.
	 */
	public Kast( final RomModel<?> model )
	{
		super( model );

		addField( _type );
		addField( _productLine );
		addField( _productSettings );
		addField( _panelSettings );
		addField( _parentProduct );
		addField( _p2p );
		addField( _defaultConnectionSystemName );
		addField( _defaultFrontDrawerSystemName );
		addField( _defaultFrontDrawerSystem );
		addField( _defaultFrontDrawerSystemOptions );
		addField( _defaultInnerDrawerSystemName );
		addField( _defaultInnerDrawerSystem );
		addField( _defaultInnerDrawerSystemOptions );
		addField( _defaultDrawerAreaWallsEnabled );
		addField( _leftDrawerAreaWallsEnabled );
		addField( _leftDrawerAreaWallsEnabledEditable );
		addField( _rightDrawerAreaWallsEnabled );
		addField( _rightDrawerAreaWallsEnabledEditable );
		addField( _defaultHingeSystemName );
		addField( _minimumDoorOpening );
		addField( _defaultFlapSystemName );
		addField( _defaultDamperSystemName );
		addField( _defaultShelfConnector );
		addField( _shelfFrontDistance );
		addField( _fixedShelfFrontDistance );
		addField( _fixedShelfFrontDistanceForOverlayBorder );
		addField( _shelfBackDistance );
		addField( _fixedShelfBackDistance );
		addField( _wallFrontDistance );
		addField( _wallFrontDistanceForOverlayBorder );
		addField( _wallBackDistance );
		addField( _doubleWallGap );
		addField( _defaultFrontSideFinish );
		addField( _defaultRearSideFinish );
		addField( _defaultTopSideFinish );
		addField( _tallTopSideFinish );
		addField( _defaultBottomSideFinish );
		addField( _defaultLeftSideFinish );
		addField( _defaultRightSideFinish );
		addField( _fixedEdgeband );
		addField( _breedte );
		addField( _hoogte );
		addField( _diepte );
		addField( _hoofdmateriaal );
		addField( _mainMaterials );
		addField( _frontmateriaal );
		addField( _explicitFrontMaterial );
		addField( _defaultFrontMaterial );
		addField( _frontMaterials );
		addField( _insetFrontMaterial );
		addField( _insetFrontMaterials );
		addField( _overlayFrontMaterial );
		addField( _overlayFrontMaterials );
		addField( _frontExtraMaterials );
		addField( _shelfMaterial );
		addField( _explicitShelfMaterial );
		addField( _defaultShelfMaterial );
		addField( _shelfMaterials );
		addField( _wallMaterial );
		addField( _explicitWallMaterial );
		addField( _defaultWallMaterial );
		addField( _wallMaterials );
		addField( _achterwandmateriaal );
		addField( _explicitRearMaterial );
		addField( _defaultRearMaterial );
		addField( _rearMaterials );
		addField( _defaultGrip );
		addField( _defaultDoorGrip );
		addField( _defaultDrawerGrip );
		addField( _preferredGripFloorOffset );
		addField( _defaultVerticalFrontGap );
		addField( _defaultHorizontalFrontGap );
		addField( _defaultVerticalOverlayFrontGap );
		addField( _defaultHorizontalOverlayFrontGap );
		addField( _defaultVerticalInsetFrontGap );
		addField( _defaultHorizontalInsetFrontGap );
		addField( _canHaveCeiling );
		addField( _defaultCeilingOverlayFrontGap );
		addField( _defaultCeilingInsetFrontGap );
		addField( _defaultFloorOverlayFrontGap );
		addField( _defaultFloorInsetFrontGap );
		addField( _preferDampers );
		addField( _rearSystemName );
		addField( _rearSystem );
		addField( _defaultGrooveSystemName );
		addField( _defaultGrooveSystem );
		addField( _horizontaal );
		addField( _rootRuimte );
		addField( _boxedAccessoires );
		addField( _decors );
		addField( _mass );
		addField( _volume );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _massa );
		addField( _horizontalCuttingPlanes );
		addField( _verticalCuttingPlanes );
		addField( _frontalCuttingPlanes );
		addField( _horizontalBeveledEdgeHandling );
		addField( _verticalBeveledEdgeHandling );
		addField( _objectRuimtes );
		addField( _frontRuimtes );
		addField( _shelfCount );
		addField( _doorCount );
		addField( _doorGripRequired );
		addField( _drawerCount );
		addField( _drawerGripRequired );
		addField( _template );
		addField( _templateDisabled );
		addField( _collisionChecker );
		addField( _slopeGap );
		addField( _defaultSystemHoleLowerLimit );
		addField( _defaultSystemHoleUpperLimit );
	}

	/**
	 * Creates new {@link Kast} object for the given object model.
	 *
	 * @param   model   {@link RomModel} containing new object.
	 * @param   parent  Parent RomObject or {@code null}.
	 */
	public Kast( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// When a parent is given, the new object joins the parent's model instead of the passed
		// model.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	protected void check()
	throws RomException
	{
		super.check();
		check_defaultConnectionSystemName();
		check_template();
	}

	@Override
	protected void postCheck()
	throws RomException
	{
		super.postCheck();
		check_collision();
	}

	/**
	 * Initialises this object and makes sure the root-ruimte exists.
	 *
	 * @param   parent  Parent object.
	 */
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
		// Creating the root space during init means the cabinet always has a verdeling after
		// construction with a parent.
		getRootRuimte();
	}

	/**
	 * Returns the value of the field with the given name.
	 */
	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		final Object result;

		switch( name )
		{
			case "type":                             result = getType();                             break;
			case "productLine":                      result = getProductLine();                      break;
			case "productSettings":                  result = getProductSettings();                  break;
			case "panelSettings":                    result = getPanelSettings();                    break;
			case "parentProduct":                    result = getParentProduct();                    break;
			case "p2p":                              result = getP2p();                              break;
			case "defaultConnectionSystemName":      result = getDefaultConnectionSystemName();      break;
			case "defaultFrontDrawerSystemName":     result = getDefaultFrontDrawerSystemName();     break;
			case "defaultFrontDrawerSystem":         result = getDefaultFrontDrawerSystem();         break;
			case "defaultFrontDrawerSystemOptions":  result = getDefaultFrontDrawerSystemOptions();  break;
			case "defaultInnerDrawerSystemName":     result = getDefaultInnerDrawerSystemName();     break;
			case "defaultInnerDrawerSystem":         result = getDefaultInnerDrawerSystem();         break;
			case "defaultInnerDrawerSystemOptions":  result = getDefaultInnerDrawerSystemOptions();  break;
			case "defaultDrawerAreaWallsEnabled":    result = isDefaultDrawerAreaWallsEnabled();     break;
			case "leftDrawerAreaWallsEnabled":       result = isLeftDrawerAreaWallsEnabled();        break;
			case "leftDrawerAreaWallsEnabledEditable":result= isLeftDrawerAreaWallsEnabledEditable(); break;
			case "rightDrawerAreaWallsEnabled":      result = isRightDrawerAreaWallsEnabled();       break;
			case "rightDrawerAreaWallsEnabledEditable":result = isRightDrawerAreaWallsEnabledEditable(); break;
			case "defaultHingeSystemName":           result = getDefaultHingeSystemName();           break;
			case "minimumDoorOpening":               result = getMinimumDoorOpening();               break;
			case "defaultFlapSystemName":            result = getDefaultFlapSystemName();            break;
			case "defaultDamperSystemName":          result = getDefaultDamperSystemName();          break;
			case "defaultShelfConnector":            result = getDefaultShelfConnector();            break;
			case "shelfFrontDistance":               result = getShelfFrontDistance();               break;
			case "fixedShelfFrontDistance":          result = getFixedShelfFrontDistance();          break;
			case "fixedShelfFrontDistanceForOverlayBorder": result = getFixedShelfFrontDistanceForOverlayBorder(); break;
			case "shelfBackDistance":                result = getShelfBackDistance();                break;
			case "fixedShelfBackDistance":           result = getFixedShelfBackDistance();           break;
			case "wallFrontDistance":                result = getWallFrontDistance();                break;
			case "wallFrontDistanceForOverlayBorder":result = getWallFrontDistanceForOverlayBorder();break;
			case "wallBackDistance":                 result = getWallBackDistance();                 break;
			case "doubleWallGap":                    result = getDoubleWallGap();                    break;
			case "defaultFrontSideFinish":           result = getDefaultFrontSideFinish();           break;
			case "defaultRearSideFinish":            result = getDefaultRearSideFinish();            break;
			case "defaultTopSideFinish":             result = getDefaultTopSideFinish();             break;
			case "tallTopSideFinish":                result = getTallTopSideFinish();                break;
			case "defaultBottomSideFinish":          result = getDefaultBottomSideFinish();          break;
			case "defaultLeftSideFinish":            result = getDefaultLeftSideFinish();            break;
			case "defaultRightSideFinish":           result = getDefaultRightSideFinish();           break;
			case "fixedEdgeband":                    result = getFixedEdgeband();                    break;
			case "breedte":                          result = getBreedte();                          break;
			case "hoogte":                           result = getHoogte();                           break;
			case "diepte":                           result = getDiepte();                           break;
			case "hoofdmateriaal":                   result = getHoofdmateriaal();                   break;
			case "mainMaterials":                    result = getMainMaterials();                    break;
			case "frontmateriaal":                   result = getFrontmateriaal();                   break;
			case "explicitFrontMaterial":            result = isExplicitFrontMaterial();             break;
			case "defaultFrontMaterial":             result = getDefaultFrontMaterial();             break;
			case "frontMaterials":                   result = getFrontMaterials();                   break;
			case "insetFrontMaterial":               result = getInsetFrontMaterial();               break;
			case "insetFrontMaterials":              result = getInsetFrontMaterials();              break;
			case "overlayFrontMaterial":             result = getOverlayFrontMaterial();             break;
			case "overlayFrontMaterials":            result = getOverlayFrontMaterials();            break;
			case "frontExtraMaterials":              result = getFrontExtraMaterials();              break;
			case "shelfMaterial":                    result = getShelfMaterial();                    break;
			case "explicitShelfMaterial":            result = isExplicitShelfMaterial();             break;
			case "defaultShelfMaterial":             result = getDefaultShelfMaterial();             break;
			case "shelfMaterials":                   result = getShelfMaterials();                   break;
			case "wallMaterial":                     result = getWallMaterial();                     break;
			case "explicitWallMaterial":             result = isExplicitWallMaterial();              break;
			case "defaultWallMaterial":              result = getDefaultWallMaterial();              break;
			case "wallMaterials":                    result = getWallMaterials();                    break;
			case "achterwandmateriaal":              result = getAchterwandmateriaal();              break;
			case "explicitRearMaterial":             result = isExplicitRearMaterial();              break;
			case "defaultRearMaterial":              result = getDefaultRearMaterial();              break;
			case "rearMaterials":                    result = getRearMaterials();                    break;
			case "defaultGrip":                      result = getDefaultGrip();                      break;
			case "defaultDoorGrip":                  result = getDefaultDoorGrip();                  break;
			case "defaultDrawerGrip":                result = getDefaultDrawerGrip();                break;
			case "preferredGripFloorOffset":         result = getPreferredGripFloorOffset();         break;
			case "defaultVerticalFrontGap":          result = getDefaultVerticalFrontGap();          break;
			case "defaultHorizontalFrontGap":        result = getDefaultHorizontalFrontGap();        break;
			case "defaultVerticalOverlayFrontGap":   result = getDefaultVerticalOverlayFrontGap();   break;
			case "defaultHorizontalOverlayFrontGap": result = getDefaultHorizontalOverlayFrontGap(); break;
			case "defaultVerticalInsetFrontGap":     result = getDefaultVerticalInsetFrontGap();     break;
			case "defaultHorizontalInsetFrontGap":   result = getDefaultHorizontalInsetFrontGap();   break;
			case "canHaveCeiling":                   result = isCanHaveCeiling();                    break;
			case "defaultCeilingOverlayFrontGap":    result = getDefaultCeilingOverlayFrontGap();    break;
			case "defaultCeilingInsetFrontGap":      result = getDefaultCeilingInsetFrontGap();      break;
			case "defaultFloorOverlayFrontGap":      result = getDefaultFloorOverlayFrontGap();      break;
			case "defaultFloorInsetFrontGap":        result = getDefaultFloorInsetFrontGap();        break;
			case "preferDampers":                    result = isPreferDampers();                     break;
			case "rearSystemName":                   result = getRearSystemName();                   break;
			case "rearSystem":                       result = getRearSystem();                       break;
			case "defaultGrooveSystemName":          result = getDefaultGrooveSystemName();          break;
			case "defaultGrooveSystem":              result = getDefaultGrooveSystem();              break;
			case "horizontaal":                      result = isHorizontaal();                       break;
			case "rootRuimte":                       result = getRootRuimte();                       break;
			case "boxedAccessoires":                 result = getBoxedAccessoires();                 break;
			case "decors":                           result = getDecors();                           break;
			case "mass":                             result = getMass();                             break;
			case "volume":                           result = getVolume();                           break;
			case "dx":                               result = getDx();                               break;
			case "dy":                               result = getDy();                               break;
			case "dz":                               result = getDz();                               break;
			case "massa":                            result = getMassa();                            break;
			case "horizontalCuttingPlanes":          result = getHorizontalCuttingPlanes();          break;
			case "verticalCuttingPlanes":            result = getVerticalCuttingPlanes();            break;
			case "frontalCuttingPlanes":             result = getFrontalCuttingPlanes();             break;
			case "horizontalBeveledEdgeHandling":    result = getHorizontalBeveledEdgeHandling();    break;
			case "verticalBeveledEdgeHandling":      result = getVerticalBeveledEdgeHandling();      break;
			case "objectRuimtes":                    result = getObjectRuimtes();                    break;
			case "frontRuimtes":                     result = getFrontRuimtes();                     break;
			case "shelfCount":                       result = getShelfCount();                       break;
			case "doorCount":                        result = getDoorCount();                        break;
			case "doorGripRequired":                 result = isDoorGripRequired();                  break;
			case "drawerCount":                      result = getDrawerCount();                      break;
			case "drawerGripRequired":               result = isDrawerGripRequired();                break;
			case "template":                         result = getTemplate();                         break;
			case "templateDisabled":                 result = isTemplateDisabled();                  break;
			case "collisionChecker":                 result = getCollisionChecker();                 break;
			case "slopeGap":                         result = getSlopeGap();                         break;
			case "defaultSystemHoleLowerLimit":      result = getDefaultSystemHoleLowerLimit();      break;
			case "defaultSystemHoleUpperLimit":      result = getDefaultSystemHoleUpperLimit();      break;
			default: result = super.getFieldValue( name);
		}

		return result;
	}

	/**
	 * Adds ALL referenced objects to 'list' (recursively), provided that they are an instance of 'objectClass'. This
	 * includes references in aggregations.
	 *
	 * @param   list        List that must be used to add objects to.
	 * @param   visited     List of objects that have been visited. Must be used to check for cyclic references.
	 * @param   objectClass Class that must be added to the list.
	 *
	 * @param <T> Define type of aggregation-list.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> list, final Collection<RomObject> visited, final Class<? extends T> objectClass )
	{
		super.getReferencedObjects( list, visited, objectClass );

		// Derived references are included, so calling this can trigger derivations, such as
		// creating the root space.
		getReferencedObjects( list, visited, objectClass, getProductSettings() );
		getReferencedObjects( list, visited, objectClass, getPanelSettings() );
		getReferencedObjects( list, visited, objectClass, getParentProduct() );
		getReferencedObjects( list, visited, objectClass, getDefaultFrontDrawerSystem() );
		getReferencedObjects( list, visited, objectClass, getDefaultFrontDrawerSystemOptions() );
		getReferencedObjects( list, visited, objectClass, getDefaultInnerDrawerSystem() );
		getReferencedObjects( list, visited, objectClass, getDefaultInnerDrawerSystemOptions() );
		getReferencedObjects( list, visited, objectClass, getHoofdmateriaal() );
		getReferencedObjects( list, visited, objectClass, getMainMaterials() );
		getReferencedObjects( list, visited, objectClass, getFrontmateriaal() );
		getReferencedObjects( list, visited, objectClass, getDefaultFrontMaterial() );
		getReferencedObjects( list, visited, objectClass, getFrontMaterials() );
		getReferencedObjects( list, visited, objectClass, getInsetFrontMaterial() );
		getReferencedObjects( list, visited, objectClass, getInsetFrontMaterials() );
		getReferencedObjects( list, visited, objectClass, getOverlayFrontMaterial() );
		getReferencedObjects( list, visited, objectClass, getOverlayFrontMaterials() );
		getReferencedObjects( list, visited, objectClass, getFrontExtraMaterials() );
		getReferencedObjects( list, visited, objectClass, getShelfMaterial() );
		getReferencedObjects( list, visited, objectClass, getDefaultShelfMaterial() );
		getReferencedObjects( list, visited, objectClass, getShelfMaterials() );
		getReferencedObjects( list, visited, objectClass, getWallMaterial() );
		getReferencedObjects( list, visited, objectClass, getDefaultWallMaterial() );
		getReferencedObjects( list, visited, objectClass, getWallMaterials() );
		getReferencedObjects( list, visited, objectClass, getAchterwandmateriaal() );
		getReferencedObjects( list, visited, objectClass, getDefaultRearMaterial() );
		getReferencedObjects( list, visited, objectClass, getRearMaterials() );
		getReferencedObjects( list, visited, objectClass, getRearSystem() );
		getReferencedObjects( list, visited, objectClass, getDefaultGrooveSystem() );
		getReferencedObjects( list, visited, objectClass, getRootRuimte() );
		getReferencedObjects( list, visited, objectClass, getBoxedAccessoires() );
		getReferencedObjects( list, visited, objectClass, getDecors() );
		getReferencedObjects( list, visited, objectClass, getHorizontalCuttingPlanes() );
		getReferencedObjects( list, visited, objectClass, getVerticalCuttingPlanes() );
		getReferencedObjects( list, visited, objectClass, getFrontalCuttingPlanes() );
		getReferencedObjects( list, visited, objectClass, getObjectRuimtes() );
		getReferencedObjects( list, visited, objectClass, getFrontRuimtes() );
		getReferencedObjects( list, visited, objectClass, getTemplate() );
	}

	/**
	 * Returns the production method for this cabinet. An unprocessed cabinet without operations that is not
	 * collected, assembled or packaged is decomposed.
	 *
	 * @param   processed   Whether the product is processed.
	 *
	 * @return  {@link ProductionMethod} for this object.
	 */
	@Override
	public ProductionMethod getProductionMethod( final boolean processed )
	{
		// Only an unprocessed cabinet without operations, and not collected, assembled or
		// packaged, is decomposed; any one of these makes it NORMAL.
		return ( getOperations().isEmpty() ) && ( !isCollected() ) && ( !isAssembled() ) && ( !isPackaged() ) && ( !processed )
		       ? ProductionMethod.DECOMPOSE : ProductionMethod.NORMAL;
	}

	/**
	 * Adds the {@link Material}s that are used by this object to the given list.
	 *
	 * @param result The result in which the materials must be added to the list.
	 */
	@Override
	public void getMaterials( final AugmentedList<Material> result )
	{
		final Material hoofdmateriaal = getHoofdmateriaal();
		final Material shelfMaterial = getShelfMaterial();
		final Material insetFrontMaterial = getInsetFrontMaterial();
		final Material overlayFrontmaterial = getOverlayFrontMaterial();
		final Material achterwandmateriaal = getAchterwandmateriaal();

		// The main material is always added, even when null. The others are compared by identity,
		// so equal but separate instances are each added.
		result.add( hoofdmateriaal );

		if ( ( insetFrontMaterial != null ) && ( insetFrontMaterial != hoofdmateriaal ) )
			result.add( insetFrontMaterial );

		if ( ( overlayFrontmaterial != null ) &&
		     ( overlayFrontmaterial != insetFrontMaterial ) &&
		     ( overlayFrontmaterial != hoofdmateriaal ) )
			result.add( overlayFrontmaterial );

		if ( ( achterwandmateriaal != null ) &&
		     ( achterwandmateriaal != hoofdmateriaal ) &&
		     ( achterwandmateriaal != insetFrontMaterial ) &&
		     ( achterwandmateriaal != overlayFrontmaterial ) )
			result.add( achterwandmateriaal );

		if ( ( shelfMaterial != null ) &&
		     ( shelfMaterial != hoofdmateriaal ) &&
		     ( shelfMaterial != insetFrontMaterial ) &&
		     ( shelfMaterial != overlayFrontmaterial ) &&
		     ( shelfMaterial != achterwandmateriaal ) )
			result.add( shelfMaterial );

		super.getMaterials( result );
	}

	/**
	 * Returns the bounds of the given panel in KCS.
	 *
	 * @param panel  the object of which the min and max must be returned in KCS
	 *
	 * @return the {@link Bounds3D} in KCS of the object
	 */
	public Bounds3D getKcsBounds( final Panel panel )
	{
		Bounds3D result = Bounds3D.EMPTY;

		if ( panel instanceof Paneel )
		{
			final Paneel paneel = (Paneel)panel;
			// A Paneel already knows its KCS corners, so no transform is needed.
			result = result.set( new Vector3D( paneel.getKcsX1(), paneel.getKcsY1(), paneel.getKcsZ1() ),
			                     new Vector3D( paneel.getKcsX2(), paneel.getKcsY2(), paneel.getKcsZ2() ) );
		}
		else
		{
			// Transform the panel origin and its opposite corner to KCS and take the extremes.
			final Matrix3D kwtPositie      = panel.getTransformTo( this, false );
			// The panel origin and its transformed far corner are taken as the extremes. This
			// gives exact bounds only when the transform has no rotation other than axis flips.
			final Vector3D maxInKCS        = kwtPositie.transform( panel.getDx(), panel.getDy(), panel.getDz() );

			final double   minX            = Math.min( kwtPositie.xo, maxInKCS.x );
			final double   minY            = Math.min( kwtPositie.yo, maxInKCS.y );
			final double   minZ            = Math.min( kwtPositie.zo, maxInKCS.z );

			final double   maxX            = Math.max( kwtPositie.xo, maxInKCS.x );
			final double   maxY            = Math.max( kwtPositie.yo, maxInKCS.y );
			final double   maxZ            = Math.max( kwtPositie.zo, maxInKCS.z );

			result                         = result.set(
					new Vector3D( minX, minY, minZ ),
					new Vector3D( maxX, maxY, maxZ ) );
		}

		return result;
	}

	/**
	 * Returns the material with the given key.
	 *
	 * @param key Key of the Material to return
	 *
	 * @return a {@link Material} with a given key.
	 */
	@Override
	public Material getMaterial( final String key )
	{
		final Material result;

		// The keys match the suffixes used for the design-material lookups; unknown keys go to the
		// superclass.
		if ( key.equals( "main" ) )
			result = getHoofdmateriaal();
		else if ( key.equals( "front" ) )
			result = getFrontmateriaal();
		else if ( key.equals( "insetFront" ) )
			result = getInsetFrontMaterial();
		else if ( key.equals( "overlayFront" ) )
			result = getOverlayFrontMaterial();
		else if ( key.equals( "shelf" ) )
			result = getShelfMaterial();
		else if ( key.equals( "wall" ) )
			result = getWallMaterial();
		else if ( key.equals( "rear" ) )
			result = getAchterwandmateriaal();
		else
			result = super.getMaterial( key );

		return result;
	}

	/**
	 * Returns the edgeband material with the given key.
	 *
	 * @param key Key of the EdgebandMaterial to return
	 *
	 * @return a {@link EdgebandMaterial} with a given key.
	 */
	@Override
	public EdgebandMaterial getEdgebandMaterial( final String key )
	{
		final EdgebandMaterial result;

		if ( key.equals( "fixed" ) )
			result = getFixedEdgeband();
		else
			result = super.getEdgebandMaterial( key );

		return result;
	}

	/**
	 * Returns the gap to use between overlay fronts and the ceiling of this cabinet.
	 *
	 * @param   front   {@link FrontObject} to get the gap for.
	 *
	 * @return  Gap to use.
	 */
	public double ceilingOverlayFrontGap( final FrontObject front )
	{
		return getDefaultCeilingOverlayFrontGap();
	}

	/**
	 * Returns the gap to use between inset fronts and the ceiling of this cabinet.
	 *
	 * @param   front   {@link FrontObject} to get the gap for.
	 *
	 * @return  Gap to use.
	 */
	public double ceilingInsetFrontGap( final FrontObject front )
	{
		return getDefaultCeilingInsetFrontGap();
	}

	/**
	 * Maakt en retourneert een nieuwe root-ruimte voor deze kast.
	 *
	 * @return  De ruimte die gemaakt is.
	 */
	public VerdeelRuimte maakRootRuimte()
	{
		// The root space starts with one KastGrens used as both lower and upper border.
		final VerdeelRuimte rootRuimte = new VerdeelRuimte( _model, null );
		rootRuimte._kast       .set( this );
		rootRuimte._ondergrens .set( new KastGrens( _model, this ) );
		rootRuimte._bovengrens .set( rootRuimte.getOndergrens() );

		return rootRuimte;
	}

	/**
	 * Voegt een boxed-accessoire toe aan de kast.
	 *
	 * @param   accessoire  het toe te voegen accessoire
	 */
	public void plaats( final BoxedAccessoire accessoire )
	{
		getBoxedAccessoires().add( accessoire );
	}

	/**
	 * Verwijdert een boxed-accessoire van de kast.
	 *
	 * @param   accessoire  de te verwijderen accessoire
	 */
	public void verwijder( final BoxedAccessoire accessoire )
	{
		// Removing an accessory by hand disables the template, so the next check does not restore
		// it.
		disableTemplate();
		getBoxedAccessoires().remove( accessoire );
	}

	/**
	 * Geeft alle accessoires die in een {@link VerdeelRuimte} zitten.
	 *
	 * @param   space   the space to test
	 *
	 * @return  De lijst met alle boxed-accessoires in die ruimte.
	 */
	public AugmentedList<BoxedAccessoire> getBoxedAccessoires( final VerdeelRuimte space )
	{
		final AugmentedList<BoxedAccessoire> result = new AugmentedArrayList<BoxedAccessoire>();

		for ( final BoxedAccessoire accessory : getBoxedAccessoires() )
		{
			if ( accessory.getParent() == space )
				result.add( accessory );
		}

		return result;
	}

	/**
	 * Removes all boxed accessories whose transformed bounds intersect the given bounds.
	 *
	 * @param bounds The bounds to test against.
	 */
	public void removeOverlappingBoxedAccessories( final Bounds3D bounds )
	{
		// Iterate over a copy, since verwijder() modifies the aggregation
		final AugmentedList<BoxedAccessoire> accessories = new AugmentedArrayList<BoxedAccessoire>();
		// The list is copied first because verwijder changes the aggregation while it is being
		// iterated.
		accessories.addAll( getBoxedAccessoires() );

		for ( final BoxedAccessoire accessory : accessories )
		{
			final Bounds3D accessoryBounds = accessory.getTransformedBounds();

			if ( Bounds3D.intersects( accessoryBounds, bounds ) )
				verwijder( accessory );
		}
	}

	/**
	 * Voegt een {@link KastDecor} toe.
	 *
	 * @param   decor   Het decor dat moet worden toegevoegd.
	 */
	public void plaats( final KastDecor decor )
	{
		// The parent is set before adding, so the decor belongs to this cabinet.
		decor._parent.set( this );
		getDecors().add( decor );
	}

	/**
	 * Verwijdert een decor van de kast.
	 *
	 * @param   decor   het te verwijderen decor
	 */
	public void verwijder( final KastDecor decor )
	{
		getDecors().remove( decor );
	}

	/**
	 * Geeft het decor dat bij een paneel hoort.
	 *
	 * @param   paneel  Het paneel waarvan het decor moet worden opgehaald.
	 *
	 * @return  Het decor of <code>null</code> indien het decor niet bestaat.
	 */
	public KastDecor getDecorVoor( final Paneel paneel )
	{
		KastDecor resultaat = null;

		final AugmentedList<KastDecor> decors = getDecors();
		for ( int i = 0; i < decors.size(); i++ )
		{
			// Identity comparison; only the first matching decor is returned.
			if ( decors.get( i ).getGrensObject() == paneel )
			{
				resultaat = decors.get( i );
				break;
			}
		}

		return resultaat;
	}

	/**
	 * Geeft de decors die bij een {@link Paneel} horen.
	 *
	 * @param   paneel  Het paneel waarvan het decor moet worden opgehaald.
	 *
	 * @return  De decors die bij het paneel horen.
	 */
	public AugmentedList<KastDecor> getDecorsVoor( final Paneel paneel )
	{
		final AugmentedList<KastDecor> resultaat = new AugmentedArrayList<KastDecor>();

		final AugmentedList<KastDecor> decors = getDecors();
		for ( int i = 0; i < decors.size(); i++ )
		{
			final KastDecor decor = decors.get( i );
			if ( decor.getGrensObject() == paneel )
			{
				resultaat.add( decor );
			}
		}

		return resultaat;

	}

	/**
	 * Verzamelt alle decorpanelen voor een paneel.
	 *
	 * @param   paneel  Het paneel voor het verzamelen.
	 *
	 * @return  Een lijst met decorpanelen voor het gegeven paneel.
	 */
	public AugmentedList<Paneel> verzamelDecorsVoor( final Paneel paneel )
	{
		final AugmentedList<Paneel> resultaat = new AugmentedArrayList<Paneel>();

		final AugmentedList<KastDecor> decors = getDecors();
		for ( int i = 0; i < decors.size(); i++ )
		{
			final KastDecor decor = decors.get( i );
			if ( decor.getGrensObject() == paneel )
			{
				resultaat.add( decor.getPaneel() );
			}
		}

		return resultaat;
	}

	/**
	 * Verwijdert alle decors behorend bij een paneel uit deze kast.
	 *
	 * @param   paneel  Paneel waarvan de decorpanelen verwijderd moeten worden.
	 */
	public void verwijderDecorsVoor( final Paneel paneel )
	{
		// The lookup is repeated after each removal until no decor refers to the panel; each
		// removal shrinks the list, so the loop ends.
		while ( getDecorVoor( paneel ) != null )
		{
			verwijder( getDecorVoor( paneel ) );
		}
	}

	/**
	 * Accepts being visited by a visitor.
	 *
	 * @param   visitor     Visitor to be used.
	 */
	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );

		getRootRuimte().accept( visitor );

		// Boxed accessories are only visited by visitors that want hardware; decors are always
		// visited.
		if ( visitor.isInterestedInHardware() )
		{
			for ( final BoxedAccessoire boxedAccessoire : getBoxedAccessoires() )
				boxedAccessoire.accept( visitor );
		}

		for ( final KastDecor decor : getDecors() )
			decor.accept( visitor );
	}

	/**
	 * Returns the {@link CuttingPlane}s for the given orientation.
	 *
	 * @param   orientation the {@link Paneel.Orientatie} of interest
	 *
	 * @return  the {@link CuttingPlane}s for the orientation.
	 *
	 * @throws  IllegalStateException if the orientation is unknown.
	 */
	public AugmentedList<CuttingPlane> getCuttingPlanes( final Paneel.Orientatie orientation )
	{
		final AugmentedList<CuttingPlane> result;

		switch ( orientation )
		{
			case HORIZONTAAL    : result = getHorizontalCuttingPlanes();    break;
			case VERTICAAL      : result = getVerticalCuttingPlanes();      break;
			case FRONTAAL       : result = getFrontalCuttingPlanes();       break;
			// Guards against orientation values added later without a cutting-plane list.
			default             : throw new IllegalStateException( "unknown orientation: " + orientation );
		}

		return result;
	}

	/**
	 * Generates the {@link MaterialRequirement}s for the drawers in this kast.
	 *
	 * @param requirements The list to add the requirements to.
	 */
	@Override
	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> requirements )
	{
		for ( final ObjectRuimte objectRuimte : getObjectRuimtes() )
		{
			if ( objectRuimte instanceof DrawerArea )
			{
				final DrawerArea drawerArea = (DrawerArea)objectRuimte;
				for ( final AbstractDrawer drawer : drawerArea.getDrawers() )
				{
					// Drawers that become their own product leave out gliders and fronts that they
					// keep themselves. Others contribute all parts to the cabinet.
					if ( drawer.isCreateProduct() )
					{
						drawer.generateMaterialRequirements(
								requirements,
								false,
								!drawer.isKeepGlidersWithProduct(),
								!drawer.isKeepDrawerFrontWithDrawerProduct() );
					}
					else
					{
						drawer.generateMaterialRequirements( requirements, true, true, true );
					}
				}
			}
		}
	}

	/**
	 * Returns {@code true} when this cabinet has overlay fronts on the given side.
	 *
	 * @param   front   {@code true} to check the front; {@code false} to check the rear.
	 *
	 * @return  Value for {@link #hasOverlayFrontsOnSide(boolean)}.
	 */
	public boolean hasOverlayFrontsOnSide( final boolean front )
	{
		final VerdeelRuimte rootRuimte = getRootRuimte();
		return rootRuimte.hasOverlayFronts( front );
	}

	/**
	 * Returns {@code true} when this cabinet has inset fronts on the given side.
	 *
	 * @param   front   {@code true} to check the front; {@code false} to check the rear.
	 *
	 * @return  Value for {@link #hasInsetFrontsOnSide(boolean)}.
	 */
	public boolean hasInsetFrontsOnSide( final boolean front )
	{
		final VerdeelRuimte rootRuimte = getRootRuimte();
		return rootRuimte.hasInsetFronts( front );
	}

	/**
	 * Resets explicit drawer open distances and door openings.
	 *
	 * @return  {@code true} when something was reset.
	 */
	public boolean undoVisualSettings()
	{
		boolean result = false;

		for ( final ObjectRuimte objectRuimte : getObjectRuimtes() )
		{
			if ( objectRuimte instanceof DrawerArea )
			{
				final DrawerArea drawerArea = (DrawerArea)objectRuimte;

				for ( final AbstractDrawer drawer : drawerArea.getDrawers() )
				{
					// Only explicit values are reset, so the result is true only when something
					// actually changed.
					if ( drawer._openDistance.isExplicit() )
					{
						drawer._openDistance.toDerived();
						result = true;
					}
				}
			}
		}

		for ( final FrontRuimte frontRuimte : getFrontRuimtes() )
		{
			for ( final FrontObject frontObject : frontRuimte.getObjects() )
			{
				if ( frontObject instanceof EnkeleDeurFront )
				{
					final EnkeleDeurFront deurPaneel = (EnkeleDeurFront)frontObject;
					final DeurPaneel deur = deurPaneel.getDeur();

					if ( deur._opening.isExplicit() )
					{
						deur._opening.toDerived();
						result = true;
					}
				}
				else if ( frontObject instanceof DoubleFront )
				{
					final DoubleFront doubleFront = (DoubleFront)frontObject;

					final FrontPaneel leftPanel = doubleFront.getLeftPanel();
					// Each side of a double front is reset on its own, and only when it is a door
					// panel.
					if ( ( leftPanel instanceof DeurPaneel ) && ( ( (DeurPaneel) leftPanel )._opening.isExplicit() ) )
					{
						( (DeurPaneel) leftPanel )._opening.toDerived();
						result = true;
					}

					final FrontPaneel rightPanel = doubleFront.getRightPanel();
					if ( ( rightPanel instanceof DeurPaneel ) && ( ( (DeurPaneel) rightPanel )._opening.isExplicit() ) )
					{
						( (DeurPaneel) rightPanel )._opening.toDerived();
						result = true;
					}
				}
				else if ( frontObject instanceof IntegratedSlidingDoor )
				{
					final IntegratedSlidingDoor slidingDoor = (IntegratedSlidingDoor)frontObject;

					final AugmentedList<IntegratedSlidingDoorPanel> slidingDoorPanels = slidingDoor.getDoors();

					for( final IntegratedSlidingDoorPanel slidingDoorPanel : slidingDoorPanels )
					{
						if ( slidingDoorPanel._opening.isExplicit() )
						{
							slidingDoorPanel._opening.toDerived();
							result = true;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Sets the {@link VerdeelRuimteTemplate} to use for this cabinet and enables it.
	 *
	 * @param template The template to use for this cabinet.
	 */
	public void applyTemplate( final VerdeelRuimteTemplate template )
	{
		// Enabling a template also lets the horizontal flag derive from it again.
		_template       .set( template );
		_templateDisabled.set( false );
		_horizontaal     .toDerived();
	}

	/**
	 * Disables the {@link VerdeelRuimteTemplate} if it is used.
	 */
	public void disableTemplate()
	{
		_templateDisabled.set( true );
	}

	/**
	 * Applies a {@link VerdeelRuimteTemplate} on a {@link VerdeelRuimte}. Only template objects and spaces
	 * whose condition holds for the target are used. Sub-spaces are handled recursively.
	 *
	 * @param target The {@link VerdeelRuimte} to use the template for.
	 * @param template The {@link VerdeelRuimteTemplate} to use for this space.
	 */
	public void applyTemplateToSpace( final VerdeelRuimte target, final VerdeelRuimteTemplate template )
	{
		final Kast kast = this;

		// Collect template objects, disabling those that don't apply or don't fit
		final AugmentedList<VerdeelRuimteTemplateObject> templateObjects = new AugmentedArrayList<VerdeelRuimteTemplateObject>();
		for ( final VerdeelRuimteTemplateObject templateObject : template.getObjects() )
		{
			boolean enabled = templateObject.isCondition( target );

			if ( enabled && ( template.getVerdeling() == VerdeelRuimteTemplate.Verdeling.HANDMATIG ) )
			{
				final double position = templateObject.getPosition( target );
				final double size = templateObject.getSize( target );

				// Manual placement must fit inside the available size. Example: with an available
				// size of 600, position 550 and size 60, the end is 610, so the object is dropped.
				if ( ( position < 0 ) || ( position + size > target.getBeschikbareGrootte() ) )
				{
					enabled = false;
				}
				else if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.PANEL )
				{
					// Panels must keep the minimum panel distance from the space borders.
					final ProductSettings productSettings = getProductSettings();

					double minimumPanelDistance = productSettings.getMinimumPanelDistance();

					// Panels must also stay at least the minimum panel distance from both borders.
					// Example: with a distance of 32 and a size of 600, a panel may not start
					// before 32 or end after 568.
					if ( ( position < minimumPanelDistance ) ||
					     ( position + size > target.getBeschikbareGrootte() ) ||
					     ( position + size > target.getGrootte() - minimumPanelDistance ) )
						enabled = false;
				}
			}

			// A null entry is a placeholder that keeps this list index-aligned with
			// templateSpaces; the cleanup loop below drops it again.
			templateObjects.add( enabled ? templateObject : null );
		}

		// Collect template spaces; spaces whose condition fails become null.
		final AugmentedList<VerdeelRuimteTemplate> templateSpaces = new AugmentedArrayList<VerdeelRuimteTemplate>();
		for ( final VerdeelRuimteTemplate space : template.getSpaces() )
		{
			// Spaces are also kept as null entries, not skipped, so index i still pairs with
			// open-space i of the target.
			templateSpaces.add( ( space != null ) && ( space.isCondition( target ) ) ? space : null );
		}

		// Drop disabled objects together with their spaces and count the panels.
		int objectIndex  = 0;
		int vastAantal    = 0;
		// objectIndex only advances when an object is kept, because a removal shifts the next
		// entry into the current index.
		while ( objectIndex < templateObjects.size() )
		{
			final VerdeelRuimteTemplateObject templateObject = templateObjects.get( objectIndex );
			if ( templateObject == null )
			{
				// Removing a disabled object also removes the space at the same index. The space
				// that slides into that index is then cleared to null, so it is reset later
				// instead of receiving a template. Both lists therefore keep the same indexes for
				// the objects that remain.
				templateObjects. remove( objectIndex );
				// This removal has to come before the set below. Otherwise the null would land on
				// the space that belongs to the removed object instead of the one after it.
				templateSpaces.  remove( objectIndex );
				templateSpaces.  set( objectIndex,null );
			}
			else
			{
				objectIndex ++;

				if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.PANEL )
					vastAantal ++;
			}
		}

		switch ( template.getVerdeling() )
		{
			case HANDMATIG:
				target.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG, false );
				break;

			case VASTE_AFSTAND:
				target.stelVerdelingIn( VerdeelRuimte.Verdeling.VASTE_AFSTAND, false );
				target._vasteAfstand.set( template.getVasteAfstand() );
				break;

			case VAST_AANTAL:
				target.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL, false );
				target._vastAantal  .set( vastAantal );
				break;

			default:
				break;
		}

		// Place objects at the right position, reusing existing objects of matching type.
		final AugmentedList<ObjectRuimte> targetObjects = target.getObjecten();

		for ( int i = 0; i < templateObjects.size(); i++ )
		{
			final VerdeelRuimteTemplateObject templateObject = templateObjects.get( i );

			boolean keepExisting = false;
			// The existing object at the same index is reused only when its kind matches the
			// template object. Otherwise it is removed and a new one is inserted at index i.
			if ( i < targetObjects.size() )
			{
				final ObjectRuimte existing = targetObjects.get( i );

				if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.PANEL )
					keepExisting = isPanel( existing, template.isHorizontal() );
				else if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.RACK )
					keepExisting = ( existing instanceof Rack );

				if ( !keepExisting )
				{
					target.verwijder( existing );
				}
			}

			final double position = templateObject.getPosition( target );
			final double size = templateObject.getSize( target );

			ObjectRuimte object = null;

			if ( keepExisting )
			{
				object = targetObjects.get( i );
			}
			else
			{
				if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.PANEL )
				{
					object = target.maakObjectRuimte();
				}
				else if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.RACK )
				{
					object = new Rack( _model, target );
				}
				else
				{
					throw new IllegalStateException( "Template contains unknown type: " + templateObject.getType() );
				}

				// Inserting at index i keeps the target objects in the same order as the template
				// objects.
				target.plaats( i, object );
			}

			if ( templateObject.getType() == VerdeelRuimteTemplateObject.Type.RACK )
			{
				final Rack rack = (Rack)object;
				// A rack height is only set for a positive template size; otherwise the height
				// keeps its current or derived value.
				if ( size > 0 )
					rack._height.set( size );
			}

			// Only a manual verdeling uses the explicit template position.
			if ( template.getVerdeling() == VerdeelRuimteTemplate.Verdeling.HANDMATIG )
			{
				object._positie       .set( position );
				object._positiePositief.set( true );
			}
			else
			{
				object._positie       .toDerived();
				object._positiePositief.toDerived();
			}
		}

		// The count is set again after placement, because the placement loop may change the object
		// list after stelVerdelingIn.
		if ( target.getVerdeling() == VerdeelRuimte.Verdeling.VAST_AANTAL )
			target._vastAantal.set( vastAantal );

		// Remove surplus objects, except for a fixed-distance verdeling.
		if ( template.getVerdeling() != VerdeelRuimteTemplate.Verdeling.VASTE_AFSTAND )
		{
			// Surplus objects are removed from the end. A fixed-distance verdeling keeps them
			// because the object count there does not come from the template.
			while ( targetObjects.size() > templateObjects.size() )
			{
				target.verwijder( targetObjects.getLast() );
			}
		}

		// Place accessories, reusing existing ones in this space and removing surplus ones.
		final AugmentedList<VerdeelRuimteTemplateAccessory> templateAccessories = template.getAccessories();

		int templateAccessoryIndex = 0;

		final AugmentedList<BoxedAccessoire> accessories = new AugmentedArrayList<BoxedAccessoire>();
		final AugmentedList<BoxedAccessoire> accessoriesToRemove = new AugmentedArrayList<BoxedAccessoire>();
		// Existing accessories in this space are reused in list order, up to the number of
		// template accessories. Any beyond that are collected for removal.
		for ( final BoxedAccessoire accessory : kast.getBoxedAccessoires() )
		{
			if ( accessory.getParent() == target )
			{
				if ( templateAccessoryIndex < templateAccessories.size() )
				{
					accessories.add( accessory );
					templateAccessoryIndex ++;
				}
				else
				{
					accessoriesToRemove.add( accessory );
				}
			}
		}

		// Removal happens after the loop so the aggregation is not changed while it is being
		// iterated.
		kast.getBoxedAccessoires().removeAll( accessoriesToRemove );

		// Missing accessories are created for the remaining template entries, so afterwards
		// accessories and templateAccessories have the same length and pair up by index.
		while ( templateAccessoryIndex < templateAccessories.size() )
		{
			final VerdeelRuimteTemplateAccessory templateAccessory = templateAccessories.get( templateAccessoryIndex );
			final BoxedAccessoire accessory = new BoxedAccessoire( _model, target, new BoxedMounting( _model, null, templateAccessory.getArticle() ) );
			accessories.add( accessory );

			kast.plaats( accessory );

			templateAccessoryIndex ++;
		}

		for ( int i = 0; i < accessories.size(); i++ )
		{
			final VerdeelRuimteTemplateAccessory templateAccessory = templateAccessories.get( i );
			final BoxedAccessoire accessory = accessories.get( i );

			accessory.getMounting()._article.set( templateAccessory.getArticle() );

			final double positionZ = templateAccessory.getPosition( target );

			// A non-positive template position means no explicit height, so the accessory falls
			// back to its derived position.
			if (positionZ > 0.0)
				accessory._positionZ.set( positionZ );
			else
				accessory._positionZ.toDerived();
		}

		// Apply the template spaces recursively; spaces without a template are reset.
		final AugmentedList<VerdeelRuimte> targetSpaces = target.getOpenruimtes();

		for ( int i = 0; i < targetSpaces.size(); i++ )
		{
			final VerdeelRuimte space = targetSpaces.get( i );

			// An open space with no matching template entry, or with a null entry, is emptied: it
			// gets a manual verdeling and loses its objects and accessories.
			if ( ( i >= templateSpaces.size() ) || ( templateSpaces.get( i ) == null ) )
			{
				// Resets an open-space
				space.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG, false );

				final AugmentedList<ObjectRuimte> objects = space.getObjecten();
				while ( !objects.isEmpty() )
					space.verwijder( objects.getLast() );

				accessoriesToRemove.clear();

				for ( final BoxedAccessoire accessory : kast.getBoxedAccessoires() )
				{
					if ( accessory.getParent() == space )
					{
						accessoriesToRemove.add( accessory );
					}
				}

				kast.getBoxedAccessoires().removeAll( accessoriesToRemove );
			}
			else
			{
				// Sub-templates are applied recursively, one level per nested space.
				applyTemplateToSpace( space, templateSpaces.get( i ) );
			}
		}
	}

	/**
	 * Returns whether the given object is a panel that can be kept for a template panel.
	 *
	 * @param object     The object to check.
	 * @param horizontal Whether the panel must be horizontal.
	 *
	 * @return {@code true} when the object can remain, {@code false} when the object must be removed.
	 */
	public boolean isPanel( final ObjectRuimte object, final boolean horizontal )
	{
		final boolean result;

		if ( object instanceof PanelRuimte )
		{
			// A vertical panel is not kept for a horizontal template. For a vertical template any
			// PanelRuimte is accepted.
			if ( horizontal && !object.isHorizontaal() )
				result = false;
			else
				result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}

	public void check_defaultConnectionSystemName()
	throws RomException
	{
		final ProductSettings productSettings = getProductSettings();
		final ConnectionSystem connectionSystem = productSettings.getConnectionSystem( getDefaultConnectionSystemName() );

		// The connection-system name must resolve in the settings and be constructive; otherwise
		// the check fails with the name as argument.
		if ( connectionSystem == null )
		{
			throw new RomException( this,
			                        1,
			                        "noConnectionSystem",
			                        getDefaultConnectionSystemName() );
		}

		if ( !connectionSystem.isConstructive() )
		{
			throw new RomException( this,
			                        1,
			                        "nonConstructiveConnectionSystem",
			                        getDefaultConnectionSystemName() );
		}
	}

	public void check_template()
	throws RomException
	{
		// A disabled template is treated as absent, so no size check is done and no template is
		// applied.
		final VerdeelRuimteTemplate template = ( isTemplateDisabled() ) ? null : getTemplate();
		if ( template != null )
		{
			// The cabinet must be at least as wide and as high as the template minimums; otherwise
			// checking fails with a formatted message.
			if ( ( getBreedte() < template.getMinimumWidth() ) || ( getHoogte() < template.getMinimumHeight() ) )
			{
				throw new RomException(this, 1,"tooSmallForTemplate",
						template.getDisplayName(),
						_model.formatLength(template.getMinimumWidth(), template.getMinimumHeight()),
						_model.formatLength(getBreedte(), getHoogte()) );
			}

			// Applying the template happens during check, so each check rewrites the space layout
			// and forces the template orientation.
			_horizontaal.set( template.isHorizontal() );
			applyTemplateToSpace( getRootRuimte(), template );
		}
	}

	/**
	 * Performs the collision-check for this cabinet.
	 *
	 * @throws RomException When a collision is found.
	 */
	public void check_collision()
			throws RomException
	{
		getCollisionChecker().checkCollisions( this );
	}
}
