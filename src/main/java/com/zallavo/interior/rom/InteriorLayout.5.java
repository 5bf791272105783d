package com.zallavo.interior.rom;

import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.LayeredPanelComposite;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;

/**
 * Interior layout product.
 */
@SuppressWarnings("WeakerAccess")
public class InteriorLayout extends Product
{
	/**
	 * This field is protected as derived and is filled only through its getter, never by a setter.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultInsetFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultInsetFrontBaseMaterial" );

	/**
	 * Is inset front base material explicitly set (differs from its default)?
	 *
	 * @return Value.
	 */
	public boolean deriveExplicitInsetFrontBaseMaterial()
	{
		final BoardAndEdgebandMaterial insetFrontBaseMaterial = getInsetFrontBaseMaterial();
		// A material counts as explicit only when it is non-null and differs from the derived
		// default. A null material, or one equal to the default, reads as not explicit even if it
		// was set by hand.
		return ( ( insetFrontBaseMaterial != null ) && !insetFrontBaseMaterial.sameAs( getDefaultInsetFrontBaseMaterial() ) );
	}

	/**
	 * Get default base material for inset (or flat) fronts, being the closest match
	 * to the front material.
	 */
	public BoardAndEdgebandMaterial getDefaultInsetFrontBaseMaterial()
	{
		// Every getter in this class follows this cache pattern. It returns the stored value while
		// it is current, and otherwise derives a value and stores it with setDerived, which also
		// gives the return value.
		if ( !_defaultInsetFrontBaseMaterial.needUpdate() ) return _defaultInsetFrontBaseMaterial.get();
		return _defaultInsetFrontBaseMaterial.setDerived( deriveDefaultInsetFrontBaseMaterial() );
	}

	/**
	 * The default may be null when there is no front material or no close match is found.
	 */
	public BoardAndEdgebandMaterial deriveDefaultInsetFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial frontMaterial = getFrontMaterial();
		if ( frontMaterial != null )
		{
			// The previous cached value is passed in as the first candidate. This keeps the last
			// choice when it is still a valid match and avoids jumping to a different material on
			// every recalculation.
			result = frontMaterial.getClosestMatch( _defaultInsetFrontBaseMaterial.get(), getInsetFrontMaterials() );
		}

