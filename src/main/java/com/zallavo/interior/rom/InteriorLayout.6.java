package com.zallavo.interior.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareCatalog;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.StringValue;

/**
 * Interior layout.
 */
public class InteriorLayout extends Product
{
	public static final String GRIP_HARDWARE_CATALOG = HardwareArticle.Type.GRIP.toString();

	/**
	 * @see #deriveRearMaterials()
	 */
	public final ReferenceValue<DesignMaterials> _rearMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "rearMaterials" );

	/**
	 * @see #isPlinthPossible()
	 */
	public final BooleanValue _plinthPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "plinthPossible" );

	/**
	 * @see #isPlinthEnabled()
	 */
	public final BooleanValue _plinthEnabled = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "plinthEnabled" );

	/**
	 * @see #getPlinthSystemName()
	 */
	public final StringValue _plinthSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "plinthSystemName" );

	/**
	 * @see #getPlinthSystem()
	 */
	public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "plinthSystem" );

	/**
	 * @see #getPlinthHeight()
	 */
	public final FloatValue _plinthHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "plinthHeight" );

	/**
	 * @see #getPlinthMaterial()
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _plinthMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "plinthMaterial" );

	/**
	 * @see #isExplicitPlinthMaterial()
	 */
	public final BooleanValue _explicitPlinthMaterial = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "explicitPlinthMaterial" );

	/**
	 * @see #getDefaultPlinthMaterial()
	 */
	public final ReferenceValue<BoardAndEdgebandMaterial> _defaultPlinthMaterial = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultPlinthMaterial" );

	/**
	 * @see #isUseLevelers()
	 */
	public final BooleanValue _useLevelers = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "useLevelers" );

	/**
	 * @see #getDefaultCabinetGrip()
	 */
	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetGrip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "defaultCabinetGrip", ArticleDSO.class );

	/**
	 * @see #isDoorGripRequired()
	 */
	public final BooleanValue _doorGripRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "doorGripRequired" );

	/**
	 * @see #isGripPreferredForDoors()
	 */
	public final BooleanValue _gripPreferredForDoors = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "gripPreferredForDoors" );

	/**
	 * @see #isGripPreferredForDrawers()
	 */
	public final BooleanValue _gripPreferredForDrawers = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "gripPreferredForDrawers" );

	/**
	 * @see #getDefaultCabinetDoorGrip()
	 */
	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetDoorGrip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "defaultCabinetDoorGrip", ArticleDSO.class );

	/**
	 * @see #isDrawerGripRequired()
	 */
	public final BooleanValue _drawerGripRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "drawerGripRequired" );

	/**
	 * @see #getDefaultCabinetDrawerGrip()
	 */
	public final ExternalReferenceValue<ArticleDSO> _defaultCabinetDrawerGrip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "defaultCabinetDrawerGrip", ArticleDSO.class );

	/**
	 * @see #getDefaultFrontDrawerSystemName()
	 */
	public final StringValue _defaultFrontDrawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultFrontDrawerSystemName" );

	/**
	 * @see #getDrawerSystem()
	 */
	public final ReferenceValue<FrontDrawerSystem> _drawerSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "drawerSystem" );

	/**
	 * @see #isDefaultDrawerAreaWallsEnabled()
	 */
	public final BooleanValue _defaultDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "defaultDrawerAreaWallsEnabled" );

	/**
	 * @see #getDefaultHingeSystemName()
	 */
	public final StringValue _defaultHingeSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultHingeSystemName" );

	/**
	 * @see #getDefaultDamperSystemName()
	 */
	public final StringValue _defaultDamperSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultDamperSystemName" );

	/**
	 * @see #getHingeSystem()
	 */
	public final ReferenceValue<HingeSystem> _hingeSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "hingeSystem" );

	/**
	 * @see #getDamperSystem()
	 */
	public final ReferenceValue<DamperSystem> _damperSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "damperSystem" );

	/**
	 * Unlike the other derivations this is not cached through its field: a set rear material wins,
	 * then the product line's "/rear" external object, then the main materials.
	 */
	public DesignMaterials deriveRearMaterials()
	{
		DesignMaterials rearMaterials = _rearMaterials.get();
		if (rearMaterials == null)
		{
			rearMaterials = _model.getExternalObject(DesignMaterials.class, getProductLineName() + "/rear");

			if (rearMaterials == null)
				rearMaterials = getMainMaterials();
		}

		return rearMaterials;
	}

	/**
	 * Each is/get accessor below returns the stored value unless its field asks for an update, in
	 * which case the matching derive method is run and its result stored as derived.
	 */
	public boolean isPlinthPossible()
	{
		if (!_plinthPossible.needUpdate())
		{
			return _plinthPossible.get();
		}
		return _plinthPossible.setDerived(derivePlinthPossible());
	}

	/**
	 * Every condition must hold: an interior system with at least one plinth system, no cabinet
	 * suspension hardware on the default rear system, and at least one regular or corner cabinet.
	 */
	public boolean derivePlinthPossible()
	{
		final InteriorSystem interiorSystem = getInteriorSystem();

		boolean result = interiorSystem != null;

		/*
		 * Plinths require a plinth-system.
		 */
		if (result)
		{
			final AugmentedList<PlinthSystem> plinthSystems = interiorSystem.getPlinthSystems();
			result = !plinthSystems.isEmpty();
		}

		/*
		 * Plinth conflicts with cabinet-suspension.
		 */
		if (result)
		{
			// A rear system without suspension hardware, or no rear system at all, leaves plinths
			// possible.
			final CabinetRearSystem cabinetRearSystem = getDefaultCabinetRearSystem();

			result = cabinetRearSystem == null || cabinetRearSystem.getCabinetSuspensionHardware() == null;
		}

		/*
		 * Plinths require at least one cabinet.
		 */
		if (result)
		{
			result = getNumberOfCabinets() > 0 || getNumberOfCornerCabinets() > 0;
		}

		return result;
	}

	public boolean isPlinthEnabled()
	{
		if (!_plinthEnabled.needUpdate())
		{
			return _plinthEnabled.get();
		}
		return _plinthEnabled.setDerived(derivePlinthEnabled());
	}

	/**
	 * Enabled follows from the plinth system alone, so it is false whenever plinths are impossible
	 * or the configured name matches no plinth system.
	 */
	public boolean derivePlinthEnabled()
	{
		return getPlinthSystem() != null;
	}

	public String getPlinthSystemName()
	{
		if (!_plinthSystemName.needUpdate())
		{
			return _plinthSystemName.get();
		}
		return _plinthSystemName.setDerived(derivePlinthSystemName());
	}

	/**
	 * Returns "" when there is no interior system.
	 */
	public String derivePlinthSystemName()
	{
		String result = "";

		final InteriorSystem interiorSystem = getInteriorSystem();
		if (interiorSystem != null)
		{
			result = interiorSystem.getDefaultPlinthSystemName(this);
		}

		return result;
	}

	public void setPlinthSystemName(final String plinthSystemName)
	{
		_plinthSystemName.set(plinthSystemName);
	}

	/**
	 * Get plinth system.  If no plinth system is associated with the interior-
	 * layout, {@code null} is returned.
	 *
	 * @return Plinth system ({@code null} if none).
	 */
	public PlinthSystem getPlinthSystem()
	{
		if (!_plinthSystem.needUpdate())
		{
			return _plinthSystem.get();
		}
		return _plinthSystem.setDerived(derivePlinthSystem());
	}

	/**
	 * The interior system is non-null here because a possible plinth implies one exists; a name
	 * that matches no plinth system yields null.
	 */
	public PlinthSystem derivePlinthSystem()
	{
		PlinthSystem result = null;

		if (isPlinthPossible())
		{
			final InteriorSystem interiorSystem = getInteriorSystem();

			final AugmentedList<PlinthSystem> plinthSystems = interiorSystem.getPlinthSystems();

			result = PlinthSystem.getByName(plinthSystems, getPlinthSystemName());
		}

		return result;
	}

	/**
	 * Get plinth height.
	 *
	 * @return Plinth height.
	 */
	public double getPlinthHeight()
	{
		if (!_plinthHeight.needUpdate())
		{
			return _plinthHeight.get();
		}
		return _plinthHeight.setDerived(derivePlinthHeight());
	}

	/**
	 * Height is 0.0 when no plinth system is selected.
	 */
	public double derivePlinthHeight()
	{
		double result = 0.0;

		final PlinthSystem plinthSystem = getPlinthSystem();
		if (plinthSystem != null)
		{
			result = plinthSystem.getPlinthHeight(this);
		}

		return result;
	}

	public void setPlinthHeight(final double plinthHeight)
	{
		_plinthHeight.set(plinthHeight);
	}

	/**
	 * Get plinth material.
	 *
	 * @return Plinth material.
	 */
	public BoardAndEdgebandMaterial getPlinthMaterial()
	{
		if (!_plinthMaterial.needUpdate())
		{
			return _plinthMaterial.get();
		}
		return _plinthMaterial.setDerived(derivePlinthMaterial());
	}

	/**
	 * Null when plinths are impossible, even if a default plinth material exists.
	 */
	public BoardAndEdgebandMaterial derivePlinthMaterial()
	{
		BoardAndEdgebandMaterial result = null;

		if (isPlinthPossible())
		{
			result = getDefaultPlinthMaterial();
		}

		return result;
	}

	public void setPlinthMaterial(final BoardAndEdgebandMaterial plinthMaterial)
	{
		_plinthMaterial.set(plinthMaterial);
	}

	public boolean isExplicitPlinthMaterial()
	{
		if (!_explicitPlinthMaterial.needUpdate())
		{
			return _explicitPlinthMaterial.get();
		}
		return _explicitPlinthMaterial.setDerived(deriveExplicitPlinthMaterial());
	}

	/**
	 * An explicit material is one that is set and differs from the default; a null material is
	 * never explicit.
	 */
	public boolean deriveExplicitPlinthMaterial()
	{
		final BoardAndEdgebandMaterial plinthMaterial = getPlinthMaterial();
		return plinthMaterial != null && !plinthMaterial.sameAs(getDefaultPlinthMaterial());
	}

	/**
	 * @return {@link #_defaultPlinthMaterial}
	 */
	public BoardAndEdgebandMaterial getDefaultPlinthMaterial()
	{
		if (!_defaultPlinthMaterial.needUpdate())
		{
			return _defaultPlinthMaterial.get();
		}
		return _defaultPlinthMaterial.setDerived(deriveDefaultPlinthMaterial());
	}

	/**
	 * @return The default plinth material derived from the main material by
	 * considering the difference of the main-material and the default
	 * plinth-material vs. their default value.  This way, if the main-material
	 * is changed from the defaults, the plinth-material automatically follows
	 * it.
	 */
	public BoardAndEdgebandMaterial deriveDefaultPlinthMaterial()
	{
		// Null when there is no main material.
		BoardAndEdgebandMaterial result = null;

		final BoardAndEdgebandMaterial mainMaterial = getMainMaterial();
		if (mainMaterial != null)
		{
			BoardAndEdgebandMaterial source = mainMaterial;
			final ProductSettings productSettings = getProductSettings();
			final PlinthSystem plinthSystem = getPlinthSystem();

			// The plinth system's default material is the anchor: without it, or without product
			// settings, the plinth material is simply the main material unchanged.
			if (productSettings != null && (plinthSystem == null ? null : plinthSystem.getDefaultPlinthMaterial()) != null)
				source = mainMaterial.deriveByDiff(_defaultPlinthMaterial.get(), plinthSystem.getDefaultPlinthMaterial(), productSettings.getDefaultMainMaterial(), plinthSystem.isFixedPlinthMaterialType(), plinthSystem.isFixedPlinthMaterialThickness(), productSettings.getFixedThicknessMargin(), plinthSystem.isFixedPlinthMaterialDecor());

			result = source;
		}

		return result;
	}

	public boolean isUseLevelers()
	{
		if (!_useLevelers.needUpdate())
		{
			return _useLevelers.get();
		}
		return _useLevelers.setDerived(deriveUseLevelers());
	}

	/**
	 * Levelers default to on only when the selected plinth system defines a cabinet side leveler.
	 */
	public boolean deriveUseLevelers()
	{
		final PlinthSystem plinth = getPlinthSystem();
		return (plinth == null ? null : plinth.getCabinetSideLeveler()) != null;
	}

	public void setUseLevelers(final boolean useLevelers)
	{
		_useLevelers.set(useLevelers);
	}

	public ArticleDSO getDefaultCabinetGrip()
	{
		if (!_defaultCabinetGrip.needUpdate())
		{
			return _defaultCabinetGrip.get();
		}
		return _defaultCabinetGrip.setDerived(deriveDefaultCabinetGrip());
	}

	/**
	 * The first article of the grip catalog is the default; null when settings or catalog are
	 * missing or the catalog is empty.
	 */
	public ArticleDSO deriveDefaultCabinetGrip()
	{
		ArticleDSO result = null;

		final ProductSettings productSettings = getProductSettings();
		if (productSettings != null)
		{
			final HardwareCatalog hardwareCatalog = productSettings.getHardwareCatalog(GRIP_HARDWARE_CATALOG);
			if (hardwareCatalog != null)
			{
				final AugmentedList<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
				if (!hardwareArticles.isEmpty())
				{
					result = _model.getExternalObject(ArticleDSO.class, hardwareArticles.getFirst().articleID);
				}
			}
		}
		return result;
	}

	public void setDefaultCabinetGrip(final ArticleDSO defaultCabinetGrip)
	{
		_defaultCabinetGrip.set(defaultCabinetGrip);
	}

	public boolean isDoorGripRequired()
	{
		if (!_doorGripRequired.needUpdate())
		{
			return _doorGripRequired.get();
		}
		return _doorGripRequired.setDerived(deriveDoorGripRequired());
	}

	/**
	 * Checks each section's cabinet layout and left corner cabinet; stops at the first that
	 * requires a door grip, and is false for a layout without sections.
	 */
	public boolean deriveDoorGripRequired()
	{
		boolean result = false;

		for (final InteriorSection section : getSections())
		{
			final CabinetLayout cabinetLayout = section.getCabinetLayout();
			if (cabinetLayout != null && cabinetLayout.isDoorGripRequired())
			{
				result = true;
				break;
			}

			final CornerCabinet leftCornerCabinet = section.getLeftCornerCabinet();
			if (leftCornerCabinet != null && leftCornerCabinet.isDoorGripRequired())
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public boolean isGripPreferredForDoors()
	{
		if (!_gripPreferredForDoors.needUpdate())
		{
			return _gripPreferredForDoors.get();
		}
		return _gripPreferredForDoors.setDerived(deriveGripPreferredForDoors());
	}

	public boolean deriveGripPreferredForDoors()
	{
		/*
		 * True if grip is preferred and neither hinge nor damper prevent it.
		 */

		final HingeSystem hingeSystem = getHingeSystem();
		// A damper system bundled with the hinge system takes precedence over the layout-wide
		// damper system; the layout-wide one is only consulted when the hinge system has none.
		final DamperSystem hingeDamperSystem = hingeSystem == null ? null : hingeSystem.getDamperSystem();
		final DamperSystem damperSystem = hingeDamperSystem != null ? hingeDamperSystem : getDamperSystem();

		// A missing hinge or damper system does not block the grip preference, so with neither
		// present the result is true.
		return (getHingeSystem() == null || getHingeSystem().isGripPreferred()) && (damperSystem == null || damperSystem.isGripPreferred());
	}

	public boolean isGripPreferredForDrawers()
	{
		if (!_gripPreferredForDrawers.needUpdate())
		{
			return _gripPreferredForDrawers.get();
		}
		return _gripPreferredForDrawers.setDerived(deriveGripPreferredForDrawers());
	}

	public boolean deriveGripPreferredForDrawers()
	{
		/*
		 * True if grip is preferred and neither drawer nor damper prevent it.
		 */

		final FrontDrawerSystem drawerSystem = getDrawerSystem();
		// A damper system bundled with the drawer system takes precedence over the layout-wide
		// damper system.
		final DamperSystem drawerDamperSystem = drawerSystem == null ? null : drawerSystem.getDamperSystem();
		final DamperSystem damperSystem = drawerDamperSystem != null ? drawerDamperSystem : getDamperSystem();

		// A missing drawer or damper system does not block the grip preference, so with neither
		// present the result is true.
		return (getDrawerSystem() == null || getDrawerSystem().isGripPreferred()) && (damperSystem == null || damperSystem.isGripPreferred());
	}

	public ArticleDSO getDefaultCabinetDoorGrip()
	{
		if (!_defaultCabinetDoorGrip.needUpdate())
		{
			return _defaultCabinetDoorGrip.get();
		}
		return _defaultCabinetDoorGrip.setDerived(deriveDefaultCabinetDoorGrip());
	}

	public ArticleDSO deriveDefaultCabinetDoorGrip()
	{
		ArticleDSO result = null;

		final ProductSettings productSettings = getProductSettings();
		if (productSettings != null)
		{
			// The first article of the door grip catalog wins; otherwise the general default
			// cabinet grip is used.
			final HardwareCatalog hardwareCatalog = productSettings.getHardwareCatalog("doorGrip");
			if (hardwareCatalog != null)
			{
				final AugmentedList<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
				if (!hardwareArticles.isEmpty())
				{
					result = _model.getExternalObject(ArticleDSO.class, hardwareArticles.getFirst().articleID);
				}
			}
		}

		if (result == null)
			result = getDefaultCabinetGrip();

		return result;
	}

	public void setDefaultCabinetDoorGrip(final ArticleDSO defaultCabinetDoorGrip)
	{
		_defaultCabinetDoorGrip.set(defaultCabinetDoorGrip);
	}

	public boolean isDrawerGripRequired()
	{
		if (!_drawerGripRequired.needUpdate())
		{
			return _drawerGripRequired.get();
		}
		return _drawerGripRequired.setDerived(deriveDrawerGripRequired());
	}

	/**
	 * True as soon as any cabinet layout requires a drawer grip; false when there are none.
	 */
	public boolean deriveDrawerGripRequired()
	{
		boolean result = false;

		for (final CabinetLayout cabinetLayout : getCabinetLayouts())
		{
			if (cabinetLayout.isDrawerGripRequired())
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public ArticleDSO getDefaultCabinetDrawerGrip()
	{
		if (!_defaultCabinetDrawerGrip.needUpdate())
		{
			return _defaultCabinetDrawerGrip.get();
		}
		return _defaultCabinetDrawerGrip.setDerived(deriveDefaultCabinetDrawerGrip());
	}

	public ArticleDSO deriveDefaultCabinetDrawerGrip()
	{
		ArticleDSO result = null;

		final ProductSettings productSettings = getProductSettings();
		if (productSettings != null)
		{
			// The first article of the drawer grip catalog wins; otherwise the general default
			// cabinet grip is used.
			final HardwareCatalog hardwareCatalog = productSettings.getHardwareCatalog("drawerGrip");
			if (hardwareCatalog != null)
			{
				final AugmentedList<HardwareArticle> hardwareArticles = hardwareCatalog.getHardwareArticles();
				if (!hardwareArticles.isEmpty())
				{
					result = _model.getExternalObject(ArticleDSO.class, hardwareArticles.getFirst().articleID);
				}
			}
		}

		if (result == null)
			result = getDefaultCabinetGrip();

		return result;
	}

	public void setDefaultCabinetDrawerGrip(final ArticleDSO defaultCabinetDrawerGrip)
	{
		_defaultCabinetDrawerGrip.set(defaultCabinetDrawerGrip);
	}

	public String getDefaultFrontDrawerSystemName()
	{
		if (!_defaultFrontDrawerSystemName.needUpdate())
		{
			return _defaultFrontDrawerSystemName.get();
		}
		return _defaultFrontDrawerSystemName.setDerived(deriveDefaultFrontDrawerSystemName());
	}

	/**
	 * The first front drawer system of the product settings is the default; "" when the list is
	 * empty. Product settings must be present here.
	 */
	public String deriveDefaultFrontDrawerSystemName()
	{
		final ProductSettings productSettings = getProductSettings();

		final AugmentedList<FrontDrawerSystem> frontDrawerSystems = productSettings.getFrontDrawerSystems();
		return frontDrawerSystems.isEmpty() ? "" : frontDrawerSystems.get(0).getName();
	}

	public void setDefaultFrontDrawerSystemName(final String defaultFrontDrawerSystemName)
	{
		_defaultFrontDrawerSystemName.set(defaultFrontDrawerSystemName);
	}

	public FrontDrawerSystem getDrawerSystem()
	{
		if (!_drawerSystem.needUpdate())
		{
			return _drawerSystem.get();
		}
		return _drawerSystem.setDerived(deriveDrawerSystem());
	}

	/**
	 * The drawer system is looked up by the possibly user-edited default name.
	 */
	public FrontDrawerSystem deriveDrawerSystem()
	{
		final ProductSettings productSettings = getProductSettings();
		return productSettings.getFrontDrawerSystem(getDefaultFrontDrawerSystemName());
	}

	public boolean isDefaultDrawerAreaWallsEnabled()
	{
		if (!_defaultDrawerAreaWallsEnabled.needUpdate())
		{
			return _defaultDrawerAreaWallsEnabled.get();
		}
		return _defaultDrawerAreaWallsEnabled.setDerived(deriveDefaultDrawerAreaWallsEnabled());
	}

	/**
	 * Walls default on when the product settings enable them or when every section has doors.
	 */
	public boolean deriveDefaultDrawerAreaWallsEnabled()
	{
		final ProductSettings productSettings = getProductSettings();
		return (productSettings != null && productSettings.isDefaultDrawerAreaWallsEnabled()) || isAllSectionsHaveDoors();
	}

	public void setDefaultDrawerAreaWallsEnabled(final boolean defaultDrawerAreaWallsEnabled)
	{
		_defaultDrawerAreaWallsEnabled.set(defaultDrawerAreaWallsEnabled);
	}

	public String getDefaultHingeSystemName()
	{
		if (!_defaultHingeSystemName.needUpdate())
		{
			return _defaultHingeSystemName.get();
		}
		return _defaultHingeSystemName.setDerived(deriveDefaultHingeSystemName());
	}

	/**
	 * The first hinge system of the product settings is the default; "" when the list is empty.
	 */
	public String deriveDefaultHingeSystemName()
	{
		final ProductSettings productSettings = getProductSettings();
		final AugmentedList<HingeSystem> hingeSystems = productSettings.getHingeSystems();
		return hingeSystems.isEmpty() ? "" : hingeSystems.get(0).getName();
	}

	public void setDefaultHingeSystemName(final String defaultHingeSystemName)
	{
		_defaultHingeSystemName.set(defaultHingeSystemName);
	}

	public String getDefaultDamperSystemName()
	{
		if (!_defaultDamperSystemName.needUpdate())
		{
			return _defaultDamperSystemName.get();
		}
		return _defaultDamperSystemName.setDerived(deriveDefaultDamperSystemName());
	}

	public String deriveDefaultDamperSystemName()
	{
		String defaultDamperSystemName = "";
		final HingeSystem hingeSystem = getHingeSystem();
		if (hingeSystem != null)
		{
			defaultDamperSystemName = hingeSystem.getDamperSystemName();
		}

		// An empty name means the hinge system has no own damper, or there is no hinge system; the
		// first damper system in the product settings is then the default, or "" if there are
		// none.
		if (defaultDamperSystemName.equals(""))
		{
			final ProductSettings productSettings = getProductSettings();
			final AugmentedList<DamperSystem> damperSystems = productSettings.getDamperSystems();
			defaultDamperSystemName = damperSystems.isEmpty() ? "" : damperSystems.get(0).getName();
		}
		else
		{
			// The hinge system is fetched again and its damper system name replaces the one read
			// above, so the result here always comes from the hinge system; an empty name never
			// reaches this branch.
			final HingeSystem damperHingeSystem = getHingeSystem();
			defaultDamperSystemName = damperHingeSystem == null ? "" : damperHingeSystem.getDamperSystemName();
		}

		return defaultDamperSystemName;
	}

	public void setDefaultDamperSystemName(final String defaultDamperSystemName)
	{
		_defaultDamperSystemName.set(defaultDamperSystemName);
	}

	public HingeSystem getHingeSystem()
	{
		if (!_hingeSystem.needUpdate())
		{
			return _hingeSystem.get();
		}
		return _hingeSystem.setDerived(deriveHingeSystem());
	}

	public HingeSystem deriveHingeSystem()
	{
		final ProductSettings productSettings = getProductSettings();
		return productSettings.getHingeSystem(getDefaultHingeSystemName());
	}

	public DamperSystem getDamperSystem()
	{
		if (!_damperSystem.needUpdate())
		{
			return _damperSystem.get();
		}
		return _damperSystem.setDerived(deriveDamperSystem());
	}
}