		return result;
	}

	public final ReferenceValue<DesignMaterials> _insetFrontMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "insetFrontMaterials" );

	/**
	 * Get (or look up) {@link DesignMaterials}-set for inset (or flat) fronts. If none is
	 * specified, this derives to the general front materials set.
	 *
	 * @return Front material set.
	 */
	public DesignMaterials getInsetFrontMaterials()
	{
		if ( !_insetFrontMaterials.needUpdate() ) return _insetFrontMaterials.get();
		return _insetFrontMaterials.setDerived( deriveInsetFrontMaterials() );
	}

	public DesignMaterials deriveInsetFrontMaterials()
	{
		// A set assigned directly takes priority. Only when it is null is the product line's inset
		// front set looked up, and only when that lookup fails does it fall back to the general
		// front materials.
		DesignMaterials result = _insetFrontMaterials.get();
		if ( result == null )
		{
			// The lookup key is the product line name followed by a fixed suffix. The overlay,
			// shelf, wall and end panel sets use the same scheme with their own suffixes.
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/insetFront" );
			if ( result == null ) result = getFrontMaterials();
		}
		return result;
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _insetFrontExtraMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "insetFrontExtraMaterial" );

	/**
	 * Get extra material for inset front elements (derives from inset front material).
	 *
	 * @return Extra material.
	 */
	public BoardAndEdgebandMaterial getInsetFrontExtraMaterial()
	{
		if ( !_insetFrontExtraMaterial.needUpdate() ) return _insetFrontExtraMaterial.get();
		return _insetFrontExtraMaterial.setDerived( deriveInsetFrontExtraMaterial() );
	}

	public BoardAndEdgebandMaterial deriveInsetFrontExtraMaterial()
	{
		// A null inset front material is passed through to the static helper without any check
		// here.
		return LayeredPanelComposite.getExtraMaterial( getInsetFrontMaterial() );
	}

	/**
	 * This field is editable; calling set on it replaces the derived value until the field is
	 * invalidated again.
	 */
	public final ReferenceValue<Material> _overlayFrontMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "overlayFrontMaterial" );

	/**
	 * Get overlain front material.
	 *
	 * @return Material.
	 */
	public Material getOverlayFrontMaterial()
	{
		if ( !_overlayFrontMaterial.needUpdate() ) return _overlayFrontMaterial.get();
		return _overlayFrontMaterial.setDerived( deriveOverlayFrontMaterial() );
	}

	/**
	 * With no value set by hand, the overlay front material becomes the default overlay base
	 * material, a board, so its base material derives back to that same board.
	 */
	public Material deriveOverlayFrontMaterial()
	{
		return getDefaultOverlayFrontBaseMaterial();
	}

	/**
	 * Set overlain front material.
	 *
	 * @param overlayFrontMaterial Overlain material.
	 */
	@SuppressWarnings("unused")
	public void setOverlayFrontMaterial( final Material overlayFrontMaterial )
	{
		_overlayFrontMaterial.set( overlayFrontMaterial );
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "overlayFrontBaseMaterial" );

	/**
	 * Get base material for overlaid front elements (derives from overlay front material).
	 *
	 * @return Base material.
	 */
	public BoardAndEdgebandMaterial getOverlayFrontBaseMaterial()
	{
		if ( !_overlayFrontBaseMaterial.needUpdate() ) return _overlayFrontBaseMaterial.get();
		return _overlayFrontBaseMaterial.setDerived( deriveOverlayFrontBaseMaterial() );
	}

	public BoardAndEdgebandMaterial deriveOverlayFrontBaseMaterial()
	{
		// This depends on the overlay front material, which may itself be derived, so it can come
		// out equal to the default base material.
		return LayeredPanelComposite.getBaseMaterial( getOverlayFrontMaterial() );
	}

	public final BooleanValue _explicitOverlayFrontBaseMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitOverlayFrontBaseMaterial" );

	/**
	 * Is overlay front base material explicitly set?
	 *
	 * @return Value.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean isExplicitOverlayFrontBaseMaterial()
	{
		if ( !_explicitOverlayFrontBaseMaterial.needUpdate() ) return _explicitOverlayFrontBaseMaterial.get();
		return _explicitOverlayFrontBaseMaterial.setDerived( deriveExplicitOverlayFrontBaseMaterial() );
	}

	public boolean deriveExplicitOverlayFrontBaseMaterial()
	{
		final BoardAndEdgebandMaterial overlayFrontBaseMaterial = getOverlayFrontBaseMaterial();
		// The same rule as the inset variant applies here: null, or equal to the default overlay
		// base, means not explicit.
		return ( ( overlayFrontBaseMaterial != null ) && !overlayFrontBaseMaterial.sameAs( getDefaultOverlayFrontBaseMaterial() ) );
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultOverlayFrontBaseMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultOverlayFrontBaseMaterial" );

	/**
	 * Get default base material for overlaid front elements, being the closest match
	 * to the front material.
	 */
	public BoardAndEdgebandMaterial getDefaultOverlayFrontBaseMaterial()
	{
		if ( !_defaultOverlayFrontBaseMaterial.needUpdate() ) return _defaultOverlayFrontBaseMaterial.get();
		return _defaultOverlayFrontBaseMaterial.setDerived( deriveDefaultOverlayFrontBaseMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultOverlayFrontBaseMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial frontMaterial = getFrontMaterial();
		if ( frontMaterial != null )
		{
			// This uses the same closest-match step as the inset default but searches the overlay
			// front material set. A front material of null leaves the default null.
			result = frontMaterial.getClosestMatch( _defaultOverlayFrontBaseMaterial.get(), getOverlayFrontMaterials() );
		}

		return result;
	}

	public final ReferenceValue<DesignMaterials> _overlayFrontMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "overlayFrontMaterials" );

	/**
	 * Get (or look up) {@link DesignMaterials}-set for overlaid front elements. If none
	 * is specified, this derives to the general front materials set.
	 *
	 * @return Front material set.
	 */
	public DesignMaterials getOverlayFrontMaterials()
	{
		if ( !_overlayFrontMaterials.needUpdate() ) return _overlayFrontMaterials.get();
		return _overlayFrontMaterials.setDerived( deriveOverlayFrontMaterials() );
	}

	public DesignMaterials deriveOverlayFrontMaterials()
	{
		// The order is the same as for inset fronts: the assigned set first, then the product line
		// lookup, then the general front materials.
		DesignMaterials result = _overlayFrontMaterials.get();
		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/overlayFront" );
			if ( result == null ) result = getFrontMaterials();
		}
		return result;
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _overlayFrontExtraMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "overlayFrontExtraMaterial" );

	/**
	 * Get extra material for overlaid front elements (derives from overlay front material).
	 *
	 * @return Extra material.
	 */
	public BoardAndEdgebandMaterial getOverlayFrontExtraMaterial()
	{
		if ( !_overlayFrontExtraMaterial.needUpdate() ) return _overlayFrontExtraMaterial.get();
		return _overlayFrontExtraMaterial.setDerived( deriveOverlayFrontExtraMaterial() );
	}

	public BoardAndEdgebandMaterial deriveOverlayFrontExtraMaterial()
	{
		return LayeredPanelComposite.getExtraMaterial( getOverlayFrontMaterial() );
	}

	public final ReferenceValue<DesignMaterials> _frontExtraMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "frontExtraMaterials" );

	/**
	 * Get (or look up) material-set for extra materials of front elements. If none is
	 * specified, this is looked up for the product line.
	 *
	 * @return Extra material set.
	 */
	public DesignMaterials getFrontExtraMaterials()
	{
		if ( !_frontExtraMaterials.needUpdate() ) return _frontExtraMaterials.get();
		return _frontExtraMaterials.setDerived( deriveFrontExtraMaterials() );
	}

	public DesignMaterials deriveFrontExtraMaterials()
	{
		DesignMaterials result;
		// Unlike the other material sets, this one has no general fallback, so it is null when
		// neither an assigned set nor a product line entry exists.
		return ( ( result = _frontExtraMaterials.get() ) != null ? result : _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/frontExtraMaterials" ) );
	}

	/**
	 * This field is editable, and when it is not set it derives to the main material.
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _shelfMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "shelfMaterial" );

	/**
	 * Get shelf material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getShelfMaterial()
	{
		if ( !_shelfMaterial.needUpdate() ) return _shelfMaterial.get();
		return _shelfMaterial.setDerived( deriveShelfMaterial() );
	}

	public BoardAndEdgebandMaterial deriveShelfMaterial()
	{
		return getMainMaterial();
	}

	/**
	 * Set shelf material.
	 *
	 * @param shelfMaterial Shelf material.
	 */
	public void setShelfMaterial( final BoardAndEdgebandMaterial shelfMaterial )
	{
		_shelfMaterial.set( shelfMaterial );
	}

	public final BooleanValue _explicitShelfMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitShelfMaterial" );

	public boolean isExplicitShelfMaterial()
	{
		if ( !_explicitShelfMaterial.needUpdate() ) return _explicitShelfMaterial.get();
		return _explicitShelfMaterial.setDerived( deriveExplicitShelfMaterial() );
	}

	public boolean deriveExplicitShelfMaterial()
	{
		final BoardAndEdgebandMaterial shelfMaterial = getShelfMaterial();
		// The shelf is compared with the main material because that is what the shelf derives to
		// when it is not set.
		return ( ( shelfMaterial != null ) && !shelfMaterial.sameAs( getMainMaterial() ) );
	}

	public final ReferenceValue<DesignMaterials> _shelfMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "shelfMaterials" );

	/**
	 * Get (or look up) {@link DesignMaterials}-set for shelf. If none is specified, this
	 * derives to the general main materials set.
	 *
	 * @return Main material set.
	 */
	public DesignMaterials getShelfMaterials()
	{
		if ( !_shelfMaterials.needUpdate() ) return _shelfMaterials.get();
		return _shelfMaterials.setDerived( deriveShelfMaterials() );
	}

	public DesignMaterials deriveShelfMaterials()
	{
		// When neither an assigned set nor a product line entry exists, this falls back to the
		// main materials set rather than the front set.
		DesignMaterials result = _shelfMaterials.get();
		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/shelf" );
			if ( result == null ) result = getMainMaterials();
		}
		return result;
	}

	public final BooleanValue _outerWallsMainMaterial = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "outerWallsMainMaterial" );

	/**
	 * Are outer walls made from main material?
	 *
	 * @return Value.
	 */
	public boolean isOuterWallsMainMaterial()
	{
		if ( !_outerWallsMainMaterial.needUpdate() ) return _outerWallsMainMaterial.get();
		return _outerWallsMainMaterial.setDerived( deriveOuterWallsMainMaterial() );
	}

	public boolean deriveOuterWallsMainMaterial()
	{
		// With no interior system, outer walls are not treated as main material. Otherwise the
		// interior system's setting is inherited until it is overridden with the setter.
		final InteriorSystem interiorSystem = getInteriorSystem();
		return ( ( interiorSystem != null ) && interiorSystem.isOuterWallsMainMaterial() );
	}

	/**
	 * Are outer walls made from main material?
	 *
	 * @param outerWallsMainMaterial Value.
	 */
	public void setOuterWallsMainMaterial( final boolean outerWallsMainMaterial )
	{
		_outerWallsMainMaterial.set( outerWallsMainMaterial );
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _wallMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "wallMaterial" );

	/**
	 * Get wall material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getWallMaterial()
	{
		if ( !_wallMaterial.needUpdate() ) return _wallMaterial.get();
		return _wallMaterial.setDerived( deriveWallMaterial() );
	}

	/**
	 * This tracks the main material until a wall material is set.
	 */
	public BoardAndEdgebandMaterial deriveWallMaterial()
	{
		return getMainMaterial();
	}

	/**
	 * Set wall material.
	 *
	 * @param wallMaterial Wall material.
	 */
	public void setWallMaterial( final BoardAndEdgebandMaterial wallMaterial )
	{
		_wallMaterial.set( wallMaterial );
	}

	public final BooleanValue _explicitWallMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitWallMaterial" );

	/**
	 * Is wall material explicitly set?
	 *
	 * @return Value.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean isExplicitWallMaterial()
	{
		if ( !_explicitWallMaterial.needUpdate() ) return _explicitWallMaterial.get();
		return _explicitWallMaterial.setDerived( deriveExplicitWallMaterial() );
	}

	public boolean deriveExplicitWallMaterial()
	{
		final BoardAndEdgebandMaterial wallMaterial = getWallMaterial();
		// The wall is compared with the main material, which is its derived value. A wall set by
		// hand to the main material therefore reads as not explicit.
		return ( ( wallMaterial != null ) && !wallMaterial.sameAs( getMainMaterial() ) );
	}

	public final ReferenceValue<DesignMaterials> _wallMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "wallMaterials" );

	/**
	 * Get (or look up) {@link DesignMaterials}-set for walls. If none is specified, this
	 * derives to the general main materials set.
	 *
	 * @return Main material set.
	 */
	public DesignMaterials getWallMaterials()
	{
		if ( !_wallMaterials.needUpdate() ) return _wallMaterials.get();
		return _wallMaterials.setDerived( deriveWallMaterials() );
	}

	public DesignMaterials deriveWallMaterials()
	{
		DesignMaterials result = _wallMaterials.get();
		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/wall" );
			if ( result == null ) result = getMainMaterials();
		}
		return result;
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _endPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "endPanelMaterial" );

	/**
	 * Get end panel material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getEndPanelMaterial()
	{
		if ( !_endPanelMaterial.needUpdate() ) return _endPanelMaterial.get();
		return _endPanelMaterial.setDerived( deriveEndPanelMaterial() );
	}

	/**
	 * This follows the settings-based default until a value is set by hand.
	 */
	public BoardAndEdgebandMaterial deriveEndPanelMaterial()
	{
		return getDefaultEndPanelMaterial();
	}

	/**
	 * Set end panel material.
	 *
	 * @param endPanelMaterial End panel material.
	 */
	@SuppressWarnings("unused")
	public void setEndPanelMaterial( final BoardAndEdgebandMaterial endPanelMaterial )
	{
		_endPanelMaterial.set( endPanelMaterial );
	}

	public final BooleanValue _explicitEndPanelMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitEndPanelMaterial" );

	/**
	 * Is end panel material explicitly set?
	 *
	 * @return Value.
	 */
	public boolean isExplicitEndPanelMaterial()
	{
		if ( !_explicitEndPanelMaterial.needUpdate() ) return _explicitEndPanelMaterial.get();
		return _explicitEndPanelMaterial.setDerived( deriveExplicitEndPanelMaterial() );
	}

	public boolean deriveExplicitEndPanelMaterial()
	{
		final BoardAndEdgebandMaterial endPanelMaterial = getEndPanelMaterial();
		// The end panel is compared with the settings-based default rather than the main material,
		// because that default is what the end panel derives to.
		return ( ( endPanelMaterial != null ) && !endPanelMaterial.sameAs( getDefaultEndPanelMaterial() ) );
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultEndPanelMaterial" );

	/**
	 * Get default material for end panels (taking settings into account).
	 */
	public BoardAndEdgebandMaterial getDefaultEndPanelMaterial()
	{
		if ( !_defaultEndPanelMaterial.needUpdate() ) return _defaultEndPanelMaterial.get();
		return _defaultEndPanelMaterial.setDerived( deriveDefaultEndPanelMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultEndPanelMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial mainMaterial = getMainMaterial();
		if ( mainMaterial != null )
		{
			// The product settings are dereferenced without a null check, so a product with a main
			// material but no settings fails here.
			final ProductSettings productSettings = getProductSettings();
			// The main material produces the end panel default. The previous cached default is
			// checked first, then the end panel set and the product settings rules for type,
			// thickness with its margin, and decor. When the main material is null, no settings
			// are read and the default stays null.
			result = mainMaterial.deriveMaterial(
				_defaultEndPanelMaterial.get(),
				getEndPanelMaterials(),
				productSettings.getDefaultEndPanelMaterial(),
				productSettings.getDefaultMainMaterial(),
				productSettings.isFixedEndPanelMaterialType(),
				productSettings.isFixedEndPanelMaterialThickness(),
				productSettings.getFixedThicknessMargin(),
				productSettings.isFixedEndPanelMaterialDecor()
			);
		}

		return result;
	}

	public final ReferenceValue<DesignMaterials> _endPanelMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "endPanelMaterials" );

	/**
	 * Get (or look up) {@link DesignMaterials}-set for end panels. If none is specified,
	 * this derives to the general main materials set.
	 *
	 * @return Main material set.
	 */
	public DesignMaterials getEndPanelMaterials()
	{
		if ( !_endPanelMaterials.needUpdate() ) return _endPanelMaterials.get();
		return _endPanelMaterials.setDerived( deriveEndPanelMaterials() );
	}

	public DesignMaterials deriveEndPanelMaterials()
	{
		DesignMaterials result = _endPanelMaterials.get();
		if ( result == null )
		{
			result = _model.getExternalObject( DesignMaterials.class, getProductLineName() + "/endPanels" );
			if ( result == null ) result = getMainMaterials();
		}
		return result;
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _rearMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "rearMaterial" );

	/**
	 * Get rear material.
	 *
	 * @return Material.
	 */
	public BoardAndEdgebandMaterial getRearMaterial()
	{
		if ( !_rearMaterial.needUpdate() ) return _rearMaterial.get();
		return _rearMaterial.setDerived( deriveRearMaterial() );
	}

	/**
	 * This follows the default rear material, which is itself derived from the shelf material.
	 */
	public BoardAndEdgebandMaterial deriveRearMaterial()
	{
		return getDefaultRearMaterial();
	}

	/**
	 * Set rear material.
	 *
	 * @param rearMaterial Rear material.
	 */
	public void setRearMaterial( final BoardAndEdgebandMaterial rearMaterial )
	{
		_rearMaterial.set( rearMaterial );
	}

	public final BooleanValue _explicitRearMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitRearMaterial" );

	/**
	 * Is rear material explicitly set?
	 *
	 * @return Value.
	 */
	public boolean isExplicitRearMaterial()
	{
		if ( !_explicitRearMaterial.needUpdate() ) return _explicitRearMaterial.get();
		return _explicitRearMaterial.setDerived( deriveExplicitRearMaterial() );
	}

	public boolean deriveExplicitRearMaterial()
	{
		final BoardAndEdgebandMaterial rearMaterial = getRearMaterial();
		// The rear is compared with the default rear material, which depends on the shelf
		// material. A change to the shelf can therefore change this flag even when the rear was
		// set by hand.
		return ( ( rearMaterial != null ) && !rearMaterial.sameAs( getDefaultRearMaterial() ) );
	}

	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultRearMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultRearMaterial" );

	/**
	 * Get default material for rear (taking settings into account).
	 */
	public BoardAndEdgebandMaterial getDefaultRearMaterial()
	{
		if ( !_defaultRearMaterial.needUpdate() ) return _defaultRearMaterial.get();
		return _defaultRearMaterial.setDerived( deriveDefaultRearMaterial() );
	}

	public BoardAndEdgebandMaterial deriveDefaultRearMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		// Without a shelf material there is no base to derive from, so the rear default and,
		// through it, the rear material stay null.
		final BoardAndEdgebandMaterial shelfMaterial = getShelfMaterial();
		if ( shelfMaterial != null )
		{
			final ProductSettings productSettings = getProductSettings();
			final CabinetRearSystem rearSystem = getDefaultCabinetRearSystem();

			// These flags start as false, but both branches below always assign them, so the
			// initial values are never used.
			boolean fixedType = false;
			boolean fixedThickness = false;
			boolean fixedDecor = false;
			// A null rear system and a rear system without a default rear material are handled the
			// same way, so both fall through to the product settings below.
			BoardAndEdgebandMaterial requirements = ( ( rearSystem == null ) ? null : rearSystem.getDefaultRearMaterial() );
			if ( requirements != null )
			{
				// These flags are read only when the rear system gives a requirement, so the rear
				// system's type, thickness and decor rules are never mixed with the product
				// settings' rules.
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

			// Shelf material, not main material, is the base for the default rear, so changing the
			// shelf material also moves the rear default. The rear system's requirement and fixed
			// flags take priority, and the product settings' back-material rules apply only when
			// the rear system is absent or has no default rear material.
			result = shelfMaterial.deriveMaterial( _defaultRearMaterial.get(), getRearMaterials(), requirements, productSettings.getDefaultMainMaterial(), fixedType, fixedThickness, productSettings.getFixedThicknessMargin(), fixedDecor );
		}

		return result;
	}

	public final ReferenceValue<DesignMaterials> _rearMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "rearMaterials" );

	/**
	 * Get (or look up) {@link DesignMaterials}-set for the rear.
	 *
	 * @return Rear material set.
	 */
	public DesignMaterials getRearMaterials()
	{
		if ( !_rearMaterials.needUpdate() ) return _rearMaterials.get();
		return _rearMaterials.setDerived( deriveRearMaterials() );
	}
}
